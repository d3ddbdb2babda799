/*
 * Game model for PowerStar. It holds the xtra win flag and a free-spin level and sends both in the
 * selected cells on each turn request. While the flag is on, the total bet is raised by half. When
 * the flag is on or the total score is positive, every reel holding a wild is rewritten as all
 * wilds before line wins are counted. PowerStarGame and a double-or-half gamble are created as the
 * two flows.
 */
package app.slots.powerstar;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class PowerStarModel extends SlotGame {

    private boolean xtraWinActive = false;
    private int freeSpinLevel = 0;

    public boolean isXtraWinActive() {
        return xtraWinActive;
    }

    public void setXtraWinActive(boolean xtraWinActive) {
        this.xtraWinActive = xtraWinActive;
    }

    public void setFreeSpinLevel(int freeSpinLevel) {
        this.freeSpinLevel = freeSpinLevel;
    }

    @Override
    public int getTotalBet() {
        // Multiplies before dividing to keep integer precision. A bet of 20 becomes 30, and a bet
        // of 5 becomes 7500 / 1000 = 7 (truncated).
        return xtraWinActive ? (super.getTotalBet() * 1500 / 1000) : super.getTotalBet();
    }

    @Override
    public void requestTurn() {
        // Cell 0 carries the flag as 1 or 0. Cell 1 is written only for a positive level, so a
        // zero level leaves it as it was.
        setSelectedCellAt(0, xtraWinActive ? 1 : 0);
        if (freeSpinLevel > 0) setSelectedCellAt(1, freeSpinLevel);
        super.requestTurn();
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new PowerStarGame(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this) {

            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                messageLabel = "lb_msg";
            }

        };
    }

    @Override
    public boolean canDoubleUp() {
        return true;
    }

    @Override
    public boolean hasZenviTra() {
        return true;
    }

    @Override
    public int getMaxLinesPerSpin() {
        return (getTotalScore() > 0) ? 2 : 1;
    }

    @Override
    public int countWinningLines(int betLines, String aBoardCode) {
        String maskedCode = aBoardCode;

        // For reel i+1, the wild check uses countSymbolOnReel and the column starting at rows * i
        // is overwritten. With 3 rows, i = 1 rewrites characters 3 to 5.
        if ((xtraWinActive || getTotalScore() > 0) && getWildSymbolCode() > 0) {
            StringBuilder builder = new StringBuilder(aBoardCode);
            for (int i = 0; i < getNumberOfReels(); i++) {
                if (countSymbolOnReel(i + 1, SymbolIds.WILD) > 0) {
                    for (int j = 0; j < getNumberOfRows(); j++) {
                        builder.setCharAt((getNumberOfRows() * i) + j, SymbolIds.toChar(SymbolIds.WILD));
                    }
                }
            }
            maskedCode = builder.toString();
        }

        return super.countWinningLines(betLines, maskedCode);
    }

    @Override
    public int getFreeSpinAward(String wheelResult) {
        int result = 0;
        if (countScatters(wheelResult) >= getMinScatters()) {
            // Result cell 1 selects the award from the bonus screen's table, and only when enough
            // scatters landed.
            int index = getResultCell(1);
            result = PowerStarBonusScreen.freeSpinAwards[index];
        }
        return result;
    }

    @Override
    public Pair<String, Integer> getSymbolSprite(int reel, int symbolId, int xPos) {
        // Scatters get their own sprite; every other symbol shares one.
        if (symbolId == SymbolIds.SCATTER) {
            return new Pair<String, Integer>("ps_scatter_symbol", 0);
        }

        return new Pair<String, Integer>("low_win", 0);
    }
}
