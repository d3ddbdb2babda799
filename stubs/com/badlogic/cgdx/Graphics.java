// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

/** The window's graphics: its size, frame timing and title. */
public interface Graphics {
    int getWidth();

    int getHeight();

    float getDeltaTime();

    int getFramesPerSecond();

    void setTitle(String title);

    boolean setDisplayMode(int width, int height, boolean fullscreen);

    DisplayMode getDesktopDisplayMode();

    /** A display size. */
    class DisplayMode {
        public final int width;
        public final int height;

        public DisplayMode(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public String toString() {
            return width + "x" + height;
        }
    }
}
