// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics;

/** The GL calls the program makes; the stand-in draws nothing. */
public interface GL20 {
    String glGetString(int name);

    void glClearColor(float red, float green, float blue, float alpha);

    void glClear(int mask);
}
