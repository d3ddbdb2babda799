// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

/** The audio module. */
public interface Audio {
}
