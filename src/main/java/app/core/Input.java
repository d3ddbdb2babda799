package app.core;

import com.badlogic.cgdx.Gdx;

/**
 * Keyboard and mouse state for the GUI debugger and text fields. Key codes given to
 * {@link #isJustPressed(int)} are in the old LWJGL keyboard numbering (203 left, 35 H...) and are
 * translated to the engine's key codes; the modifier bits are 1 Ctrl, 2 Shift, 4 Alt.
 */
public class Input {
    /** Mouse buttons held down (0 left, 1 right, 2 middle), kept by the input handler. */
    public static boolean[] mouseButtons = new boolean[3];

    private static final boolean[] lastPressed = new boolean[256];

    // LWJGL key code -> engine key code; 0 = no such key
    private static final int[] ENGINE_CODE = new int[256];

    static {
        // digits 1..9, 0
        for (int i = 0; i < 9; i++) ENGINE_CODE[2 + i] = 8 + i;
        ENGINE_CODE[11] = 7;
        // letter rows of a QWERTY keyboard (engine codes are A=29 ... Z=54 in alphabet order)
        mapRow(16, "QWERTYUIOP");
        mapRow(30, "ASDFGHJKL");
        mapRow(44, "ZXCVBNM");
        int[][] pairs = {
            {1, 111}, {14, 67}, {15, 61}, {28, 66}, {57, 62},
            {29, 129}, {157, 130}, {42, 59}, {54, 60}, {56, 57}, {184, 58},
            {199, 3}, {200, 19}, {201, 92}, {203, 21}, {205, 22}, {207, 123},
            {208, 20}, {209, 93}, {210, 124}, {211, 112},
        };
        for (int[] p : pairs) ENGINE_CODE[p[0]] = p[1];
        for (int i = 0; i < 10; i++) ENGINE_CODE[59 + i] = 131 + i; // F1..F10
    }

    private static void mapRow(int first, String letters) {
        for (int i = 0; i < letters.length(); i++) {
            ENGINE_CODE[first + i] = 29 + (letters.charAt(i) - 'A');
        }
    }

    private static boolean engineKey(int engineCode) {
        return engineCode > 0 && Gdx.input.isKeyPressed(engineCode);
    }

    /** True when the key is down now and was up when this key was last asked about. */
    public static boolean isJustPressed(int lwjglCode) {
        if (lwjglCode < 0 || lwjglCode >= ENGINE_CODE.length) {
            return false;
        }
        boolean down = engineKey(ENGINE_CODE[lwjglCode]);
        boolean just = down && !lastPressed[lwjglCode];
        lastPressed[lwjglCode] = down;
        return just;
    }

    public static boolean isControlDown() {
        return engineKey(129) || engineKey(130);
    }

    public static boolean isShiftDown() {
        return engineKey(59) || engineKey(60);
    }

    private static boolean isAltDown() {
        return engineKey(57) || engineKey(58);
    }

    /** The held modifiers: 1 = Ctrl, 2 = Shift, 4 = Alt. */
    public static int getModifiers() {
        return (isControlDown() ? 1 : 0) + (isShiftDown() ? 2 : 0) + (isAltDown() ? 4 : 0);
    }
}
