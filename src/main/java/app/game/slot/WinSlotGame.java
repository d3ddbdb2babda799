/*
 * Slot screen driven by config, which supplies the symbol strip, wild, scatter and feature values.
 * Every symbol resolves to a random win image, and the bet is fixed at five lines.
 */
package app.game.slot;

import app.game.wheel.AbstractGameScreen;
import app.core.util.Pair;
import app.client.MainGame;

import java.util.Random;

public class WinSlotGame extends AbstractGameScreen {

	protected int multiplier = 1;

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        return config.buildSymbols();
    }

    @Override
    public int getWildId() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureMinCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getFeaturePay() {
        return config.featureCount;
    }

    @Override
    public int getMinBet() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }

    @Override
    public void initScreen() {
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int i, int i1, int i2) {
        // Ignores all three arguments and always pairs a random image with 0.
        return new Pair<String, Integer>(randomWinImage(), 0);
    }

    protected String randomWinImage() {
		// nextInt(3) yields 0, 1 or 2, so the image is win01, win02 or win04 with equal chance.
		switch(new Random().nextInt(3)) {
			case 0: return "win01";
			case 1: return "win02";
			case 2: return "win04";
			case 3: return "hfwin07";
			default: return "win01";
		}
	}

    @Override
    public int getBetLines() {
        return 5;
    }

    @Override
    public int getTotalBet() {
        // Total bet is betPerLine times the five lines of getBetLines, e.g. 2 per line gives 10.
        return MainGame.betPerLine * 5;
    }
}
