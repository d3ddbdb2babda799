// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.math;

/** A 4x4 matrix; nothing is computed with it. */
public class Matrix4 {
}
