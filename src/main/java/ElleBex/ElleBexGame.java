/*
 * Sets up a slot game whose dimensions and counts come from the inherited config, with its own
 * sound and bonus rules. resolveSymbol gives fixed clips to six symbols and sends every other
 * symbol to randomWinSound(), which this class overrides to pick among short numbered clip names.
 * getSymbolName and hasBonus(int) both single out symbol numbers 2 and 3.
 */
package ElleBex;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

import java.util.Random;

public class ElleBexGame extends SlotGame {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return config.getTitle();
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getRowCount() {
        return config.rows;
    }

    @Override
    public int getPaylineCount() {
        return config.getPaylineCount();
    }

    @Override
    public int getSymbolCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getWildCount() {
        return config.wilds;
    }

    @Override
    public int getScatterCount() {
        return config.scatters;
    }

    @Override
    public boolean hasBonus() {
        return true;
    }

    /**
     * Checks SymbolIds constants in order and ignores reel and rows: J, F and L share win02, M
     * gets win04, and I_3 and B share win01. The music id is 0 in every result.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId = 0;
        if (symbol == SymbolIds.J) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.F) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win04", winMusicId);
        } else if (symbol == SymbolIds.I_3) {
            winSound = new Pair<>("win01", winMusicId);
        } else if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win01", winMusicId);
        } else {
            // Unlisted symbols call the overridden randomWinSound() below, so the same symbol can
            // get a different clip on each win.
            winSound = new Pair<>(this.randomWinSound(), winMusicId);
        }
        return winSound;

    }

    @Override
    protected String randomWinSound() {
        // A new Random is built on each call, and nextInt(4) returns 0 to 3, so 0 yields win00 and
        // 3 yields win03, each with equal chance.
        switch (new Random().nextInt(4)) {
            default:
            case 1:
                return "win01";
            case 2:
                return "win02";
            case 3:
                return "win03";
            case 4:
                return "win04";
            case 5:
                return "win05";
            case 0:
                return "win00";
        }
    }


    @Override
    public String getSymbolName(int symbol) {
        // Symbol 3, for example, yields sym11_00; numbers outside 1 to 3 use SlotGame's naming.
        switch (symbol) {
            case 1:
                return "sym9_00";
            case 2:
                return "sym10_00";
            case 3:
                return "sym11_00";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus( int symbol ) {
        return symbol == 2 || symbol == 3;
    }

}
