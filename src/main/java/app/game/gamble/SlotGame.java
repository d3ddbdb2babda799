package app.game.gamble;

import app.game.GameRegistry;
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
    @Override
    public void init(AssetPack assetManager, int lineCount) {
        super.init(assetManager, lineCount);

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
    public void refreshTurnScreen() {
        if (turnScreen == null) {
            createTurnScreen();
        }
        super.refreshTurnScreen();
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
    public boolean usesLineButtons() {
        return true;
    }

    @Override
    public String getItemNameFormat() {
        return "item_{sym}";
    }

    @Override
    public boolean hasItemNames() {
        return true;
    }

    @Override
    public String getReelStrip() {
        return config.getReelStrip();
    }

    @Override
    public int getWildSymbol() {
        return config.getWildSymbolId();
    }

    @Override
    public int getWildPayout() {
        return config.wildPayout;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterSymbolId();
    }

    @Override
    public int getBonusSymbol() {
        return config.bonusSymbol;
    }

    @Override
    public int getSpinCount() {
        return config.spinCount;
    }

    @Override
    public int getPayoutFactor() {
        return config.payoutFactor;
    }

    @Override
    public boolean hasExtraLines() {
        return false;
    }

    @Override
    public void onTurnEnd() {
    }

    @Override
    public int getReelX(int reel) {
        return (GameRegistry.platform == GameRegistry.Platform.Android ? 118 : 33) + (reel - 1) * 148;
    }

    @Override
    public int getRowOffset(int yRow) {
        return 67;
    }

    @Override
    public int getFrameWidth(AnimWidget frame) {
        return 141;
    }

    @Override
    public int getFrameHeight(AnimWidget frame) {
        return 135;
    }

    @Override
    public boolean hasFirstLineWin() {
        return false;
    }

    @Override
    public int calcLineWin(int lineBet, int lineId, String reelStrip) {
        int winAmount = 0;
        int winSym = -1;
        int xStop = 0;
        int wildHit = 0;

        boolean[] valid = new boolean[getReelStrip().length()];
        Arrays.fill(valid, false);
        for (int x = 0; x < getSymbolsPerReel(); x++) {
            int sym = getSymbolAt(reelStrip, lineId, x);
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
                    int reelSym = getSymbolAt(reelStrip, lineId, count);
                    if (reelSym != sym && !isSymbolMatch(sym, reelSym, reelStrip, lineId, count)) {
                        break;
                    }
                    if (reelSym == sym) {
                        found = 1;
                    }
                    if (reelSym == getWildSymbol()) {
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
            addLineWin(lineId, xStop, winSym, wildHit != 0? getWildSymbol(): -1, winAmount);
        }
        return winAmount;
    }

    protected boolean isSymbolMatch(int sym, int reelSymbol, String reelStrip, int lineId, int syPos) {
        return reelSymbol == getWildSymbol() && sym != getScatterSymbol();
    }

    protected int countWildMultiplier(int sym, String reelStrip, int lineId, int syPos) {
        if (!(sym == getWildSymbol())) {
            for (int x = 0; x < syPos; x++) {
                if (getSymbolAt(reelStrip, lineId, x) == getWildSymbol()) {
                    return getWildPayout();
                }
            }
        }

        return 1;
    }

    @Override
    public Pair<String, Integer> getSymbolAnimation(int count, int symbol, int line, boolean animated) {
        if (!animated) {
            return new Pair<String, Integer>(SlotMachine.symbolSound, getSymbolPayout(symbol));
        }

        return super.getSymbolAnimation(count, symbol, line, true);
    }

    protected int getSymbolPayout(int symbol) {
        AnimWidget sym1 = findSprite(getItemNameFormat().replace("{bar}", "1").replace("{sym}", "" + symbol));
        if (sym1 != null && sym1.getFrameCount() > 1) {
            return sym1.getDuration();
        }
        return 1500;
    }

    public int getLineMultiplier(int lineId, int syPos) {
        return 1;
    }

    @Override
    public void addWin(int amount) {
        int win = amount - riskLevel;

        if (canAutoAdvance()) {
            if (win > 0) {
                if (getFreeSpinCount() + getPendingScore() == 0 && !(getScreenMode() instanceof IdleState)) {
                    setCredits(getCredits() + win);
                }
            }
        }

        super.addWin(amount);
    }

    @Override
    public void onWinAdded(int amount) {
        super.onWinAdded(amount);
        if (turnScreen instanceof SlotMachine) {
            if (((SlotMachine) turnScreen).getCurrentState() instanceof FreeSpinFeature) {
                FreeSpinFeature mode = (FreeSpinFeature) ((SlotMachine) turnScreen).getCurrentState();
                mode.setWinFs(mode.getWinFs() + amount);
                addWin(amount);
            }
        }
    }

    // Adds the win without the free spin bookkeeping of onWinAdded
    protected void addWinOffset(int win) {
        super.onWinAdded(win);
    }

    protected boolean canAutoAdvance() {
        return true;
    }

    @Override
    protected void onResultsShown() {
    }

    @Override
    protected Point getSymbolOrigin() {
        return new Point(0, 60);
    }

    @Override
    protected Point getDesignSize() {
        return new Point(800, 540);
    }

}
