/*
 * A slot game with fixed settings: MainSceneLabels as its screen, frame height 125 for every
 * animation, symbol offset 90 for every row, a maximum bet of 250, and risk always available.
 */
package game.scene.main;

import app.slots.main.SlotGame;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class ClassicSlotScene extends SlotGame {
    @Override
    protected SlotGameScreen createScreen() {
        return new MainSceneLabels(this);
    }

    @Override
    public int frameHeightOf(AnimWidget w) {
        return 125;
    }

    @Override
    public int getSymbolOffsetY(int row) {
        return 90;
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public boolean isRiskAvailable() {
        return true;
    }

    @Override
    public int getScatterSymbol() {
        return app.core.util.SymbolIds.SCATTER;
    }

    @Override
    public int computeFeaturePayout(String boardCode) {
        // Pays the scatter payout only when countSymbol finds the scatter at both 1 and 5, and
        // pays 0 otherwise; boardCode is not read.
        return countSymbol(1, getScatterSymbol()) > 0 && countSymbol(5, getScatterSymbol()) > 0 ? getScatterPayout() : 0;
    }

    @Override
    public app.core.util.Pair<String, Integer> resolveSymbol(int reel, int symbolId, int row) {
        // reel and row are ignored. Each listed id maps to a sprite name paired with 0, the
        // scatter maps to symbol9, and any other id gives null.
        if (symbolId == app.core.util.SymbolIds.SYMBOL_7) return new app.core.util.Pair<>("symbol7", 0);
        if (symbolId == app.core.util.SymbolIds.SYMBOL_8) return new app.core.util.Pair<>("symbol8", 0);
        if (symbolId == app.core.util.SymbolIds.SYMBOL_6) return new app.core.util.Pair<>("symbol6", 0);
        if (symbolId == app.core.util.SymbolIds.SYMBOL_10) return new app.core.util.Pair<>("symbol10", 0);
        if (symbolId == app.core.util.SymbolIds.SYMBOL_12) return new app.core.util.Pair<>("symbol12", 0);
        if (symbolId == app.core.util.SymbolIds.SCATTER) return new app.core.util.Pair<>("symbol9", 0);
        return null;
    }
}
