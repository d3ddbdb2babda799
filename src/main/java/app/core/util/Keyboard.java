package app.core.util;

/** Key codes of the engine's keyboard input (libGDX Input.Keys numbering) that text fields handle. */
public class Keyboard {
    public static final int KEY_HOME = 3;
    public static final int KEY_LEFT = 21;
    public static final int KEY_RIGHT = 22;
    public static final int KEY_A = 29;
    public static final int KEY_C = 31;
    public static final int KEY_V = 50;
    public static final int KEY_X = 52;
    public static final int KEY_ESC = 111;
    public static final int KEY_DELETE = 112;
    public static final int KEY_END = 123;
    public static final int KEY_NUM_DELETE = 158;
}
