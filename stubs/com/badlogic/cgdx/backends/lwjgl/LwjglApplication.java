// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl;

import com.badlogic.cgdx.ApplicationListener;
import com.badlogic.cgdx.Files;
import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.backends.lwjgl.audio.OpenALAudio;
import com.badlogic.cgdx.files.FileHandle;
import com.badlogic.cgdx.graphics.GL20;

/**
 * Runs the listener on its own thread: create(), resize(), then render() about 60 times a second
 * until "quit" is typed; then pause() and dispose(). An exception ends the program with status 1.
 */
public class LwjglApplication {
    private final ApplicationListener listener;
    private final LwjglGraphics graphics;
    private final LwjglInput input;
    private final int fps;

    public LwjglApplication(ApplicationListener listener, LwjglApplicationConfiguration config) {
        this.listener = listener;
        // A foregroundFPS of 0 or less becomes 60 here, while in libGDX 0 means the loop never
        // sleeps.
        this.fps = config.foregroundFPS > 0 ? config.foregroundFPS : 60;
        graphics = new LwjglGraphics(config);
        input = new LwjglInput();
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = path -> new FileHandle(path, Files.FileType.Classpath);
        Gdx.audio = LwjglApplicationConfiguration.disableAudio ? null : new OpenALAudio();
        // These GL calls do nothing and glGetString gives a fixed text, unlike libGDX, which calls
        // the OpenGL driver.
        Gdx.gl = new GL20() {
            public String glGetString(int name) {
                return "cgdx stand-in (no GL)";
            }

            public void glClearColor(float red, float green, float blue, float alpha) {
            }

            public void glClear(int mask) {
            }
        };
        new Thread(this::mainLoop, "LWJGL Application").start();
    }

    private void mainLoop() {
        try {
            listener.create();
            int width = graphics.getWidth(), height = graphics.getHeight();
            listener.resize(width, height);
            graphics.resetTime();
            long frameNanos = 1_000_000_000L / fps;
            long next = System.nanoTime();
            while (true) {
                graphics.startFrame();
                if (input.processEvents()) break;
                if (width != graphics.getWidth() || height != graphics.getHeight()) {
                    width = graphics.getWidth();
                    height = graphics.getHeight();
                    listener.resize(width, height);
                }
                listener.render();
                graphics.endFrame();
                next += frameNanos;
                long wait = next - System.nanoTime();
                if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                else next = System.nanoTime();
            }
            listener.pause();
            listener.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
