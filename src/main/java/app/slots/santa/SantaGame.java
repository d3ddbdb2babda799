/*
 * Configures the Santa slot. It sets the object name pattern and creates SantaGameConfig as the
 * primary flow and a red-black gamble with renamed labels as the secondary flow. It fixes several
 * feature flags, computes the bonus payout from result cells 9 onward, opens SantaBonusScreen when
 * the bonus starts and chooses symbol sprites.
 */
package app.slots.santa;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class SantaGame extends SlotGame {

    @Override
    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new SantaGameConfig(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {

            @Override
            public void initNames() {
                super.initNames();
                winLabel = "";
                loseCardName = "lose_card";
            }

        };
    }

    @Override
    public boolean hasZenviTra() {
        return true;
    }

    @Override
    public int getWildSymbolId() {
        return SymbolIds.WILD;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public boolean hasFirstLineWin() {
        // Reads the same cell that the bonus screen uses as its pick count.
        return (getResultCell(9) != 0);
    }

    @Override
    public int getBonusPayout() {
        int result = 0;
        int[] resultCells = getResultCells();
        int offset = 10;
        // Needs at least 14 cells. It sums cell 9's count of values from cell 10 on; with cell 9 =
        // 3 and cells 10 to 12 = 2, 5, 1, the sum is 8, times the credit price and the total bet.
        if (resultCells != null && resultCells.length > 13) {
            int reelCount = resultCells[9];
            for (int i = reelCount; i > 0; i--) {
                result += resultCells[offset];
                offset++;
            }
        }
        return result * MainGame.creditPrice * getTotalBet();
    }

    @Override
    public void onBonusStart() {
        showScreen(new SantaBonusScreen(this));
    }

    @Override
    public Pair<String, Integer> getSymbolSprite(int sym, int sub, int id) {
        // No sprite while the total score is positive. Otherwise the wild code, then a wild
        // position, then the scatter code are checked in that order, with the themed sprite last.
        if (getTotalScore() > 0) return null;

        if (sub == getWildSymbolCode()) {
            return new Pair<>("santa_wild_win_symbol", 0);
        }

        if (getScorer().isWildPosition(id)) return new Pair<>("santa_wild_sub2", 0);

        if (sub == getScatterSymbolCode()) {
            return new Pair<>("santa_fg_symbol", 0);
        }

        return new Pair<>("santa_themed_symbol", 0);
    }

}
