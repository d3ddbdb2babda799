/*
 * A slot game screen that, on enter(), installs a ScreenFactory whose game state comes from the
 * overridable createScreen(). It fixes the maximum bet at 200, builds the bet levels, reads symbol
 * and feature values from config, plays a sound when the line count changes and may add coins when
 * the risk level rises.
 */
package app.slots.base;

import app.audio.AssetPack;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.ui.model.ElementList;

import java.util.ArrayList;
import java.util.List;

public class SlotMachine extends AbstractGameScreen {
    @Override
    public void enter(AssetPack assetPack, int gamePrefs) {
        super.enter(assetPack, gamePrefs);
        // The anonymous factory defers to createScreen(), so a subclass can supply a different
        // screen without replacing enter().
        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return createScreen();
            }
        };
    }

    protected SlotGameScreen createScreen() {
        return new MainGameScreen(this);
    }

    @Override
    public int getMaxBet(){
        return 200;
    }

    // Levels step by 1 below 50, by 5 below 100 and by 10 from there up to the maximum bet.
    @Override
    public void initTurnIndices() {
        // Traced for a maximum of 200: the list is 0 to 50, then 55 to 100, then 110 to 200, which
        // is 71 entries ending exactly at 200.
        int i = 0;
        List<Integer> values = new ArrayList<Integer>();
        values.add(0);
        while (i < getMaxBet()) {
            if (i >= 100) {
                i+=10;
            } else if (i >= 50) {
                i+=5;
            } else {
                i++;
            }
            values.add(i);
        }
        validLevels = new int[values.size()];
        for (int j = 0; j < validLevels.length; j++) {
            validLevels[j] = values.get(j);
        }
    }

    @Override
    public boolean isRiskAvailable() {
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
        return config.lines;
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
    public void initScreen() {}

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public void setBetLines(int lc) {
        // lc counts from 1, so line count 1 plays lineButtonNames[0]; the sound plays before super
        // applies the new count.
        playSound(MainGameScreen.lineButtonNames[lc-1]);
        super.setBetLines(lc);
    }

    @Override
    public void setRiskLevel(int rl) {
        int diff = rl - riskLevel;
        // Raising the level while total and pending score are both zero adds the difference to the
        // coins first, so going from 2 to 5 adds 3 coins; lowering it changes no coins.
        if (diff > 0 && (getTotalScore() + getPendingScore() == 0)) {
            setCoins(getCoins() + diff);
        }
        super.setRiskLevel(rl);
    }

    /** The named scene of the pack, or null (the help pages look for HELP and INFO1, INFO2...). */
    public ElementList getScene(String name) {
        return getElementList(name);
    }
}
