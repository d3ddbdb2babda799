package app.slot.bonusmode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.client.MainGame;
import app.game.bonusgames.BonusGamesGame;
import app.net.SlotConfig;
import app.slot.bonusgames.ZenviTraLogic;
import eltario.EltaRioSlot;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that the family A games with ids from 200 add: bonus wins, free-game lines, scatter tables. */
class BonusRulesTest {

    /** A config of symbols 1..4 (2 the wild, 3 the scatter), one line across the middle row. */
    static SlotConfig config() {
        SlotConfig c = new SlotConfig();
        c.maxLines = 1;
        c.lines = 3;
        // Row per symbol 1..4, column per run length; runs below three pay 0.
        c.winTab = new int[][] { { 0, 0, 0, 5, 10, 20 }, { 0, 0, 0, 50, 100, 200 }, { 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0 } };
        // Positions 1, 4, 7, 10 and 13 are the middle of each three-symbol reel.
        c.linePath = new int[][] { { 1, 4, 7, 10, 13 } };
        c.symbols = "1234";
        c.wild = "2";
        c.scatter = "3";
        c.wildMultiplier = 2;
        c.featureCount = 15;
        return c;
    }

    @BeforeEach
    void bet() {
        MainGame.creditPrice = 100;
        MainGame.betLines = 9; // lines
        MainGame.betPerLine = 2; // bet per line
    }

    @Test
    void bonusWinIsReadFromTheTurnsResultCells() {
        class Pick extends ZenviTraLogic {
            int win(int... cells) {
                resultCells = cells;
                return getWildSymbol();
            }
        }
        class Level extends BonusGamesGame {
            int win(int... cells) {
                resultCells = cells;
                return getWildSymbol();
            }
        }
        // pick games: cell 2 says whether the pick won, cell 1 is the multiple of the total bet
        assertEquals(3 * 18 * 100, new Pick().win(1, 3, 1));
        assertEquals(0, new Pick().win(1, 3, 0));
        // Without cell 2 the win is 0.
        assertEquals(0, new Pick().win(1));
        // level games: cell 2 is the multiple
        assertEquals(2 * 18 * 100, new Level().win(1, 3, 2));
        assertEquals(0, new Level().win(1, 3));
    }

    @Test
    void inFreeGamesScattersSubstituteAndWildsMultiply() {
        class Game extends BonusSlotLogic {
            Game() {
                applyConfig(config());
            }

            int line(String board, int freeGames) {
                // Here totalScore carries the count of free games left.
                totalScore = freeGames;
                return computeLineWin(1, 0, board);
            }
        }
        // middle row: 1 3 1 1 4
        String board = "111" + "131" + "111" + "111" + "141";
        assertEquals(0, new Game().line(board, 0)); // base game: the scatter breaks the run of 1
        assertEquals(10 * 2 * 2, new Game().line(board, 5)); // four of 1, the scatter as a wild: times the wild multiplier
        // middle row: 2 2 2 1 4 in free games pays the wilds' own row if it is more
        assertEquals(50 * 2, new Game().line("121" + "121" + "121" + "111" + "141", 5));
    }

    @Test
    void scatterTablePaysSymbolsAnywhereAndStartsTheFeature() {
        class Game extends EltaRioSlot {
            Game() {
                SlotConfig c = config();
                c.scatterTab = Map.of("2", new int[] { 0, 0, 1, 4, 10, 50 }); // symbol 3
                applyConfig(c);
            }
        }
        Game g = new Game();
        String three = "311" + "141" + "131" + "113" + "111";
        // Three scatters pay 4 times the total bet of 18, giving 72.
        assertEquals(4 * 18, g.computeScatterWin(1, three));
        // Three scatters start the feature with featureCount games.
        assertEquals(15, g.computeFeaturePayout(three));
        String two = "311" + "141" + "111" + "113" + "111";
        assertEquals(1 * 18, g.computeScatterWin(1, two));
        // Two scatters pay but start no feature.
        assertEquals(0, g.computeFeaturePayout(two));
    }
}
