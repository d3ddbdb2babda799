/*
 * Adds nothing to DalraVel and only gives it a name in this package.
 */
package standard;

import dalravel.DalraVel;

public class StandardScreen extends DalraVel {
}
