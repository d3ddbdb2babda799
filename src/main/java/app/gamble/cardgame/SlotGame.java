/*
 * Machine definition for the card-game slot. It wires the screen factory so the play state is a
 * BetLinesScene and the idle state a CardGambleScreen, and it answers the engine's queries about
 * symbols, features, rows and bets. The symbol and feature values are read from config, so config
 * must be set before those getters run. Rows, bets and the crop area are fixed numbers.
 */
package app.gamble.cardgame;

import app.audio.AssetPack;
import app.core.util.Pair;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.IdleState;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import java.util.Random;
import java.util.SortedSet;

public class SlotGame extends AbstractGameScreen {

    @Override
    public void enter(AssetPack assets, int reelCount) {
        super.enter(assets, reelCount);
        // Both factory methods forward to createGameScene and createHelpScene, so a subclass can
        // swap either screen by overriding those.
        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return ((SlotGame) host).createGameScene();
            }

            @Override
            public IdleState createIdleState() {
                return ((SlotGame) host).createHelpScene();
            }
        };
    }

    public SlotGameScreen createGameScene() {
        return new BetLinesScene(this);
    }

    public IdleState createHelpScene() {
        return new CardGambleScreen(this);
    }

    @Override
    public void showIdleState() {
        if (handlerChain == null) {
            getTurnScreen();
        }
        super.showIdleState();
    }

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        return config.getSymbolString();
    }

    @Override
    public int getWildId() {
        return config.getSymbolCount();
    }

    @Override
    public int getWildMultiplier() {
        return config.rowCount;
    }

    /**
     * BetLinesScene.scatterText counts this symbol on each stopped reel and compares the count
     * with getFeatureMinCount.
     */
    @Override
    public int getScatterSymbol() {
        return config.getReelCount();
    }

    @Override
    public int getFeatureMinCount() {
        return config.columnCount;
    }

    @Override
    public int getFeaturePay() {
        return config.maxWaitMs;
    }

    @Override
    public int getMinBet() {
        return config.startTimeMs;
    }

    @Override
    public boolean isFeatureBlocked() {
        return false;
    }

    @Override
    public void initScreen() {
    }

    @Override
    public int getNumberOfRows() {
        return 4;
    }

    @Override
    public boolean canDoubleUp() {
        return true;
    }

    public int getBetUnit(int j) {
        return 20;
    }

    @Override
    public int getMaxBet() {
        return 20;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int i, int k, int j) {
        // Only before any turn is used and with no score does it return a random name from win0 to
        // win14, paired with 0; otherwise it returns null. A new Random is made on each call.
        if (getTotalScore() == 0 && getUsedTurns() == 0) {
            Random r = new Random();
            return new Pair("win" + r.nextInt(getWinRange()), 0);
        }
        return null;
    }

    /**
     * Always null, so SpinSequence.start never sets up its timed win sound for this game.
     */
    public Pair<String, Integer> findWinLine(SortedSet<Integer> winningLines) {
        return null;
    }

    protected int getWinRange() {
        return 15;
    }

    @Override
    protected Point getCropOrigin() {
        return new Point(54, 77);
    }

    @Override
    protected Point getCropSize() {
        return new Point(640, 510);
    }

    /** Stops the sounds of the game (the risk game starts in silence). */
    public void reset() {
        stopAllSounds();
    }
}
