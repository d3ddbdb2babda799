/*
 * Slot game whose bonus is the SpinBonus screen and whose main screen is a SpinScreen. The win
 * count, which is also the feature payout, becomes result cell 0 when at least two scatter symbols
 * are on the board and the bonus-ready flag (isDirty) is set; otherwise the parent supplies it.
 * Symbol ids map to win animation names, and scored wins and wild symbols share win_sub.
 */
package app.slot.spin;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import bonus.BonusSlotGame;

public class SpinSlot extends BonusSlotGame {

    @Override
    public MainScreen createMainScreen() {
        return new SpinScreen(this);
    }

    @Override
    public void onBonusStart() {
        setState(new SpinBonus(this));
    }

    @Override
    public int getWinCount(String stopId) {
        int wins = countWins(config.getScatterSymbol(), stopId);
        // Example: three scatters on a dirty board with result cell 0 equal to 12 returns 12,
        // while two scatters on a clean board use the parent's count.
        if (wins >= 2 && isBonusReady()) {
            return getResultCell(0);
        }
        return super.getWinCount(stopId);
    }

    /** The free games of the board: those the spin bonus gave once it has been played. */
    @Override
    public int computeFeaturePayout(String code) {
        return getWinCount(code);
    }

    /** The count of a symbol on the board. */
    public int countWins(int symbol, String code) {
        return countSymbol(symbol, code);
    }

    /** True once the spin bonus of the turn has been played. */
    public boolean isBonusReady() {
        return isDirty();
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int symbolRule, int symbolId, int scorerId) {
        Pair<String, Integer> animePair;
        // A scored scorer id takes win_sub before any symbol check, so the symbol id is ignored in
        // that case.
        if (getScorer().isScored(scorerId)) {
            animePair = new Pair<String, Integer>("win_sub", 0);
        }
        else {
            if (symbolId == SymbolIds.NINE || symbolId == SymbolIds.TEN || symbolId == SymbolIds.JACK || symbolId == SymbolIds.QUEEN || symbolId == SymbolIds.KING || symbolId == SymbolIds.ACE) {
                animePair = new Pair<String, Integer>("win_90_100", 0);
            }
            else if (symbolId == SymbolIds.MINOR) {
                animePair = new Pair<String, Integer>("win_125", 0);
            }
            else if (symbolId == SymbolIds.MIDDLE) {
                animePair = new Pair<String, Integer>("win_250", 0);
            }
            else if (symbolId == SymbolIds.MAJOR) {
                animePair = new Pair<String, Integer>("win_500", 0);
            }
            else if (symbolId == SymbolIds.GRAND) {
                animePair = new Pair<String, Integer>("win_1000", 0);
            }
            else if (symbolId == SymbolIds.WILD) {
                animePair = new Pair<String, Integer>("win_sub", 0);
            }
            else
                animePair = new Pair<String, Integer>("", 0);
        }
        return animePair;
    }

    @Override
    public String getSymbolName(int symbolId) {
        // Ids 1 to 3 get local prefixes, and all others use the parent's naming.
        switch (symbolId) {
            case 1: return "sym8_";
            case 2: return "sym9_";
            case 3: return "sym10_";
        }
        return super.getSymbolName(symbolId);
    }

}
