// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl;

import com.badlogic.cgdx.Graphics;

import java.util.ArrayList;
import java.util.List;

/** The window's size and frame timing, and the record of what each frame drew. */
public class LwjglGraphics implements Graphics {
    private static List<String> frame = new ArrayList<>();
    private static List<String> lastFrame = new ArrayList<>();

    private int width, height;
    private final DisplayMode desktopMode;
    private float deltaTime;
    private int fps, frames;
    private long lastTime = System.nanoTime(), fpsTime = lastTime;

    LwjglGraphics(LwjglApplicationConfiguration config) {
        width = config.width;
        height = config.height;
        desktopMode = new DisplayMode(config.width, config.height);
    }

    /** Frame buffer objects are available (as on any GL 2 machine). */
    public static boolean supportsFBO() {
        return true;
    }

    /** Records one drawn item (text or atlas region) of the current frame. */
    public static void drawn(String item) {
        frame.add(item);
    }

    /** What the last complete frame drew. */
    static List<String> lastFrame() {
        return lastFrame;
    }

    void resetTime() {
        lastTime = System.nanoTime();
    }

    void startFrame() {
        long now = System.nanoTime();
        deltaTime = (now - lastTime) / 1e9f;
        lastTime = now;
        frames++;
        if (now - fpsTime >= 1_000_000_000L) {
            fps = frames;
            frames = 0;
            fpsTime = now;
        }
        frame = new ArrayList<>();
    }

    void endFrame() {
        lastFrame = frame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public int getFramesPerSecond() {
        return fps;
    }

    public void setTitle(String title) {
    }

    public boolean setDisplayMode(int width, int height, boolean fullscreen) {
        this.width = width;
        this.height = height;
        return true;
    }

    public DisplayMode getDesktopDisplayMode() {
        return desktopMode;
    }
}
