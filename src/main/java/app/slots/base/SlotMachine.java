package app.slots.base;

import app.audio.AssetPack;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import java.util.ArrayList;
import java.util.List;

public class SlotMachine extends AbstractGameScreen {
    @Override
    public void load(AssetPack assetPack, int gamePrefs) {
        super.load(assetPack, gamePrefs);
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
    public boolean hasLines() {
        return true;
    }

    @Override
    public String getSymbolsText() {
        return config.getSymbols();
    }

    @Override
    public int creditsValue() {
        return config.getCredits();
    }

    @Override
    public int totalWinValue() {
        return config.totalWin;
    }

    @Override
    public int getBetStep() {
        return config.getBetStep();
    }

    @Override
    public int spinCount() {
        return config.spins;
    }

    @Override
    public int lineValue() {
        return config.lines;
    }

    @Override
    public int reelValue() {
        return config.reels;
    }

    @Override
    public boolean hasAutoPlay() {
        return true;
    }

    @Override
    public void noop() {}

    @Override
    public boolean hasSound() {
        return true;
    }

    @Override
    public void setBetLines(int lc) {
        playSound(MainGameScreen.lineButtonNames[lc-1]);
        super.setBetLines(lc);
    }

    @Override
    public void setRiskLevel(int rl) {
        int diff = rl - riskLevel;
        if (diff > 0 && (getTotalScore() + getPendingScore() == 0)) {
            setCoins(getCoins() + diff);
        }
        super.setRiskLevel(rl);
    }
}
