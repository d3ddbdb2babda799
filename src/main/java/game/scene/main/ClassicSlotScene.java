package game.scene.main;

import A.A.G.G.SlotGame;
import app.screen2.SlotGameScreen;
import A.A.M.AnimWidget;

public class ClassicSlotScene extends SlotGame {
    @Override
    protected SlotGameScreen createScreen() {
        return new MainSceneLabels(this);
    }

    @Override
    public int getSymbolWidth(AnimWidget w) {
        return 125;
    }

    @Override
    public int getRowHeight(int row) {
        return 90;
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public boolean isTurboEnabled() {
        return true;
    }

    @Override
    public int getScatterSymbol() {
        return A.A.I.SymbolIds.SCATTER;
    }

    @Override
    public int calculateWin(String boardCode) {
        return countSymbol(1, getScatterSymbol()) > 0 && countSymbol(5, getScatterSymbol()) > 0 ? getScatterPayout() : 0;
    }

    @Override
    public A.A.I.Pair<String, Integer> getSymbolName(int reel, int symbolId, int row) {
        if (symbolId == A.A.I.SymbolIds.SYMBOL_7) return new A.A.I.Pair<>("symbol7", 0);
        if (symbolId == A.A.I.SymbolIds.SYMBOL_8) return new A.A.I.Pair<>("symbol8", 0);
        if (symbolId == A.A.I.SymbolIds.SYMBOL_6) return new A.A.I.Pair<>("symbol6", 0);
        if (symbolId == A.A.I.SymbolIds.SYMBOL_10) return new A.A.I.Pair<>("symbol10", 0);
        if (symbolId == A.A.I.SymbolIds.SYMBOL_12) return new A.A.I.Pair<>("symbol12", 0);
        if (symbolId == A.A.I.SymbolIds.SCATTER) return new A.A.I.Pair<>("symbol9", 0);
        return null;
    }
}
