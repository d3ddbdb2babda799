/*
 * Maps integer bet ids to the board numbers each id covers and to a per-id multiplier, then
 * answers BetRules queries from those two tables. The constructor fills both maps once, and every
 * method afterwards only reads them by id. Ids 0 through 156 are the whole valid range: outside it
 * maxBetFor returns 0 and the other id lookups throw NullPointerException. isRedNumber is the
 * exception, since it ignores ids and always reads id 153. getPayout combines group size with
 * fixed amounts for the larger groups, while maxBetFor scales the stored multiplier by a
 * caller-given unit.
 */
package app.board.layout;

import app.roulette.view.BetRules;

import java.util.HashMap;
import java.util.Map;

public class ShapeTable implements BetRules {

    /**
     * Bet id to the board numbers it covers. isValidBet and isRedNumber scan these arrays, and
     * getPayout uses their length for ids below 134.
     */
    private final Map<Integer, int[]> groups = new HashMap<>();
    /**
     * Bet id to a multiplier equal to 36 divided by the size of that id's group; for example, id
     * 40 covers {1, 4} and stores 18. Both maps hold the same 157 keys, so a new id has to be
     * added to both.
     */
    private final Map<Integer, Integer> limits = new HashMap<>();

    /**
     * Fills both tables in blocks by group size. The order of the put calls has no effect because
     * every read is a keyed lookup, which is why ids 152 to 156 can be inserted out of sequence.
     */
    public ShapeTable() {
        // Ids 0 to 36 each cover only the number equal to the id.
        groups.put(0, new int[]{0});
        groups.put(1, new int[]{1});
        groups.put(2, new int[]{2});
        groups.put(3, new int[]{3});
        groups.put(4, new int[]{4});
        groups.put(5, new int[]{5});
        groups.put(6, new int[]{6});
        groups.put(7, new int[]{7});
        groups.put(8, new int[]{8});
        groups.put(9, new int[]{9});
        groups.put(10, new int[]{10});
        groups.put(11, new int[]{11});
        groups.put(12, new int[]{12});
        groups.put(13, new int[]{13});
        groups.put(14, new int[]{14});
        groups.put(15, new int[]{15});
        groups.put(16, new int[]{16});
        groups.put(17, new int[]{17});
        groups.put(18, new int[]{18});
        groups.put(19, new int[]{19});
        groups.put(20, new int[]{20});
        groups.put(21, new int[]{21});
        groups.put(22, new int[]{22});
        groups.put(23, new int[]{23});
        groups.put(24, new int[]{24});
        groups.put(25, new int[]{25});
        groups.put(26, new int[]{26});
        groups.put(27, new int[]{27});
        groups.put(28, new int[]{28});
        groups.put(29, new int[]{29});
        groups.put(30, new int[]{30});
        groups.put(31, new int[]{31});
        groups.put(32, new int[]{32});
        groups.put(33, new int[]{33});
        groups.put(34, new int[]{34});
        groups.put(35, new int[]{35});
        groups.put(36, new int[]{36});

        // Ids 37 to 72 pair a number with the one three above it, beginning with 0 paired with 1,
        // 2 and 3; id 40 covers {1, 4}.
        groups.put(37, new int[]{0, 1});
        groups.put(38, new int[]{0, 2});
        groups.put(39, new int[]{0, 3});
        groups.put(40, new int[]{1, 4});
        groups.put(41, new int[]{2, 5});
        groups.put(42, new int[]{3, 6});
        groups.put(43, new int[]{4, 7});
        groups.put(44, new int[]{5, 8});
        groups.put(45, new int[]{6, 9});
        groups.put(46, new int[]{7, 10});
        groups.put(47, new int[]{8, 11});
        groups.put(48, new int[]{9, 12});
        groups.put(49, new int[]{10, 13});
        groups.put(50, new int[]{11, 14});
        groups.put(51, new int[]{12, 15});
        groups.put(52, new int[]{13, 16});
        groups.put(53, new int[]{14, 17});
        groups.put(54, new int[]{15, 18});
        groups.put(55, new int[]{16, 19});
        groups.put(56, new int[]{17, 20});
        groups.put(57, new int[]{18, 21});
        groups.put(58, new int[]{19, 22});
        groups.put(59, new int[]{20, 23});
        groups.put(60, new int[]{21, 24});
        groups.put(61, new int[]{22, 25});
        groups.put(62, new int[]{23, 26});
        groups.put(63, new int[]{24, 27});
        groups.put(64, new int[]{25, 28});
        groups.put(65, new int[]{26, 29});
        groups.put(66, new int[]{27, 30});
        groups.put(67, new int[]{28, 31});
        groups.put(68, new int[]{29, 32});
        groups.put(69, new int[]{30, 33});
        groups.put(70, new int[]{31, 34});
        groups.put(71, new int[]{32, 35});
        groups.put(72, new int[]{33, 36});
        // Ids 73 to 96 pair neighbours within the same row of three, so a pair such as {3, 4} that
        // crosses a row boundary has no id.
        groups.put(73, new int[]{1, 2});
        groups.put(74, new int[]{2, 3});
        groups.put(75, new int[]{4, 5});
        groups.put(76, new int[]{5, 6});
        groups.put(77, new int[]{7, 8});
        groups.put(78, new int[]{8, 9});
        groups.put(79, new int[]{10, 11});
        groups.put(80, new int[]{11, 12});
        groups.put(81, new int[]{13, 14});
        groups.put(82, new int[]{14, 15});
        groups.put(83, new int[]{16, 17});
        groups.put(84, new int[]{17, 18});
        groups.put(85, new int[]{19, 20});
        groups.put(86, new int[]{20, 21});
        groups.put(87, new int[]{22, 23});
        groups.put(88, new int[]{23, 24});
        groups.put(89, new int[]{25, 26});
        groups.put(90, new int[]{26, 27});
        groups.put(91, new int[]{28, 29});
        groups.put(92, new int[]{29, 30});
        groups.put(93, new int[]{31, 32});
        groups.put(94, new int[]{32, 33});
        groups.put(95, new int[]{34, 35});
        groups.put(96, new int[]{35, 36});

        // Ids 97 and 98 join 0 with two numbers; ids 99 to 110 each cover a row of three
        // consecutive numbers starting at 3k+1.
        groups.put(97, new int[]{0, 1, 2});
        groups.put(98, new int[]{0, 2, 3});
        groups.put(99, new int[]{1, 2, 3});
        groups.put(100, new int[]{4, 5, 6});
        groups.put(101, new int[]{7, 8, 9});
        groups.put(102, new int[]{10, 11, 12});
        groups.put(103, new int[]{13, 14, 15});
        groups.put(104, new int[]{16, 17, 18});
        groups.put(105, new int[]{19, 20, 21});
        groups.put(106, new int[]{22, 23, 24});
        groups.put(107, new int[]{25, 26, 27});
        groups.put(108, new int[]{28, 29, 30});
        groups.put(109, new int[]{31, 32, 33});
        groups.put(110, new int[]{34, 35, 36});

        // Ids 111 to 133 cover four numbers. Id 111 is 0 to 3, and each of the rest is two
        // adjacent pairs three apart, for example id 112 is {1, 2, 4, 5}.
        groups.put(111, new int[]{0, 1, 2, 3});
        groups.put(112, new int[]{1, 2, 4, 5});
        groups.put(113, new int[]{2, 3, 5, 6});
        groups.put(114, new int[]{4, 5, 7, 8});
        groups.put(115, new int[]{5, 6, 8, 9});
        groups.put(116, new int[]{7, 8, 10, 11});
        groups.put(117, new int[]{8, 9, 11, 12});
        groups.put(118, new int[]{10, 11, 13, 14});
        groups.put(119, new int[]{11, 12, 14, 15});
        groups.put(120, new int[]{13, 14, 16, 17});
        groups.put(121, new int[]{14, 15, 17, 18});
        groups.put(122, new int[]{16, 17, 19, 20});
        groups.put(123, new int[]{17, 18, 20, 21});
        groups.put(124, new int[]{19, 20, 22, 23});
        groups.put(125, new int[]{20, 21, 23, 24});
        groups.put(126, new int[]{22, 23, 25, 26});
        groups.put(127, new int[]{23, 24, 26, 27});
        groups.put(128, new int[]{25, 26, 28, 29});
        groups.put(129, new int[]{26, 27, 29, 30});
        groups.put(130, new int[]{28, 29, 31, 32});
        groups.put(131, new int[]{29, 30, 32, 33});
        groups.put(132, new int[]{31, 32, 34, 35});
        groups.put(133, new int[]{32, 33, 35, 36});

        // Ids 134 to 144 cover two consecutive rows, six numbers each, stepping by three.
        groups.put(134, new int[]{1, 2, 3, 4, 5, 6});
        groups.put(135, new int[]{4, 5, 6, 7, 8, 9});
        groups.put(136, new int[]{7, 8, 9, 10, 11, 12});
        groups.put(137, new int[]{10, 11, 12, 13, 14, 15});
        groups.put(138, new int[]{13, 14, 15, 16, 17, 18});
        groups.put(139, new int[]{16, 17, 18, 19, 20, 21});
        groups.put(140, new int[]{19, 20, 21, 22, 23, 24});
        groups.put(141, new int[]{22, 23, 24, 25, 26, 27});
        groups.put(142, new int[]{25, 26, 27, 28, 29, 30});
        groups.put(143, new int[]{28, 29, 30, 31, 32, 33});
        groups.put(144, new int[]{31, 32, 33, 34, 35, 36});

        // Ids 145, 146 and 147 take every third number, holding the numbers congruent to 0, 2 and
        // 1 modulo 3 respectively.
        groups.put(145, new int[]{3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36});
        groups.put(146, new int[]{2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35});
        groups.put(147, new int[]{1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 34});

        // Ids 148 to 150 cover 1 to 12, 13 to 24 and 25 to 36.
        groups.put(148, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        groups.put(149, new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24});
        groups.put(150, new int[]{25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36});

        // Ids 151 to 156 each cover 18 numbers: 151 and 156 are the low and high halves, 152 and
        // 155 the evens and odds, and 153 and 154 split 1 to 36 into two disjoint sets.
        // isRedNumber reads 153, and none of these groups contains 0.
        groups.put(151, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        groups.put(153, new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36});
        groups.put(154, new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35});
        groups.put(152, new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36});
        groups.put(155, new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35});
        groups.put(156, new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36});

        // Multipliers track the group sizes above, starting with 36 for single-number ids.
        limits.put(0, 36);
        limits.put(1, 36);
        limits.put(2, 36);
        limits.put(3, 36);
        limits.put(4, 36);
        limits.put(5, 36);
        limits.put(6, 36);
        limits.put(7, 36);
        limits.put(8, 36);
        limits.put(9, 36);
        limits.put(10, 36);
        limits.put(11, 36);
        limits.put(12, 36);
        limits.put(13, 36);
        limits.put(14, 36);
        limits.put(15, 36);
        limits.put(16, 36);
        limits.put(17, 36);
        limits.put(18, 36);
        limits.put(19, 36);
        limits.put(20, 36);
        limits.put(21, 36);
        limits.put(22, 36);
        limits.put(23, 36);
        limits.put(24, 36);
        limits.put(25, 36);
        limits.put(26, 36);
        limits.put(27, 36);
        limits.put(28, 36);
        limits.put(29, 36);
        limits.put(30, 36);
        limits.put(31, 36);
        limits.put(32, 36);
        limits.put(33, 36);
        limits.put(34, 36);
        limits.put(35, 36);
        limits.put(36, 36);

        // 18 for every two-number id, 37 to 96.
        limits.put(37, 18);
        limits.put(38, 18);
        limits.put(39, 18);
        limits.put(40, 18);
        limits.put(41, 18);
        limits.put(42, 18);
        limits.put(43, 18);
        limits.put(44, 18);
        limits.put(45, 18);
        limits.put(46, 18);
        limits.put(47, 18);
        limits.put(48, 18);
        limits.put(49, 18);
        limits.put(50, 18);
        limits.put(51, 18);
        limits.put(52, 18);
        limits.put(53, 18);
        limits.put(54, 18);
        limits.put(55, 18);
        limits.put(56, 18);
        limits.put(57, 18);
        limits.put(58, 18);
        limits.put(59, 18);
        limits.put(60, 18);
        limits.put(61, 18);
        limits.put(62, 18);
        limits.put(63, 18);
        limits.put(64, 18);
        limits.put(65, 18);
        limits.put(66, 18);
        limits.put(67, 18);
        limits.put(68, 18);
        limits.put(69, 18);
        limits.put(70, 18);
        limits.put(71, 18);
        limits.put(72, 18);
        limits.put(73, 18);
        limits.put(74, 18);
        limits.put(75, 18);
        limits.put(76, 18);
        limits.put(77, 18);
        limits.put(78, 18);
        limits.put(79, 18);
        limits.put(80, 18);
        limits.put(81, 18);
        limits.put(82, 18);
        limits.put(83, 18);
        limits.put(84, 18);
        limits.put(85, 18);
        limits.put(86, 18);
        limits.put(87, 18);
        limits.put(88, 18);
        limits.put(89, 18);
        limits.put(90, 18);
        limits.put(91, 18);
        limits.put(92, 18);
        limits.put(93, 18);
        limits.put(94, 18);
        limits.put(95, 18);
        limits.put(96, 18);

        // 12 for the three-number ids, including 97 and 98 that contain 0.
        limits.put(97, 12);
        limits.put(98, 12);
        limits.put(99, 12);
        limits.put(100, 12);
        limits.put(101, 12);
        limits.put(102, 12);
        limits.put(103, 12);
        limits.put(104, 12);
        limits.put(105, 12);
        limits.put(106, 12);
        limits.put(107, 12);
        limits.put(108, 12);
        limits.put(109, 12);
        limits.put(110, 12);

        // 9 for the four-number ids, including 111 that contains 0.
        limits.put(111, 9);
        limits.put(112, 9);
        limits.put(113, 9);
        limits.put(114, 9);
        limits.put(115, 9);
        limits.put(116, 9);
        limits.put(117, 9);
        limits.put(118, 9);
        limits.put(119, 9);
        limits.put(120, 9);
        limits.put(121, 9);
        limits.put(122, 9);
        limits.put(123, 9);
        limits.put(124, 9);
        limits.put(125, 9);
        limits.put(126, 9);
        limits.put(127, 9);
        limits.put(128, 9);
        limits.put(129, 9);
        limits.put(130, 9);
        limits.put(131, 9);
        limits.put(132, 9);
        limits.put(133, 9);

        // 6 for the six-number ids.
        limits.put(134, 6);
        limits.put(135, 6);
        limits.put(136, 6);
        limits.put(137, 6);
        limits.put(138, 6);
        limits.put(139, 6);
        limits.put(140, 6);
        limits.put(141, 6);
        limits.put(142, 6);
        limits.put(143, 6);
        limits.put(144, 6);

        // 3 for the twelve-number ids, here and in the next block.
        limits.put(145, 3);
        limits.put(146, 3);
        limits.put(147, 3);

        limits.put(148, 3);
        limits.put(149, 3);
        limits.put(150, 3);

        // 2 for the 18-number ids; the puts run out of numeric order, but all six ids 151 to 156
        // are present.
        limits.put(151, 2);
        limits.put(156, 2);
        limits.put(153, 2);
        limits.put(154, 2);
        limits.put(152, 2);
        limits.put(155, 2);
    }

    @Override
    public int getPayout(int bet) {
        // Ids from 134 up get fixed amounts instead of size times 100. A six-number id returns 500
        // rather than 600, a twelve-number id 700 rather than 1200, and an eighteen-number id 800
        // rather than 1800. The three range checks together cover 134 to 156 with no gap.
        if (bet >= 134 && bet <= 144) return 500;
        if (bet >= 145 && bet <= 150) return 700;
        if (bet >= 151 && bet <= 156) return 800;
        // For ids 0 to 133 the amount is 100 per covered number: id 5 gives 100, id 40 gives 200,
        // id 99 gives 300 and id 112 gives 400. An id with no group, including any negative id,
        // makes the map return null, and this line throws NullPointerException.
        return groups.get(bet).length * 100;
    }

    @Override
    public int[] payoutsFor(int bet) {
        // Returns the stored array itself, so a caller that writes into it changes the table for
        // later calls, including isValidBet and getPayout. An unknown id returns null.
        return groups.get(bet);
    }

    @Override
    public int maxBetFor(int bet, int unit) {
        // Scales the stored multiplier by unit; for example, id 40 with unit 5 gives 18 * 5 = 90.
        // An unknown id yields 0 rather than an exception. The product is int arithmetic, so a
        // single-number id with a unit above Integer.MAX_VALUE / 36 wraps around, and a zero or
        // negative unit passes straight into the result.
        Integer limit = limits.get(bet);
        if (limit != null) {
            return limit * unit;
        }
        return 0;
    }

    @Override
    public boolean isValidBet(int bet, int number) {
        // Linear scan of the id's group that returns true on the first match: id 112 with number 4
        // is true, and with number 3 it is false. An unknown id leaves numbers null, so the loop
        // throws NullPointerException.
        int[] numbers = groups.get(bet);
        for (int n : numbers) {
            if (n == number) return true;
        }
        return false;
    }

    @Override
    public boolean isRedNumber(int number) {
        // Reuses id 153's group as its set, so editing that group in the constructor also changes
        // this answer. The number 0 and any value outside 1 to 36 return false because none of
        // them is in the set.
        int[] reds = groups.get(153);
        for (int n : reds) {
            if (n == number) return true;
        }
        return false;
    }
}
