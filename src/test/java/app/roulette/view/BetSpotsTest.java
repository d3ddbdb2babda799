/*
 * Builds the European roulette table once with file reads served from the classpath, and reads its
 * spot rectangles from table.chips. The tests then check the spot count and the grid layout of
 * numbers 1 to 36. They check that the numbers each split or corner spot pays are the same as the
 * number areas touching its centre. They also check how the outside bets divide 1 to 36 and lose
 * on 0.
 */
package app.roulette.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.board.layout.EuroRouletteWheel;
import app.core.util.Rect;

import com.badlogic.cgdx.Files;
import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.files.FileHandle;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The European table's bet spots: the mask colours EuroRouletteWheel maps to spots, and what each spot covers (ShapeTable). */
class BetSpotsTest {

    /**
     * Shared by every test; read only after the setup calls in readTheMask.
     */
    static RouletteTable table;
    /**
     * Spot id to its rectangle on the mask; ids 0 to 36 are the single numbers, which touched()
     * uses as its reference areas.
     */
    static Map<Integer, Rect> spots;

    @BeforeAll
    static void readTheMask() {
        // Every Gdx.files lookup becomes a classpath handle, so the mask loads without a running
        // application.
        Gdx.files = path -> new FileHandle(path, Files.FileType.Classpath);
        table = new EuroRouletteWheel();
        table.setupBoard();
        table.setupListeners();
        table.restoreChips();
        spots = table.chips;
    }

    /** The numbers whose area on the mask touches the centre of the spot's area (areas grown by 6 pixels). */
    private static Set<Integer> touched(int spot) {
        Rect r = spots.get(spot);
        // The centre is computed in doubles, so a spot at x 10 with width 5 has cx 12.5 and is not
        // rounded down.
        double cx = r.x + r.width / 2.0, cy = r.y + r.height / 2.0;
        Set<Integer> numbers = new TreeSet<>();
        for (int n = 0; n <= 36; n++) {
            Rect c = spots.get(n);
            // The 6-pixel margin lets a centre that sits on the gap between two number areas count
            // for both, as a split's centre does.
            if (cx >= c.x - 6 && cx <= c.x + c.width + 6 && cy >= c.y - 6 && cy <= c.y + c.height + 6) numbers.add(n);
        }
        return numbers;
    }

    private static Set<Integer> covered(int spot) {
        Set<Integer> numbers = new TreeSet<>();
        for (int n : table.getRules().payoutsFor(spot)) numbers.add(n);
        return numbers;
    }

    @Test
    void everySpotHasItsAreaAndTheNumbersLieAsOnTheTable() {
        assertEquals(157, spots.size());
        for (int n = 1; n <= 33; n++) {
            // n + 3 is the next column: same y and larger x, for n from 1 to 33.
            assertTrue(spots.get(n + 3).x > spots.get(n).x && spots.get(n + 3).y == spots.get(n).y, "column after " + n);
        }
        for (int n = 1; n <= 36; n++) {
            // Inside a column (n not a multiple of 3), n + 1 has a smaller y, so it is drawn above
            // n.
            if (n % 3 != 0) assertTrue(spots.get(n + 1).y < spots.get(n).y, n + 1 + " above " + n);
        }
    }

    @Test
    void aSplitOrCornerCoversTheNumbersItsAreaTouches() {
        for (int spot = 37; spot <= 133; spot++) {
            if (spot >= 99 && spot <= 111) continue; // streets and the first four lie on the table's edge
            // covered and touched are both TreeSets, so the assertion compares the number sets
            // regardless of order.
            assertEquals(covered(spot), touched(spot), "spot " + spot);
        }
    }

    @Test
    void outsideBetsSplitTheNumbersByColourParityAndHalf() {
        BetRules rules = table.getRules();
        for (int n = 1; n <= 36; n++) {
            // Exactly one of spots 153 and 154 holds each number from 1 to 36.
            assertTrue(rules.isValidBet(153, n) != rules.isValidBet(154, n), "red or black: " + n);
            boolean oddRed = n <= 10 || n >= 19 && n <= 28; // 1-10, 19-28: odd numbers are red; 11-18, 29-36: even
            assertEquals(oddRed == (n % 2 == 1), rules.isRedNumber(n), "colour of " + n);
            assertEquals(n % 2 == 0, rules.isValidBet(152, n));
            assertEquals(n % 2 == 1, rules.isValidBet(155, n));
            assertEquals(n <= 18, rules.isValidBet(151, n));
            assertEquals(n > 18, rules.isValidBet(156, n));
            // Exactly one of spots 145, 146 and 147 holds each number.
            assertEquals(1, (rules.isValidBet(145, n) ? 1 : 0) + (rules.isValidBet(146, n) ? 1 : 0) + (rules.isValidBet(147, n) ? 1 : 0));
        }
        for (int spot = 145; spot <= 156; spot++) assertTrue(!rules.isValidBet(spot, 0), "zero loses spot " + spot);
    }
}
