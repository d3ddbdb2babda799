/*
 * Slot definition for the book game. It creates BookGame, passes config values through, and
 * returns fixed feature flags. While the total score is positive, onCellDrawn swaps each cell
 * between the "sym" and "symf" frame sets depending on whether it shows AlvoVik's selected symbol.
 */
package app.alvovik;

import app.core.util.Pair;
import app.game.wheel.AnimatedWheel;
import app.ui.AnimWidget;
import game.features.MainScreen;
import game.features.SlotGame;

import java.util.HashMap;
import java.util.Map;

public class BookSlot extends SlotGame {

    /**
     * Holds the frame set last loaded into each cell, so frames are reloaded only when the wanted
     * set changes. A missing entry counts as "sym".
     */
    private final Map<AnimWidget, String> symbolStates = new HashMap<>();

    public MainScreen createMainScreen() {
        return new BookGame(this);
    }

    public boolean hasFeature() {
        return true;
    }

    public boolean isBookVariant() {
        return true;
    }

    public String getSymbolSetName() {
        return this.config.getSymbolSet();
    }

    public int getSymbolCount() {
        return this.config.getSymbolTotal();
    }

    public int getColumns() {
        return this.config.columns;
    }

    public int getRows() {
        return this.config.getRowCount();
    }

    public int getLineCount() {
        return this.config.lineCount;
    }

    public int getStopCount() {
        return this.config.stopCount;
    }

    public int getFrameCount() {
        return this.config.frameCount;
    }

    public boolean hasBonus(int index) {
        return false;
    }

    /**
     * Returns null unless the handler chain is a BookGame whose free-games state is AlvoVik. Both
     * callers check for null.
     */
    public AlvoVik getAlvoVik() {
        if ((this.handlerChain instanceof BookGame)) {
            BookGame bookGame = (BookGame) this.handlerChain;
            if ((bookGame.freeGamesState instanceof AlvoVik)) {
                return (AlvoVik) bookGame.freeGamesState;
            }
        }
        return null;
    }

    public void onCellDrawn(AnimatedWheel wheel, AnimWidget cell, int symbol, int column) {
        AlvoVik alvoVik = getAlvoVik();
        String str = this.symbolStates.get(cell);
        if (str == null) {
            str = "sym";
        }
        // Example: score 5, selected symbol 3, symbol 3, cached "sym". The cell loads "symf" and
        // records it, and the next draw of that cell skips the reload.
        if ((getTotalScore() > 0) && (alvoVik != null) && (alvoVik.selectedSymbol == symbol)) {
            if (!"symf".equals(str)) {
                loadFrames(cell, "symf", symbol);
                this.symbolStates.put(cell, "symf");
            }
        } else if (!"sym".equals(str)) {
            loadFrames(cell, "sym", symbol);
            this.symbolStates.put(cell, "sym");
        }
    }

    public boolean showsWinBreakdown() {
        return false;
    }

    public boolean hasFirstLineWin() {
        return false;
    }

    /**
     * Every symbol resolves to a zero amount with a random win sound.
     */
    public Pair<String, Integer> resolveSymbol(int line, int symbol, int count) {
        return new Pair<>(randomWinSound(), 0);
    }

    /**
     * Indexes 1 to 3 map to the sym7_ to sym9_ prefixes. All other indexes use the base naming.
     */
    public String getSymbolName(int index) {
        switch (index) {
            case 1:
                return "sym7_";
            case 2:
                return "sym8_";
            case 3:
                return "sym9_";
        }
        return super.getSymbolName(index);
    }
}
