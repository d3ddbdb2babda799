/*
 * Configures a pick-bonus variant. Its main screen is built by LanmeNoFeatureBuilder, and each
 * bonus start installs a ZenviTraController as the bonus screen. Symbol ids map to win sounds
 * grouped by pay tier, and types 1 to 3 get their own sprite names.
 */
package app.game.variant.bonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.pickbonus.PickBonusConfig;

public class AlternateNordaLio extends PickBonusConfig {
    @Override
    public MainScreen createMainScreen() {
        return new LanmeNoFeatureBuilder(this);
    }

    @Override
    public void onBonusStart() {
        // A new controller is built on every start, so its timers, pick and prize begin from their
        // defaults rather than from the previous round.
        setBonusScreen(new ZenviTraController(this));
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int lanmeNoIndex, int symbolId, int winIndex) {
        // All six low-pay ids share one sound, and the two mid-pay ids share "win_250". Each high
        // and top tier gets its own sound.
        if (symbolId == SymbolIds.LOWEST_PAY ||
                symbolId == SymbolIds.LOW_PAY_BASE ||
                symbolId == SymbolIds.LOW_PAY_LOW ||
                symbolId == SymbolIds.LOW_PAY_MID ||
                symbolId == SymbolIds.LOW_PAY_HIGH ||
                symbolId == SymbolIds.LOW_PAY_TOP) {
            return new Pair<>("win_100_125", 0);
        } else if (symbolId == SymbolIds.MID_PAY_MINOR ||
                   symbolId == SymbolIds.MID_PAY_MAJOR) {
            return new Pair<>("win_250", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MINOR) {
            return new Pair<>("win_500", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MAJOR) {
            return new Pair<>("win_1000", 0);
        } else if (symbolId == SymbolIds.TOP_PAY) {
            return new Pair<>("win_5000", 0);
        }
        // There is no random fallback here: ids not listed above, such as wild or scatter, get an
        // empty sound name. The number in the pair is always 0.
        return new Pair<>("", 0);
    }

    @Override
    public String getSymbolName(int symbolId) {
        switch (symbolId) {
            case 1: {
                return "sym9_00";
            }
            case 2: {
                return "sym10_000";
            }
            case 3: {
                return "sym11_000";
            }
            default:
                return super.getSymbolName(symbolId);
        }
    }
}
