// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl;

import com.badlogic.cgdx.Input;
import com.badlogic.cgdx.InputProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Input typed on standard input, one command a line: key N, type TEXT, click X Y, screen, quit.
 * Commands run on the render thread between frames, each after the previous one has finished.
 */
class LwjglInput implements Input {
    private static final int KEY_FRAMES = 3;

    private final ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
    private final List<long[]> releases = new ArrayList<>();
    private final boolean[] pressed = new boolean[256];
    private InputProcessor processor;
    private int x, y;
    private long frame, busyUntil;

    LwjglInput() {
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) lines.add(line.trim());
                }
            } catch (IOException e) {
                // no more input; the program goes on
            }
        }, "stdin input");
        reader.setDaemon(true);
        reader.start();
    }

    /** Delivers due key and button releases and the next commands; returns true on quit. */
    boolean processEvents() {
        frame++;
        for (int i = releases.size() - 1; i >= 0; i--) {
            long[] r = releases.get(i);
            if (r[0] > frame) continue;
            releases.remove(i);
            if (r[1] >= 0) {
                pressed[(int) r[1]] = false;
                if (processor != null) processor.keyUp((int) r[1]);
            } else if (processor != null) {
                processor.touchUp((int) r[2], (int) r[3], 0, 0);
            }
        }
        while (frame >= busyUntil && !lines.isEmpty()) {
            if (execute(lines.poll())) return true;
        }
        return false;
    }

    private boolean execute(String line) {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
                case "key":
                    int key = Integer.parseInt(arg.trim());
                    pressed[key] = true;
                    // Only keyDown and a later keyUp are sent; libGDX also sends keyTyped for a
                    // key that produces a character.
                    if (processor != null) processor.keyDown(key);
                    releases.add(new long[] {frame + KEY_FRAMES, key, 0, 0});
                    busyUntil = frame + KEY_FRAMES + 1;
                    break;
                case "type":
                    for (char c : arg.toCharArray()) {
                        if (processor != null) processor.keyTyped(c);
                    }
                    busyUntil = frame + 1;
                    break;
                case "click":
                    String[] xy = arg.trim().split("\\s+");
                    x = Integer.parseInt(xy[0]);
                    y = Integer.parseInt(xy[1]);
                    if (processor != null) {
                        processor.mouseMoved(x, y);
                        processor.touchDown(x, y, 0, 0);
                    }
                    releases.add(new long[] {frame + 2, -1, x, y});
                    busyUntil = frame + 3;
                    break;
                case "screen":
                    StringBuilder out = new StringBuilder();
                    for (String item : LwjglGraphics.lastFrame()) out.append(item).append('\n');
                    System.out.print(out.append("--\n"));
                    System.out.flush();
                    break;
                case "quit":
                    return true;
                default:
                    System.err.println("unknown input: " + line);
            }
        } catch (RuntimeException e) {
            System.err.println("bad input: " + line + " (" + e + ")");
        }
        return false;
    }

    public boolean isKeyPressed(int keycode) {
        // A negative keycode gives false here; libGDX treats Keys.ANY_KEY (-1) as a query for any
        // pressed key.
        return keycode >= 0 && keycode < pressed.length && pressed[keycode];
    }

    public int getX() {
        // Only a click command moves this position, unlike libGDX, which reports the pointer's
        // current position.
        return x;
    }

    public int getY() {
        return y;
    }

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }
}
