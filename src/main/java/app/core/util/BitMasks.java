package app.core.util;

/**
 * Anchor tests on a skin layer's flags byte: bits 2 and 4 anchor the left and right edges,
 * bits 8 and 16 the top and bottom edges; both set stretches, none centres.
 */
public class BitMasks {
    private static final int HORIZONTAL = 0x06;
    private static final int VERTICAL = 0x18;

    /** Left and right anchored: stretch horizontally. */
    public static boolean isSixMask6(byte flags) {
        return (flags & HORIZONTAL) == 0x06;
    }

    /** Right anchored only. */
    public static boolean isFourMask6(byte flags) {
        return (flags & HORIZONTAL) == 0x04;
    }

    /** No horizontal anchor: centre. */
    public static boolean isZeroMask6(byte flags) {
        return (flags & HORIZONTAL) == 0;
    }

    /** Top and bottom anchored: stretch vertically. */
    public static boolean isTwentyFour(byte flags) {
        return (flags & VERTICAL) == 0x18;
    }

    /** Bottom anchored only. */
    public static boolean isSixteen(byte flags) {
        return (flags & VERTICAL) == 0x10;
    }

    /** No vertical anchor: centre. */
    public static boolean isZeroMask18(byte flags) {
        return (flags & VERTICAL) == 0;
    }
}
