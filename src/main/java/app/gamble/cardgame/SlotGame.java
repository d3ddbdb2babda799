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
    public void init(AssetPack assets, int reelCount) {
        super.init(assets, reelCount);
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
    public void refreshTurnScreen() {
        if (turnScreen == null) {
            getTurnScreen();
        }
        super.refreshTurnScreen();
    }

    @Override
    public boolean isSpinEnabled() {
        return true;
    }

    @Override
    public String getSymbolString() {
        return config.getSymbolString();
    }

    @Override
    public int getSymbolCount() {
        return config.getSymbolCount();
    }

    @Override
    public int getRowCount() {
        return config.rowCount;
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getColumnCount() {
        return config.columnCount;
    }

    @Override
    public int getMaxWaitMs() {
        return config.maxWaitMs;
    }

    @Override
    public int getStartTimeMs() {
        return config.startTimeMs;
    }

    @Override
    public boolean isBonusAvailable() {
        return false;
    }

    @Override
    public void clearTurnState() {
    }

    @Override
    public int getReelWidth() {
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
    public Pair<String, Integer> evaluateWin(int i, int k, int j) {
        if (getTotalScore() == 0 && getUsedTurns() == 0) {
            Random r = new Random();
            return new Pair("win" + r.nextInt(getWinRange()), 0);
        }
        return null;
    }

    public Pair<String, Integer> findWinLine(SortedSet<Integer> winningLines) {
        return null;
    }

    protected int getWinRange() {
        return 15;
    }

    @Override
    protected Point getCellSize() {
        return new Point(54, 77);
    }

    @Override
    protected Point getDefaultSize() {
        return new Point(640, 510);
    }
}
