// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

/** The application's life cycle, called by the backend on its render thread. */
public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
