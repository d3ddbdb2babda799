/*
 * Describes a slot game whose getters pass config values straight through, with the game and its
 * general bonus always enabled. Symbol indices 1 to 3 get their own names, and only index 2 counts
 * as a bonus. FreeSpinReels is the main screen, so entering and leaving LanmeNoState switches the
 * reel presentation.
 */
package app.game.reels.layoutG;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class ReelsVariantSeven extends SlotGame{

    @Override
    public boolean isEnabled () {
        return true;
    }

    @Override
    public String getLabelText () {
        return config.getLabel();
    }

    @Override
    public int getRowCount () {
        return config.getRows();
    }

    @Override
    public int getWildMultiplier () {
        return config.wildMultiplier;
    }

    @Override
    public int getReelCount () {
        return config.getReelCount();
    }

    @Override
    public int getReelHeight () {
        return config.reelHeight;
    }

    @Override
    public int getStopIndex () {
        return config.stopIndex;
    }

    @Override
    public int getSpinIndex () {
        return config.spinIndex;
    }

    @Override
    public boolean hasBonus () {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol (int column, int sym, int count) {
        // Column, symbol and count are all ignored, so every win, the wild included, draws a
        // random win sound with count 0.
        return new Pair<>( this.randomWinSound(), 0);
    }

    @Override
    public String getSymbolName (int i) {
        switch (i) {
            case 1 : return "sym10_01";
            case 2 : return "sym11_01";
            case 3 : return "sym12_01";
        }
        return super.getSymbolName(i);
    }
    @Override
    public boolean hasBonus(int i) {
        // Only index 2 counts as a bonus, while hasBonus() with no argument stays true.
        return i == 2;
    }
    @Override
    public MainScreen createMainScreen() {
        return new FreeSpinReels(this);
    }
}
