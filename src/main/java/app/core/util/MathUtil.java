package app.core.util;

/** Integer maths helpers. */
public class MathUtil {
    public static int max(int a, int b) {
        return a > b ? a : b;
    }
}
