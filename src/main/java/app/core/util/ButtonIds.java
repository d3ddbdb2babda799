/*
 * Holds fixed key codes and rebindable ones as static ints, so every caller reads the same values
 * without an instance. The final constants are grouped by role, and most roles point at one of the
 * base codes at the top, so many names share one code. The mutable bindings get their defaults
 * from the static initializer and can be set back with resetDefaults; changing them never alters
 * the final constants.
 */
package app.core.util;

/**
 * Key codes of the terminal's buttons, in the engine's numbering (libGDX Input.Keys): the keys of the
 * screens' key maps. The lower-case fields are the per-game bindings that options.ini can change
 * (KeyBindingScreen); {@link #resetDefaults()} restores them.
 */
public class ButtonIds {
    // engine key codes
    public static final int NUM_0 = 7;
    /**
     * Digit codes run upward from NUM_0 = 7, so NUM_n is 7 + n; NUM_5 is 7 + 5 = 12.
     */
    public static final int NUM_1 = 8;
    public static final int NUM_2 = 9;
    public static final int NUM_3 = 10;
    public static final int NUM_4 = 11;
    public static final int NUM_5 = 12;
    public static final int NUM_6 = 13;
    public static final int NUM_7 = 14;
    public static final int NUM_8 = 15;
    public static final int NUM_9 = 16;
    public static final int LEFT = 21;
    public static final int RIGHT = 22;
    /**
     * Letter codes count from A = 29 in alphabet order, so a letter's code is 29 plus its place
     * after A: M, twelve letters after A, is 29 + 12 = 41.
     */
    public static final int A = 29;
    public static final int B = 30;
    public static final int C = 31;
    public static final int F = 34;
    public static final int G = 35;
    public static final int H = 36;
    public static final int M = 41;
    public static final int P = 44;
    public static final int R = 46;
    public static final int V = 50;
    public static final int SPACE = 62;
    public static final int ENTER = 66;
    public static final int BACKSPACE = 67;
    public static final int PLUS = 81;
    public static final int ESCAPE = 111;

    // start / continue: the space bar
    public static final int START = SPACE;
    /**
     * All these names equal the space bar's code 62, so a map keyed by code holds one entry for
     * all of them; a later put under CONTINUE replaces whatever START was mapped to.
     */
    public static final int START_KEY = SPACE;
    public static final int BUTTON_START = SPACE;
    public static final int KEY_SPIN = SPACE;
    public static final int CONTINUE = SPACE;
    public static final int CONTINUE_KEY = SPACE;
    public static final int STATE = SPACE;
    public static final int CURRENT = SPACE;
    public static final int ACTION = SPACE;
    public static final int ACTIVE = SPACE;
    public static final int MAIN_BUTTON = SPACE;
    // second start key
    public static final int START_KEY_ALT = ENTER;
    public static final int KEY_SPIN_ALT = ENTER;
    public static final int NEXT2 = ENTER;

    // leaving a screen
    public static final int BACK = ESCAPE;
    public static final int CLOSE = ESCAPE;
    public static final int CLOSE_KEY = ESCAPE;
    public static final int BACK_BUTTON = ESCAPE;
    public static final int BACK_ALT = BACKSPACE;

    // paging
    public static final int PREVIOUS = LEFT;
    public static final int BACK2 = LEFT;
    public static final int NEXT = RIGHT;
    public static final int FORWARD = RIGHT;

    // line buttons 1, 3, 5, 7, 9 on the keys 1 to 5
    public static final int LINES_1 = NUM_1;
    /**
     * Key k selects 2k - 1 lines, so NUM_3, code 10, is the key for 5 lines, and every name in a
     * line group equals that one code.
     */
    public static final int LINE_1 = NUM_1;
    public static final int BUTTON_1_LINE = NUM_1;
    public static final int BUTTON_LINE_1 = NUM_1;
    public static final int BUTTON_LINES_1 = NUM_1;
    public static final int LINES_3 = NUM_2;
    public static final int LINE_3 = NUM_2;
    public static final int BUTTON_3 = NUM_2;
    public static final int BUTTON_3_LINE = NUM_2;
    public static final int BUTTON_LINE_3 = NUM_2;
    public static final int BUTTON_LINES_3 = NUM_2;
    public static final int LINES_5 = NUM_3;
    public static final int LINE_5 = NUM_3;
    public static final int BUTTON_5 = NUM_3;
    public static final int BUTTON_5_LINE = NUM_3;
    public static final int BUTTON_LINE_5 = NUM_3;
    public static final int BUTTON_LINES_5 = NUM_3;
    public static final int LINES_7 = NUM_4;
    public static final int LINE_7 = NUM_4;
    public static final int BUTTON_7 = NUM_4;
    public static final int BUTTON_7_LINE = NUM_4;
    public static final int BUTTON_LINE_7 = NUM_4;
    public static final int BUTTON_LINES_7 = NUM_4;
    public static final int LINES_9 = NUM_5;
    public static final int LINE_9 = NUM_5;
    public static final int BUTTON_9 = NUM_5;
    public static final int BUTTON_9_LINE = NUM_5;
    public static final int BUTTON_LINE_9 = NUM_5;
    public static final int BUTTON_LINES_9 = NUM_5;

    // gamble choices and held cards
    public static final int HOLD_1 = NUM_1;
    /**
     * The hold keys reuse the line buttons' digit keys: HOLD_2 and LINES_3 are both NUM_2, code 9,
     * so they cannot be separate entries of one map keyed by code.
     */
    public static final int HOLD_2 = NUM_2;
    public static final int HOLD_3 = NUM_3;
    public static final int HOLD_4 = NUM_4;

    // other buttons
    public static final int KEY_GAMBLE = G;
    public static final int KEY_INFO = P;
    public static final int INFO_KEY = P;
    public static final int BET_ONE_KEY = B;
    public static final int BET_UP = B;
    public static final int BET_MAX_KEY = M;
    public static final int AUTO = A;
    public static final int KEY_AUTOPLAY = A;
    public static final int AUTOSTART_KEY = A;
    public static final int COLLECT_KEY = C;
    public static final int TAKE = C;
    public static final int PLUS_LINE_KEY = PLUS;
    public static final int BUTTON_PLUS = PLUS;

    // bindings that options.ini can change per game
    public static int keySpace;
    /**
     * These are not final, so readers see the latest assignment; an unassigned int field would be
     * 0, which none of the constants above uses.
     */
    public static int keyEscape;
    public static int keyEnter;
    public static int keyG;
    public static int keyH;
    public static int keyB;
    public static int keyP;
    public static int keyM;
    public static int keyF;
    public static int keyR;
    public static int keyNum1;
    public static int keyNum2;
    public static int keyNum3;
    public static int keyNum4;
    public static int keyNum5;
    /**
     * startKey, stateKey and buttonStart default to the same code as keySpace but are separate
     * fields, so rebinding one leaves the others on Space.
     */
    public static int startKey;
    public static int stateKey;
    public static int buttonStart;
    public static int button1Line;
    public static int button3Line;
    public static int button5Line;
    public static int button7Line;
    public static int button9Line;

    static {
        // Runs once when the class is initialised, so the bindings already hold their defaults the
        // first time any of them is read.
        resetDefaults();
    }

    /** Puts every changeable binding back on its default key. */
    public static void resetDefaults() {
        // Only the mutable fields are assigned; START, LINES_1 and the other finals keep their
        // codes whatever a binding was set to, and a second call gives the same result.
        keySpace = SPACE;
        keyEscape = ESCAPE;
        keyEnter = ENTER;
        keyG = G;
        keyH = H;
        keyB = B;
        keyP = P;
        keyM = M;
        keyF = F;
        keyR = R;
        keyNum1 = NUM_1;
        keyNum2 = NUM_2;
        keyNum3 = NUM_3;
        keyNum4 = NUM_4;
        keyNum5 = NUM_5;
        startKey = SPACE;
        stateKey = SPACE;
        buttonStart = SPACE;
        // These follow the same 2k - 1 pattern as the LINES constants: button7Line defaults to
        // NUM_4, code 11.
        button1Line = NUM_1;
        button3Line = NUM_2;
        button5Line = NUM_3;
        button7Line = NUM_4;
        button9Line = NUM_5;
    }
}
