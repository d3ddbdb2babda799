/*
 * Configures one slot game: it builds the main screen and a double-or-half gamble screen with its
 * own message label, maps symbol ids to assets, and uses sticky wilds. Its win rule pays only when
 * getTotalScore() is above zero. In that case only the free-spin symbol pays, and the scorer
 * records every cell that holds it.
 */
package game.bonus.base;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.WheelRowStore;
import app.screen2.IdleState;

import java.util.ArrayList;
import java.util.List;

public class ZenviTraConfig extends SlotGame {

    @Override
    public SlotMachine createPrimaryFlow() {
        return new AmbientGameScreen(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this){
            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                messageLabelId = "lb_msg";
            }
        };
    }

    @Override
    public String getObjectPattern() {
        // Placeholder pattern used to form object names from a bar and a symbol.
        return "obj_{bar}_{sym}";
    }

    @Override
    public Pair<String, Integer> getSymbolAsset(int col, int symbol, int row) {
        if(symbol == SymbolIds.SYMBOL_M || symbol == SymbolIds.SYMBOL_L){
            // The second value of the pair is 0 for every asset except the scatter, which carries
            // 3500.
            return new Pair<>("themed_icon", 0);
        }
        if(symbol == SymbolIds.SYMBOL_K){
            return new Pair<>("queen_icon", 0);
        }
        if(symbol == SymbolIds.SYMBOL_J){
            return new Pair<>("caesar_icon", 0);
        }

        if(symbol == getScatterSymbol()){
            return new Pair<>("scatter_icon", 3500);
        }
        return new Pair<>("low_win", 0);
    }

    @Override
    public boolean isStickyWild() {
        return true;
    }

    /**
     * Replaces the default win count: it returns 0 whenever getTotalScore() is 0 or the symbol has
     * no pay table.
     */
    @Override
    public int calculateWin(int multiplier, String code) {
        int winTotal = 0;
        if(getTotalScore() > 0){
            // The paying symbol is the free-spin value offset from SYMBOL_A.
            int symbol = getFreeSpinValue(0) + SymbolIds.SYMBOL_A;
            int matchCount = getSymbolCount(symbol, code);
            int[] reward = symbolMap.get(symbol);
            if(reward != null) {
                // The pay table is indexed by match count, so it needs an entry for every count
                // the board can give; with reward[3] = 5, a total bet of 10 and multiplier 1 the
                // win is 50.
                winTotal = reward[matchCount] * getTotalBet() * multiplier;
                if(winTotal > 0){
                    List<WheelRowStore.SymbolPosition> positions = new ArrayList<>();
                    for (int i = 0; i < getReelCellCount(); i++){
                        int sym = getCellSymbol(code, i);
                        if(sym == symbol){
                            // Cells are stored reel by reel: with 3 rows, cell 7 becomes reel 2
                            // (0-based) and row 2 (1-based).
                            positions.add(new WheelRowStore.SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1)) ;
                        }
                    }
                    // Positions are recorded only when there is a win, so the presenter has the
                    // cells to highlight.
                    scorer.putBonus(positions, symbol, winTotal);
                }
            }
        }

        return winTotal;
    }
}
