// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl;

import com.badlogic.cgdx.Files;

/** Settings for the application's window and loop. */
public class LwjglApplicationConfiguration {
    /** When true, Gdx.audio stays null. */
    public static boolean disableAudio;

    public String title;
    public boolean useGL30;
    public boolean vSyncEnabled = true;
    public int foregroundFPS = 60;
    public int backgroundFPS = 60;
    public int width = 640;
    public int height = 480;
    public boolean fullscreen;
    public boolean resizable = true;

    public void addIcon(String path, Files.FileType fileType) {
    }
}
