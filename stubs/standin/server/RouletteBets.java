// Stand-in for the game server: the bet spots of European roulette and what they pay.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Bet spots 0..156 as the terminal numbers them (straight 0-36, splits 37-96, streets 97-110, corners 111-133,
 * six lines 134-144, columns 145-147, dozens 148-150, 1-18, even, red, black, odd, 19-36 as 151-156), and the
 * multiple of the stake each pays back when it covers the winning number.
 */
class RouletteBets {

    private static final Map<Integer, int[]> SPOTS = new HashMap<>();
    private static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};

    static {
        for (int n = 0; n <= 36; n++) {
            SPOTS.put(n, new int[]{n});
        }
        SPOTS.put(37, new int[]{0, 1});
        SPOTS.put(38, new int[]{0, 2});
        SPOTS.put(39, new int[]{0, 3});
        for (int n = 1; n <= 33; n++) {
            SPOTS.put(39 + n, new int[]{n, n + 3});
        }
        for (int r = 0; r < 12; r++) {
            int b = 3 * r + 1;
            SPOTS.put(73 + 2 * r, new int[]{b, b + 1});
            SPOTS.put(74 + 2 * r, new int[]{b + 1, b + 2});
        }
        SPOTS.put(97, new int[]{0, 1, 2});
        SPOTS.put(98, new int[]{0, 2, 3});
        for (int r = 0; r < 12; r++) {
            SPOTS.put(99 + r, range(3 * r + 1, 3 * r + 3, 1));
        }
        SPOTS.put(111, new int[]{0, 1, 2, 3});
        for (int r = 0; r < 11; r++) {
            int b = 3 * r + 1;
            SPOTS.put(112 + 2 * r, new int[]{b, b + 1, b + 3, b + 4});
            SPOTS.put(113 + 2 * r, new int[]{b + 1, b + 2, b + 4, b + 5});
        }
        for (int r = 0; r < 11; r++) {
            SPOTS.put(134 + r, range(3 * r + 1, 3 * r + 6, 1));
        }
        SPOTS.put(145, range(3, 36, 3));
        SPOTS.put(146, range(2, 35, 3));
        SPOTS.put(147, range(1, 34, 3));
        SPOTS.put(148, range(1, 12, 1));
        SPOTS.put(149, range(13, 24, 1));
        SPOTS.put(150, range(25, 36, 1));
        SPOTS.put(151, range(1, 18, 1));
        SPOTS.put(152, range(2, 36, 2));
        SPOTS.put(153, RED);
        int[] black = new int[18];
        for (int n = 1, k = 0; n <= 36; n++) {
            if (!isRed(n)) {
                black[k++] = n;
            }
        }
        SPOTS.put(154, black);
        SPOTS.put(155, range(1, 35, 2));
        SPOTS.put(156, range(19, 36, 1));
    }

    private static int[] range(int from, int to, int step) {
        int[] r = new int[(to - from) / step + 1];
        for (int i = 0; i < r.length; i++) {
            r[i] = from + i * step;
        }
        return r;
    }

    static boolean isRed(int n) {
        for (int r : RED) {
            if (r == n) {
                return true;
            }
        }
        return false;
    }

    static boolean isSpot(int spot) {
        return SPOTS.containsKey(spot);
    }

    /** Multiple of the stake paid back (stake included) when the spot covers the number, else 0. */
    static int payout(int spot, int number) {
        int[] numbers = SPOTS.get(spot);
        for (int n : numbers) {
            if (n == number) {
                return 36 / numbers.length;
            }
        }
        return 0;
    }
}
