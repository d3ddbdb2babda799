/*
 * Adds nothing to SeaLevel and inherits all of its behaviour.
 */
package dalsavel;

import sea.boats.SeaLevel;

public class DalsaVel extends SeaLevel {
}
