/*
 * Slot variant configured from the shared config like the others, but with its own scatter pay
 * table. applyConfig rebuilds payTable from config.scatterTab, shifting each numeric key by
 * SymbolIds.B to get a symbol id, and it must run before scoring. computeScatterWin then pays each
 * table symbol by how many times it shows. computeFeaturePayout grants the feature count as soon
 * as any table symbol shows three or more times. resolveSymbol picks a sound by symbol group and
 * sets its second value to 1500 once anything has scored.
 */
package eltario;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore.SymbolPosition;
import app.net.SlotConfig;
import game.features.SlotGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EltaRioSlot extends SlotGame {
    /**
     * Scatter pay per symbol id, indexed by how many of that symbol show; it is filled only by
     * applyConfig and is empty before that.
     */
    protected Map<Integer, int[]> payTable = new HashMap<Integer, int[]>();

    @Override
    public boolean usesVariantPay() {
        return true;
    }

    @Override
    public String getSymbolSet() {
        return config.buildSymbols();
    }

    @Override
    public int getWildChar() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterChar() {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureScatterCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getFeatureCount() {
        return config.featureCount;
    }

    @Override
    public int getFeatureMultiplier() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isScatterWinAllowed() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
        Pair<String, Integer> p = null;
        // Six symbols share the first sound, and H, G and F share the last.
        if (symbol == SymbolIds.B || symbol == SymbolIds.A || symbol == SymbolIds.P || symbol == SymbolIds.O || symbol == SymbolIds.N || symbol == SymbolIds.M) {
            p = new Pair<String, Integer>("win00", 0);
        } else if (symbol == SymbolIds.L) {
            p = new Pair<String, Integer>("win01", 0);
        } else if (symbol == SymbolIds.K) {
            p = new Pair<String, Integer>("win02", 0);
        } else if (symbol == SymbolIds.J) {
            p = new Pair<String, Integer>("win03", 0);
        } else if (symbol == SymbolIds.I) {
            p = new Pair<String, Integer>("win04", 0);
        } else if (symbol == SymbolIds.H || symbol == SymbolIds.G || symbol == SymbolIds.F) {
            p = new Pair<String, Integer>("win05", 0);
        } else {
            // Symbols outside every group return an empty sound with 0 straight away, skipping the
            // score check.
            return new Pair<String, Integer>("", 0);
        }
        // Once some score exists, the pair's second value becomes 1500 instead of 0.
        if (totalScore > 0) {
            p.setSecond(1500);
        }
        return p;
    }

    @Override
    public String getSymbolName(int symbol) {
        switch (symbol) {
            case 1:
                return "sym10_";

            case 2:
                return "sym11_";

            case 3:
                return "sym12_";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Only symbol 2 counts as a bonus symbol.
        return symbol == 2;
    }

    @Override
    protected void applyConfig(SlotConfig data) {
        super.applyConfig(data);
        // Clears old entries so that a new config fully replaces the table.
        payTable.clear();
        for(Map.Entry<String, int[]> entry : config.scatterTab.entrySet()) {
            // Keys are numeric offsets from SymbolIds.B, so key "2" maps to B + 2; a non-numeric
            // key makes parseInt throw.
            int sym = Integer.parseInt(entry.getKey());
            int n = sym + SymbolIds.B;
            payTable.put(n, entry.getValue());
        }
    }

    @Override
    public int computeScatterWin(int coef, String code) {
        int totalWin = 0;
        for(int sym : payTable.keySet()) {
            int[] arr = payTable.get(sym);
            // count is used as the index into the pay array, so each array needs an entry for
            // every count that can occur; 4 of a symbol with arr[4] = 5, total bet 10 and coef 1
            // pays 50.
            int count = countSymbol(sym, code);

            if (arr != null) {
                int win = arr[count] * getTotalBet() * coef;
                totalWin += win;
                if (win > 0) {
                    List<SymbolPosition> indexes = new ArrayList<SymbolPosition>();
                    // Collects positions reel by reel and stops once there are as many matches as
                    // reels.
                    int index = 0;
                    for(int j = 0; j < getReelCellCount(); j++) {
                        if (getSymbolAt(code, j) == sym) {
                            index++;
                            indexes.add(new SymbolPosition(j / getNumberOfRows(), (j % getNumberOfRows()) + 1));
                        }
                        if (index >= getNumberOfReels()) {
                            break;
                        }
                    }
                    // The amount handed over is the running total across symbols so far, not this
                    // symbol's own win.
                    scorer.putMainIfLarger(indexes, sym, totalWin);
                }
            }
        }
        return totalWin;
    }

    @Override
    public int computeFeaturePayout(String code) {
        // Keys come in HashMap order, and the first symbol found with three or more copies decides
        // the result.
        for(int sym : payTable.keySet()) {
            int count = countSymbol(sym, code);
            if (count >= 3) {
                if (getTotalScore() > 0 && !isScatterWinAllowed()) {
                    return 0;
                }
                return getFeatureCount();
            }
        }
        // No table symbol reaching three copies gives no feature.
        return 0;
    }
}
