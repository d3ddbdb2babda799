package app.net;

import app.core.util.SymbolIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply to {@code config}: the pay table, the lines and the reel strips of a slot game.
 * The configs read so far are kept in {@link #configs} by game id.
 */
public class SlotConfig extends Response {

    public static final Map<String, SlotConfig> configs = new HashMap<>();

    /** Number of lines. */
    public int maxLines;
    /** Cells in one reel column. */
    public int lines;
    /** One pay row per symbol from SymbolIds.FIRST_ID, indexed by the count of symbols in a row. */
    public int[][] winTab;
    /** Pay rows of the super game. */
    public int[][] winTabSuper;
    /** For each line, the board cell of each reel. */
    public int[][] linePath;
    public Map<String, int[]> scatterTab;
    public ReelStrips reelStrips;
    public int wildMultiplier;
    public int featureCount;
    public int featureScatterCount;
    public int featureMultiplier;
    /** All symbol characters, in pay row order. */
    public String symbols;
    public String wild;
    public String scatter;
    public String bonus;
    public String label;
    public int index;
    public String title;
    public int width2;
    public int height2;
    public int rows;
    public int columns;
    public int speed;

    /** The reel strips, one string per reel. */
    public static class ReelStrips {
        public List<String> baseStrips;
        public List<String> winStrips;
    }

    public int getWildChar() {
        return SymbolIds.idOf(wild.charAt(0));
    }

    public int getScatterChar() {
        return SymbolIds.idOf(scatter.charAt(0));
    }

    public int getBonusChar() {
        return SymbolIds.idOf(bonus.charAt(0));
    }

    public String buildSymbols() {
        return symbols;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getCredit() {
        return credit;
    }

    public int getHeight2() {
        return height2;
    }
}
