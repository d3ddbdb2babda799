package app.game.gamble;

import app.client.GameRegistry;
import app.audio.AssetPack;
import app.ui.AnimWidget;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.screen2.IdleState;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlotGame extends AbstractGameScreen {
    /** The cards of the red/black history strip, oldest first. */
    public int[] cardHistory;

    @Override
    public void enter(AssetPack assetManager, int lineCount) {
        super.enter(assetManager, lineCount);

        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return ((SlotGame) host).createPrimaryFlow();
            }

            @Override
            public IdleState createIdleState() {
                return ((SlotGame) host).createSecondaryFlow();
            }
        };
    }

    public SlotMachine createPrimaryFlow() {
        return new SlotMachine(this);
    }

    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this);
    }

    @Override
    public void showIdleState() {
        if (handlerChain == null) {
            getOrCreateGameScreen();
        }
        super.showIdleState();
    }

    @Override
    public void initTurnIndices() {
        List<Integer> levels = new ArrayList<>();
        int bet = 0;
        levels.add(bet);
        while (bet < getMaxBet()) {
            if (bet >= 100) {
                bet += 10;
            }
            else if (bet >= 50) {
                bet += 5;
            }
            else {
                bet++;
            }
            levels.add(bet);
        }

        validLevels = new int[levels.size()];
        for (int i = 0; i < validLevels.length; i++) {
            validLevels[i] = levels.get(i);
        }
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public void setBetLines(int betLines) {
        playSound(SlotMachine.lineButtonNames[betLines - 1]);
        super.setBetLines(betLines);
    }

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getObjectPattern() {
        return "item_{sym}";
    }

    @Override
    public boolean canDoubleUp() {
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
        return false;
    }

    @Override
    public void initScreen() {
    }

    @Override
    public int getSymbolOffsetX(int reel) {
        return (GameRegistry.platform == GameRegistry.Platform.Android ? 118 : 33) + (reel - 1) * 148;
    }

    @Override
    public int getSymbolOffsetY(int yRow) {
        return 67;
    }

    @Override
    public int frameWidthOf(AnimWidget frame) {
        return 141;
    }

    @Override
    public int frameHeightOf(AnimWidget frame) {
        return 135;
    }

    @Override
    public boolean hasFirstLineWin() {
        return false;
    }

    @Override
    public int computeLineWin(int lineBet, int lineId, String reelStrip) {
        int winAmount = 0;
        int winSym = -1;
        int xStop = 0;
        int wildHit = 0;

        boolean[] valid = new boolean[getSymbolStrip().length()];
        Arrays.fill(valid, false);
        for (int x = 0; x < getSymbolsPerReel(); x++) {
            int sym = frontSymbolAt(reelStrip, lineId, x);
            if (sym != getScatterSymbol() && !valueList.contains(sym)) {
                valid[sym - SymbolIds.FIRST] = true;
            }
        }

        for (int s = 0; s < valid.length; s++) {
            if (valid[s]) {
                int sym = s + SymbolIds.FIRST;

                int found = 0;
                int wild = 0;
                int count;
                for (count = 0; count < getSymbolsPerReel(); count++) {
                    int reelSym = frontSymbolAt(reelStrip, lineId, count);
                    if (reelSym != sym && !isSymbolMatch(sym, reelSym, reelStrip, lineId, count)) {
                        break;
                    }
                    if (reelSym == sym) {
                        found = 1;
                    }
                    if (reelSym == getWildId()) {
                        wild = 1;
                    }
                }

                if (found != 0) {
                    int win = (symbolMap.get(sym) != null? symbolMap.get(sym)[count]: 0) * countWildMultiplier(sym, reelStrip, lineId, count);
                    if (win > winAmount) {
                        winAmount = win;
                        winSym = sym;
                        xStop = count;
                        wildHit = wild;
                    }
                }
            }
        }

        if (winAmount > 0) {
            winAmount *= getBetAmount() * lineBet;
            addWinPositions(lineId, xStop, winSym, wildHit != 0? getWildId(): -1, winAmount);
        }
        return winAmount;
    }

    protected boolean isSymbolMatch(int sym, int reelSymbol, String reelStrip, int lineId, int syPos) {
        return reelSymbol == getWildId() && sym != getScatterSymbol();
    }

    protected int countWildMultiplier(int sym, String reelStrip, int lineId, int syPos) {
        if (!(sym == getWildId())) {
            for (int x = 0; x < syPos; x++) {
                if (frontSymbolAt(reelStrip, lineId, x) == getWildId()) {
                    return getWildMultiplier();
                }
            }
        }

        return 1;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int count, int symbol, int line, boolean animated) {
        if (!animated) {
            return new Pair<String, Integer>(SlotMachine.symbolSound, getSymbolPayout(symbol));
        }

        return super.resolveSymbol(count, symbol, line, true);
    }

    protected int getSymbolPayout(int symbol) {
        AnimWidget sym1 = getAnimWidget(getObjectPattern().replace("{bar}", "1").replace("{sym}", "" + symbol));
        if (sym1 != null && sym1.getFrameCount() > 1) {
            return sym1.getDuration();
        }
        return 1500;
    }

    public int getLineMultiplier(int lineId, int syPos) {
        return 1;
    }

    @Override
    public void setRiskLevel(int amount) {
        int win = amount - riskLevel;

        if (canAutoAdvance()) {
            if (win > 0) {
                if (getTotalScore() + getPendingScore() == 0 && !(getHandler() instanceof IdleState)) {
                    setCoins(getCoins() + win);
                }
            }
        }

        super.setRiskLevel(amount);
    }

    @Override
    public void setScreenMode(int amount) {
        super.setScreenMode(amount);
        if (handlerChain instanceof SlotMachine) {
            if (((SlotMachine) handlerChain).getCurrentState() instanceof FreeSpinFeature) {
                FreeSpinFeature mode = (FreeSpinFeature) ((SlotMachine) handlerChain).getCurrentState();
                mode.setWinFs(mode.getWinFs() + amount);
                setRiskLevel(amount);
            }
        }
    }

    // Adds the win without the free spin bookkeeping of onWinAdded
    protected void addWinOffset(int win) {
        super.setScreenMode(win);
    }

    protected boolean canAutoAdvance() {
        return true;
    }

    @Override
    protected void collectAllWins() {
    }

    @Override
    protected Point createLeftHandler() {
        return new Point(0, 60);
    }

    @Override
    protected Point createRightHandler() {
        return new Point(800, 540);
    }

}
