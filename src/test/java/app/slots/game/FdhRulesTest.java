package app.slots.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.client.MainGame;
import app.gamble.cardgame.slots.WinEvaluator;
import app.game.wheel.WheelRowStore;
import app.net.SlotConfig;
import app.slot.bonus2.SlotBonusBoard;
import app.slot.screen.gamble.PayTableSlotScreen;
import app.slots.bonus2.ZenviTra;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The pay rules of the families D to H that the server stand-in's plain table does not exercise. */
class FdhRulesTest {

    /** 5 reels of 3, line 0 the middle row; symbols 1..9, A wild, B scatter, C bonus. */
    static SlotConfig config() {
        SlotConfig c = new SlotConfig();
        c.maxLines = 1;
        c.lines = 3;
        c.linePath = new int[][] {{1, 4, 7, 10, 13}};
        // Every one of the 12 symbols pays 5, 25 and 100 for 3, 4 and 5 of a kind.
        c.winTab = new int[12][];
        for (int s = 0; s < 12; s++) {
            c.winTab[s] = new int[] {0, 0, 0, 5, 25, 100};
        }
        c.symbols = "123456789ABC";
        c.wild = "A";
        c.scatter = "B";
        c.bonus = "C";
        c.columnCount = 3;
        c.maxWaitMs = 10;
        c.scatterTab = new HashMap<>();
        c.scatterTab.put("11", new int[] {0, 0, 0, 5, 10, 20});
        return c;
    }

    @BeforeEach
    void bet() {
        // The bet is 2 per line on one line, at 100 per credit.
        MainGame.betPerLine = 2;
        MainGame.betLines = 1;
        MainGame.creditPrice = 100;
    }

    /** D (app.slot.bonus2): the scatter pays of the config's scatterTab, by the count on the board, go to the scorer. */
    @Test
    void scatterTabPaysTheScattersOnTheBoard() {
        SlotBonusBoard game = new SlotBonusBoard() {
            {
                applyConfig(config());
            }
        };
        // The three B's on this board pay the table's 5, giving 5 * 2 * 3 = 30, and the scorer
        // counts 3 on the main row.
        assertEquals(5 * 2 * 3, game.computeScatterWin(3, "B12B34567891B23"));
        assertEquals(3, game.getScorer().getCount(WheelRowStore.MAIN_ROW));
        // With only two B's, nothing is paid.
        assertEquals(0, game.computeScatterWin(3, "B12B34567891223"));
    }

    /** E (app.slot.screen.gamble): a line won with a wild pays times the multiplier the server drew, 2 if it is not one of 2, 3, 5, 8, 10. */
    @Test
    void wildWinsPayTheDrawnMultiplier() {
        int[] drawn = {5};
        PayTableSlotScreen game = new PayTableSlotScreen() {
            {
                applyConfig(config());
                resultCells = drawn;
            }
        };
        // the middle row: a wild, then four 1s
        assertEquals(100 * 2 * 5, game.computeLineWin(1, 0, "2A2313314415516"));
        drawn[0] = 4;
        // 4 is not one of the multipliers the game accepts, so 2 is used: 100 * 2 * 2 = 400.
        assertEquals(100 * 2 * 2, game.computeLineWin(1, 0, "2A2313314415516"));
        assertEquals(100 * 2, game.computeLineWin(1, 0, "212313314415516"), "a line without a wild is not multiplied");
    }

    /** F (app.gamble.cardgame.slots.WinEvaluator): three scatters win the config's free games, 5 more during free games. */
    @Test
    void scattersWinFreeGames() {
        WinEvaluator game = new WinEvaluator() {
            {
                applyConfig(config());
            }
        };
        // four cells a reel
        assertEquals(10, game.computeFeaturePayout("B1231B2345B678912345"));
        // With C's in place of two of the B's, only one scatter is left and nothing is won.
        assertEquals(0, game.computeFeaturePayout("B1231C2345C678912345"));
    }

    /** H (app.slots.bonus2): the bonus pays the picks the server lists (their count first) times the total bet. */
    @Test
    void bonusPaysThePicks() {
        ZenviTra game = new ZenviTra() {
            {
                applyConfig(config());
                // The leading 2 is the pick count, so 4 and 6 are paid and the 9 after them is
                // not: (4 + 6) * 100 * 2 = 2000.
                resultCells = new int[] {2, 4, 6, 9};
            }
        };
        assertEquals((4 + 6) * 100 * 2, game.getWildSymbol());
    }
}
