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

    /**
     * A plain HashMap, so reads and writes have to stay on one thread or be synchronized.
     */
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
    // The feature settings under the names the families D, F, G and H read.
    /** Scatters that win the feature (D). */
    public int symbolCount;
    /** Scatters that win the feature (C). */
    public int bonusSymbol;
    /** Multiplier of the feature (D). */
    public int startSymbol;
    /** Wild multiplier (F). */
    public int rowCount;
    /** Scatters that win the feature (F). */
    public int columnCount;
    /** Free games the feature wins (F). */
    public int maxWaitMs;
    /** Multiplier of the feature (F). */
    public int startTimeMs;
    /** Multiplier of the feature (G, H). */
    public int wildCount;

    /** The reel strips, one string per reel. */
    public static class ReelStrips {
        public List<String> baseStrips;
        public List<String> winStrips;
    }

    public int getWildChar() {
        // Only the first character of wild counts, and a null or empty wild throws. The same holds
        // for scatter and bonus below.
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

    /**
     * credit is inherited from Response.
     */
    public int getCredit() {
        return credit;
    }

    public int getHeight2() {
        return height2;
    }

    // The members as the slot families D to H read them.

    public String getName() {
        // Each alias below returns what its body reads, whatever its name. getSymbolCount,
        // getMaxTurns, getSymbolTotal and getMatchSymbol give the wild's id. getReelCount,
        // getEmptySymbol, getColumnTotal and getWild1Id give the scatter's id. The string getters
        // all return symbols.
        return buildSymbols();
    }

    public String getSymbolString() {
        return buildSymbols();
    }

    public int getWildId() {
        return getWildChar();
    }

    public int getSymbolCount() {
        return getWildChar();
    }

    public int getEmptySymbol() {
        return getScatterChar();
    }

    public int getReelCount() {
        return getScatterChar();
    }

    // The members as the app.game.gamble family (C) reads them.

    public String getReelStrip() {
        return buildSymbols();
    }

    public int getWildSymbolId() {
        return getWildChar();
    }

    public int getScatterSymbolId() {
        return getScatterChar();
    }

    /** The pays under family C's names, copied from the fields above when a game of that family applies the config
     * (family C also reads {@link #bonusSymbol}, as the scatters that win the feature). */
    public int wildPayout;
    public int spinCount;
    public int payoutFactor;

    // The members under the names the game.features games (family A) read them: the symbols, the wild (also
    // "Wild2"), the scatter (also "Wild1", "SymbolsPerReel"), the lines and the reels.

    public String getAssetPrefix() {
        return buildSymbols();
    }

    public String getBaseSymbol() {
        return buildSymbols();
    }

    public String getLayoutName() {
        return buildSymbols();
    }

    public String getLevelName() {
        return buildSymbols();
    }

    public String getReelSet() {
        return buildSymbols();
    }

    public String getStateName() {
        return buildSymbols();
    }

    public String getSymbolPrefix() {
        return buildSymbols();
    }

    public String getSymbolSet() {
        return buildSymbols();
    }

    public String getSymbolSetName() {
        return buildSymbols();
    }

    public String symbolSetName() {
        return buildSymbols();
    }

    public String getTheme() {
        return buildSymbols();
    }

    public String getVariantName() {
        return buildSymbols();
    }

    public int getMatchSymbol() {
        return getWildChar();
    }

    public int getMaxTurns() {
        return getWildChar();
    }

    public int getSymbolTotal() {
        return getWildChar();
    }

    public int getWild2Id() {
        return getWildChar();
    }

    public int getScatterId() {
        return getScatterChar();
    }

    public int getScatterSymbol() {
        return getScatterChar();
    }

    public int getWild1Id() {
        return getScatterChar();
    }

    public int getColumnTotal() {
        return getScatterChar();
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Reads maxLines; the field lineCount is separate and stays 0.
     */
    public int getLineCount() {
        return maxLines;
    }

    public int getPaylineCount() {
        return maxLines;
    }

    /**
     * This method reads maxLines; the field payLineCount of the same name stays 0.
     */
    public int payLineCount() {
        return maxLines;
    }

    public int getRowCount() {
        return rows;
    }

    /**
     * Reads rows, not lines (lines holds the cells in one reel column).
     */
    public int getRows() {
        return rows;
    }

    /**
     * Reads columns; the field reelCount of the same name stays 0.
     */
    public int reelCount() {
        return columns;
    }

    /** The bonus symbol and the count of it that starts a bonus round (the feature's scatter count). */
    public int getBonusSymbol() {
        // Id of the first character of bonus.
        return getBonusChar();
    }

    public int getRallaNor() {
        return getBonusChar();
    }

    public int getBonusMinCount() {
        // The scatter count that starts the feature, taken from featureScatterCount.
        return featureScatterCount;
    }

    public int getMinWinCount() {
        return featureScatterCount;
    }

    /** The symbol characters, as bonus.screen.ZenviTraConfig names them. */
    public String getPrefix() {
        return buildSymbols();
    }

    /** Settings that family A's games declare and the game server does not send (they stay 0). */
    public int betStep, boardHeight, boardWidth, cols, defaultBet, depth, lineCount, maxWinCount, minBet, minWinCount, payLineCount, payLines, reelCount, reelHeight, rowMultiplier, scatters, spinIndex, stopCount, stopIndex, symbolHeight, symbolWidth, targetCount, wilds;
    /** The same for sea.boats.SeaLevel and app.alvovik.BookSlot. */
    public int width, height, frameCount;
}
