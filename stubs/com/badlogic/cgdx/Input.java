// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

/** Polled keyboard and mouse state, and the event receiver. */
public interface Input {
    boolean isKeyPressed(int keycode);

    int getX();

    int getY();

    void setInputProcessor(InputProcessor processor);
}
