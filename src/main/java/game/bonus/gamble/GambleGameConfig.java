/*
 * Configures a slot game that has sticky wilds, a maximum bet of 200, double-up turned on, and a
 * gamble screen with its own card label prefix and five win ids. A wild anywhere on a reel expands
 * to the whole reel in the board string before the base class scores it. Symbol ids map to named
 * assets, with a short scatter asset used only when getTotalScore() is 0.
 */
package game.bonus.gamble;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class GambleGameConfig extends SlotGame {


    @Override
    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new WildReelScreen(this);
    }

    @Override
    public boolean canDoubleUp() {
        return true;
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this){
            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                cardLabelPrefix = "card_";
            }

            @Override
            protected void initWinIds() {
                super.initWinIds();
                // Replaces the inherited win ids with exactly five, named gamblewin1 through
                // gamblewin5.
                gambleWinIds = new String[5];
                for (int i = 0; i<5; i++){
                    gambleWinIds[i] = "gamblewin" + (i + 1);
                }
                gambleLoseId = "gambleloose";
            }
        };
    }

    @Override
    public int getMaxBet() {
        return 200;
    }

    @Override
    public boolean isStickyWild() {
        return true;
    }

    @Override
    public Pair<String, Integer> getSymbolAsset(int col, int id, int row) {
        if (id == SymbolIds.SYMBOL_L) {
            return new Pair<>("arrows_icon", 0);
        }
        if(id == SymbolIds.SYMBOL_K){
            return new Pair<>("sword_icon", 0);
        }
        if(id == SymbolIds.SYMBOL_J){
            return new Pair<>("vase_icon", 0);
        }
        if(id == SymbolIds.SYMBOL_I){
            return new Pair<>("crossbowgun_icon", 0);
        }
        if(id == SymbolIds.SYMBOL_H){
            return new Pair<>("ships_icon", 0);
        }
        // Outside that state the scatter falls through to the default "royals_win" asset.
        if(id == SymbolIds.SCATTER && getTotalScore() == 0){
            return new Pair<>("scatter_short", 0);
        }

        return new Pair<>("royals_win",  0);
    }

    /**
     * Rewrites the board so that every reel with at least one wild is all wild; the base class
     * then evaluates that board.
     */
    @Override
    public int applyWildSubstitution(int level, String source) {
        String result = source;
        // When there are no wilds the board string is passed on unchanged.
        if(getWildCount() > 0){
            StringBuilder sb = new StringBuilder(source);
            for (int lineIndex = 0; lineIndex < getNumberOfReels(); lineIndex++){
                if(countSymbolInRow(lineIndex + 1, SymbolIds.WILD) > 0){
                    for (int columnIndex = 0; columnIndex < getNumberOfRows(); columnIndex++){
                        // The board string runs reel by reel: with 3 rows, reel index 1 covers
                        // characters 3 to 5. The string must hold at least reels times rows
                        // characters.
                        sb.setCharAt( getNumberOfRows() * lineIndex + columnIndex, SymbolIds.toSymbolChar(SymbolIds.WILD));
                    }
                }
            }
            result = sb.toString();
        }
        return super.applyWildSubstitution(level, result);
    }
}
