// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

import com.badlogic.cgdx.graphics.GL20;

/** Global access to the running application's modules, set by the backend. */
public class Gdx {
    public static Graphics graphics;
    public static Input input;
    public static GL20 gl;
    public static Files files;
    public static Audio audio;
}
