/*
 * Unit tests of the bonus rules of several game classes, run with no engine and no server. The
 * game helper gives each class the same small config, a board string and the turn's result cells.
 * The tests then read hasFirstLineWin, computeFeaturePayout, getMultiplier and getWildSymbol. For
 * the first two classes, free games only count after markDirty. MainGame's bet fields are static,
 * so the values set in the picks test stay set for any test that runs later.
 */
package app.game.wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import A.A.G.D.roll.BonusWinGame;
import app.client.MainGame;
import app.core.util.SymbolIds;
import app.net.SlotConfig;
import app.slot.rulesta.RulesVariantTA;
import app.slot.spin.SpinSlot;
import app.slot.wheel.WheelSlot;
import bonus.BonusSlotGame;

import org.junit.jupiter.api.Test;

/** The rules of family A's bonus bases: what their bonus round gives (free games, multiplier, win) from a turn's values. */
class BonusBaseRulesTest {

    /** GAME with a 5x3 config (wild A, scatter B, bonus C, three of them start the feature), BOARD and the turn's CELLS. */
    static <T extends AbstractGameScreen> T game(T game, int featureCount, String board, String cells) {
        // A 5x3 board of 15 characters over 12 symbols. winTab is left all zeros, and the single
        // line visits positions 1, 4, 7, 10 and 13.
        SlotConfig c = new SlotConfig();
        c.maxLines = 9;
        c.lines = 3;
        c.winTab = new int[12][6];
        c.linePath = new int[][] {{1, 4, 7, 10, 13}};
        c.symbols = "123456789ABC";
        c.wild = "A";
        c.scatter = "B";
        c.bonus = "C";
        c.featureScatterCount = 3;
        c.featureCount = featureCount;
        c.wildMultiplier = 1;
        game.applyConfig(c);
        game.boardCode = board;
        // The comma string becomes the int array, so "2,1,3,7,5" gives {2,1,3,7,5}.
        game.resultCells = SymbolIds.parseIntArray(cells);
        return game;
    }

    @Test
    void wheelAndRollBonusesGiveTheirFreeGamesOnceTheBonusIsPlayed() {
        // Both classes are held to exactly the same expectations.
        for (AbstractGameScreen g : new AbstractGameScreen[] {new WheelSlot(), new BonusWinGame()}) {
            // three bonus symbols; the server's values: picks 1 and 3, 7 free games, multiplier 5
            game(g, 10, "C12345C67891C23", "2,1,3,7,5");
            String name = g.getClass().getSimpleName();
            assertTrue(g.hasFirstLineWin(), name + ": the bonus round starts");
            assertEquals(0, g.computeFeaturePayout(g.getBoardCode()), name + ": no free games before the bonus is played");
            assertEquals(5, g.getMultiplier(), name + ": the multiplier the bonus gives");
            // Until markDirty the payout is 0; afterwards it is cells[3], 7.
            g.markDirty();
            assertEquals(7, g.computeFeaturePayout(g.getBoardCode()), name + ": the free games the bonus gave");
            // Only two C symbols are on this board, below the count of three.
            assertEquals(0, g.computeFeaturePayout("C12345C67891423"), name + ": two bonus symbols give nothing");
            // a free game: the server's multiplier, and no bonus round in free games
            g.resultCells = new int[] {1};
            // With a single result cell, the multiplier comes from level (4) instead of the cells.
            g.level = 4;
            assertEquals(4, g.getMultiplier(), name);
            g.resultCells = new int[] {2, 1, 3, 7, 5};
            // A remaining free-game count of 7 blocks the bonus round even though the cells still
            // describe one.
            g.totalScore = 7;
            assertFalse(g.hasFirstLineWin(), name + ": no bonus round in free games");
        }
    }

    @Test
    void countBonusesGiveTheFreeGamesTheirRoundShowed() {
        // B stands at indexes 0, 6 and 12, and the cells hold only the count, 15.
        BonusSlotGame three = game(new BonusSlotGame(), 0, "B12345B67891B23", "15");
        assertTrue(three.hasFirstLineWin());
        assertEquals(0, three.computeFeaturePayout(three.getBoardCode()), "the scatters alone win none");
        three.markDirty();
        assertEquals(15, three.computeFeaturePayout(three.getBoardCode()));
        assertEquals(0, three.computeFeaturePayout("B12345B67891423"), "two scatters are not enough");

        // SpinSlot takes two B symbols, at 0 and 6. The board at the last assert keeps only the
        // one at 0 and pays 0.
        SpinSlot two = game(new SpinSlot(), 0, "B12345B67891423", "25");
        two.markDirty();
        assertEquals(25, two.computeFeaturePayout(two.getBoardCode()), "two scatters are enough for the spin bonus");
        assertEquals(0, two.computeFeaturePayout("B12345167891423"));
    }

    @Test
    void picksPayTheirSumTimesTheBetAndTheSuperBonus() {
        // These static fields persist beyond this test. bet is 9 × 2 × 100 = 1800.
        MainGame.betLines = 9;
        MainGame.betPerLine = 2;
        MainGame.creditPrice = 100;
        int bet = 9 * 2 * 100;
        RulesVariantTA g = game(new RulesVariantTA(), 10, "123456789123456", "1,5,10,255,255,255,0,0");
        // By these expectations, picks are read from index 1 and stop at 255: 5 + 10 = 15, so 15 ×
        // 1800 = 27000.
        assertEquals(15 * bet, g.getWildSymbol(), "the picks before the lost one");
        g.resultCells = new int[] {1, 1, 2, 3, 5, 10, 1, 4};
        // The picks 1+2+3+5+10 = 21 plus the super bonus value 4 at index 7 make 25 × 1800 =
        // 45000. With index 6 at 0, only the 21 remains.
        assertEquals(25 * bet, g.getWildSymbol(), "five picks and the super bonus");
        g.resultCells = new int[] {1, 1, 2, 3, 5, 10, 0, 4};
        assertEquals(21 * bet, g.getWildSymbol(), "the super bonus not played pays nothing");
    }
}
