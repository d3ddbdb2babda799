/*
 * Builds the dolphin game: the reel screen as the primary flow and a red-black gamble as the
 * secondary flow. It also sets the object-name template and the bet ceiling. It handles the
 * dolphin rules: line awards, reel masking and symbol icons.
 */
package app.slot.dolphin;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class DolphinSlotGame extends SlotGame {
    @Override
    public SlotMachine createPrimaryFlow() {
        return new DolphinReelsScreen(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        // A red-black gamble whose button-down and win-sound names are renamed after the base
        // names are set.
        return new RedBlackGamble(this) {
            @Override
            public void initNames() {
                super.initNames();
                buttonDownName = "button_down";
                winSoundName = "smallwin";
            }
        };
    }

    @Override
    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    @Override
    public int getMaxBet() {
        return 200;
    }

    @Override
    public int getDolphinWinLines(String symbols) {
        // Returns 5 only when the total score is zero and reels 2 and 4 each contain at least one
        // dolphin symbol, and 0 otherwise.
        return (getTotalScore() == 0 && countSymbols(2, getDolphinSymbol()) > 0 && countSymbols(4, getDolphinSymbol()) > 0) ? 5 : 0;
    }

    @Override
    public int maskDolphinSymbols(int bet, String symbols) {
        StringBuilder b = new StringBuilder(symbols);
        // The string holds one character per cell, reel by reel. With 3 rows, indexes 3–5 and 9–11
        // are overwritten, which are the second and fourth blocks of rows. Masking happens before
        // the base method sees the string.
        if (getTotalScore() > 0) {
            // during free spins two whole reels are filled with the dolphin symbol
            for (int y = getNumberOfRows(); y < getNumberOfRows() * 2; y++) {
                b.setCharAt(y, SymbolIds.symbolChar(getDolphinSymbol()));
            }
            for (int y = getNumberOfRows() * 3; y < getNumberOfRows() * 4; y++) {
                b.setCharAt(y, SymbolIds.symbolChar(getDolphinSymbol()));
            }
        }
        return super.maskDolphinSymbols(bet, b.toString());
    }

    @Override
    public Pair<String, Integer> getSymbolIcon(int reel, int symbol, int y) {
        // A cell that is wild at y, or any dolphin, shows the dolphin icon. A scatter shows the
        // chest icon. Null means no special icon.
        if (getScorer().isWild(y) || symbol == getDolphinSymbol()) {
            return new Pair<String, Integer>("symbol_dolphin", 0);
        } else if (symbol == getScatterSymbol()) {
            return new Pair<String, Integer>("symbol_treasure_chest", 0);
        } else {
            return null;
        }
    }
}
