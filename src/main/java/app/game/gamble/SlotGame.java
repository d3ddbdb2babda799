package app.game.gamble;

import app.client.GameRegistry;
import app.client.MainGame;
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

/**
 * The base screen of a family of slot games. It answers the engine's questions through the
 * family's own member names and adds line wins, bet levels and the risk game.
 */
public class SlotGame extends AbstractGameScreen {
    @Override
    public void init(AssetPack assetManager, int lineCount) {
        super.init(assetManager, lineCount);

        // The flows come from the overridable createPrimaryFlow and createSecondaryFlow, so a game
        // can change them without replacing the factory. host must be a SlotGame for the casts to
        // succeed.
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
        // Makes the game screen first when no controller has been recorded yet.
        if (turnScreen == null) {
            createTurnScreen();
        }
        super.refreshTurnScreen();
    }

    @Override
    public void initTurnIndices() {
        // Levels grow by 1 up to 50, by 5 up to 100 and by 10 beyond that. With getMaxBet at 250
        // this gives 0 to 50 (51 levels), 55 to 100 (10) and 110 to 250 (15), 76 in all. Level 0
        // always comes first. A maximum that falls off the step grid is overshot by the last
        // level: 203 would end on 210.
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
        // Runs after validLevels is filled, so a game may replace the levels.
        initValidLevels();
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public void setBetLines(int betLines) {
        // betLines is 1-based, so 1 plays lineButtonNames[0]. A value of 0, or a count past the
        // end of the array, throws before super is reached.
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
    public int getWildId() {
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
    public int getFeatureMinCount() {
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
        // reel is 1-based and reels stand 148 pixels apart: reel 2 is at 266 on Android and at 181
        // elsewhere.
        return (GameRegistry.platform == GameRegistry.Platform.Android ? 118 : 33) + (reel - 1) * 148;
    }

    @Override
    public int getRowOffset(int yRow) {
        // Every row gets the same offset, whatever yRow is.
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
        return isBonusReady();
    }

    @Override
    public int calcLineWin(int lineBet, int lineId, String reelStrip) {
        int winAmount = 0;
        int winSym = -1;
        int xStop = 0;
        int wildHit = 0;

        // Marks the candidate symbols of the line, indexed by symbol minus SymbolIds.FIRST. The
        // array is as long as the reel strip string, so every id on the line must fall below FIRST
        // plus that length. Scatters and symbols in valueList never pay here.
        boolean[] valid = new boolean[getReelStrip().length()];
        Arrays.fill(valid, false);
        for (int x = 0; x < getNumberOfReels(); x++) {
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
                // count ends as the length of the run from reel 0 in which each symbol is sym or
                // stands in for it (by default, the wild). It is 0 when the first reel breaks the
                // run.
                for (count = 0; count < getNumberOfReels(); count++) {
                    int reelSym = getSymbolAt(reelStrip, lineId, count);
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

                // A run needs at least one real sym. A line of wild, wild, 5, 7 pays 5 over three
                // reels. The 7 pays nothing, because its run breaks at the third reel and holds no
                // real 7.
                if (found != 0) {
                    // The pay table is indexed by run length, so it needs getNumberOfReels plus
                    // one entries. A symbol missing from symbolMap pays 0.
                    int win = (symbolMap.get(sym) != null? symbolMap.get(sym)[count]: 0) * countWildMultiplier(sym, reelStrip, lineId, count);
                    // The comparison is strict, so on a tie the lower symbol id keeps the win.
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
            // The table pay is multiplied by the wild payout, the bet amount and the line bet: 10
            // x 2 x 1 x 5 gives 100.
            winAmount *= getBetAmount() * lineBet;
            // Passes the wild id only when the winning run held a wild; otherwise it passes -1.
            addLineWin(lineId, xStop, winSym, wildHit != 0? getWildId(): -1, winAmount);
        }
        return winAmount;
    }

    protected boolean isSymbolMatch(int sym, int reelSymbol, String reelStrip, int lineId, int syPos) {
        // The wild stands in for every symbol except the scatter.
        return reelSymbol == getWildId() && sym != getScatterSymbol();
    }

    /**
     * The wild payout applies once, however many wilds the run holds, and never to a run of the
     * wild symbol itself.
     */
    protected int countWildMultiplier(int sym, String reelStrip, int lineId, int syPos) {
        if (!(sym == getWildId())) {
            for (int x = 0; x < syPos; x++) {
                if (getSymbolAt(reelStrip, lineId, x) == getWildId()) {
                    return getWildPayout();
                }
            }
        }

        return 1;
    }

    @Override
    public Pair<String, Integer> getSymbolAnimation(int count, int symbol, int line, boolean animated) {
        if (!animated) {
            // Without animation, a winning symbol gives the shared symbol sound and uses its
            // sprite's duration as the pause.
            return new Pair<String, Integer>(SlotMachine.symbolSound, getSymbolPayout(symbol));
        }

        return super.getSymbolAnimation(count, symbol, line, true);
    }

    protected int getSymbolPayout(int symbol) {
        // The format is filled in for reel 1; a format without {bar} is unaffected. A missing or
        // single-frame sprite gives 1500 ms.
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
        // The part of the win above riskLevel goes straight to the credit only outside free spins
        // (none granted or pending) and only when the current handler is not an IdleState.
        // super.addWin then receives the full amount.
        int win = amount - riskLevel;

        if (canAutoAdvance()) {
            if (win > 0) {
                if (getFreeSpinCount() + getPendingScore() == 0 && !(getHandler() instanceof IdleState)) {
                    setCredits(getCredits() + win);
                }
            }
        }

        super.addWin(amount);
    }

    @Override
    public void onWinAdded(int amount) {
        // During free spins the win is also added to the mode's winFs and passed through addWin.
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

    // The family's own names. The games of the family call the framework's members under these names, or
    // override them to answer the framework's questions.

    /** The current controller of the screen. */
    protected app.game.wheel.ComponentBase turnScreen;
    /** The cards of the red/black history strip, oldest first. */
    public int[] cardHistory;
    /** The risk game as the last reply set it: the dealer's card, the result (1 win, 0 loss, -1 draw; red/black:
     * the suit code), the four cards of the player and the amount kept aside. */
    public int dealerCard;
    public int gambleResult;
    public int riskCard1;
    public int riskCard2;
    public int riskCard3;
    public int riskCard4;
    public int bank;

    @Override
    public void onResponse(app.net.Response response) {
        // the risk screens read these in the callback the response runs, so they are set first
        if (pendingRequest == GameTurnState.RISK || pendingRequest == GameTurnState.RISK_ENTER) {
            dealerCard = response.drawCount;
        }
        if (pendingRequest == GameTurnState.RISK) {
            gambleResult = response.reserved;
            riskCard1 = response.choice1;
            riskCard2 = response.choice2;
            riskCard3 = response.riskRange;
            riskCard4 = response.choice4;
        }
        super.onResponse(response);
        // After super, the fields take the engine's risk values. The values copied from the
        // response above hold only while super.onResponse runs.
        dealerCard = riskValue;
        gambleResult = riskBonus;
        riskCard1 = riskChoice1;
        riskCard2 = riskChoice2;
        riskCard3 = riskRange;
        riskCard4 = riskChoice4;
    }

    public SlotGameScreen createTurnScreen() {
        return getOrCreateGameScreen();
    }

    protected void addLineWin(int line, int count, int symbol, int wildId, int prize) {
        addWinPositions(line, count, symbol, wildId, prize);
    }

    /** Symbols {@code symbol} on reel {@code reel} (1-based). */
    public int countSymbols(int reel, int symbol) {
        return countSymbolInRow(reel, symbol);
    }

    public int countOnReel(int reel, int symbol) {
        return countSymbolInRow(reel, symbol);
    }

    public int countSymbolOnReel(int reel, int symbol) {
        return countSymbolInRow(reel, symbol);
    }

    public int getSymbolCount(int reel, int symbol) {
        return countSymbolInRow(reel, symbol);
    }

    /** Free spins not yet played. */
    public int getLanmeNoLeft() {
        return getRemainingTurns();
    }

    /** Free spins granted (0 outside the free spins). */
    public int getFreeSpinCount() {
        return getTotalScore();
    }

    public int getFeatureLevel() {
        return getTotalScore();
    }

    /** The bonus of the last spin has been played (game 259 asks it beside getTotalScore() > 0). */
    public boolean isFreeSpinActive() {
        return isDirty();
    }

    public boolean isFreeSpinMode() {
        return isDirty();
    }

    public int getLanmeNoPending() {
        return getPendingScore();
    }

    /** One value of the last turn's result. */
    public int getStateValue(int index) {
        return getResultCell(index);
    }

    public int getBonusValue(int index) {
        return getResultCell(index);
    }

    public int getPickValue(int index) {
        return getResultCell(index);
    }

    public int getResultValue(int index) {
        return getResultCell(index);
    }

    public int getSlotValue(int index) {
        return getResultCell(index);
    }

    public int getConfigValue(int index) {
        return getResultCell(index);
    }

    public int getInt(int index) {
        return getResultCell(index);
    }

    public int getCounter(int index) {
        return getResultCell(index);
    }

    public int getResultState(int index) {
        return getResultCell(index);
    }

    public int getFreeSpinValue(int index) {
        return getResultCell(index);
    }

    public int getHitValue(int index) {
        return getResultCell(index);
    }

    public int getScatterId() {
        return getScatterSymbol();
    }

    public int getScatterSymbolId() {
        return getScatterSymbol();
    }

    public int getScatterSymbolCode() {
        return getScatterSymbol();
    }

    public int getAltSymbolSet() {
        return getScatterSymbol();
    }

    public int getWildSymbolId() {
        return getWildId();
    }

    public int getWildSymbolCode() {
        return getWildId();
    }

    @Override
    public int getBonusSymbol() {
        return getBonusSymbolId();
    }

    public int getBonusSymbolId() {
        return getTorchSymbol();
    }

    public int getTorchSymbol() {
        return super.getBonusSymbol();
    }

    public int currentSymbolSet() {
        return getBonusSymbol();
    }

    /** The win of the spin. */
    public int getTotalWin() {
        return getScreenMode();
    }

    public int getCurrentPayout() {
        return getScreenMode();
    }

    /** The win at risk. */
    public int getWin() {
        return getRiskLevel();
    }

    public int getBalance() {
        return getCoins();
    }

    public void setBalance(int credit) {
        setCoins(credit);
    }

    public int getCredits() {
        return getCoins();
    }

    public void setCredits(int credit) {
        setCoins(credit);
    }

    /** The total bet: lines times the bet per line (some games use getTotalBet for another amount). */
    public int getStake() {
        // For example, ten lines at 5 per line make 50.
        return getBetLines() * getBetAmount();
    }

    /** Shows the last win once the risk game is over; it has gone to the credit, so the round has no win left. */
    public void setLastWin(int win) {
        // The win is shown in credits using integer division: 250 at a credit price of 100 shows
        // "2".
        setRiskLevel(0);
        setScreenMode(0);
        setWidgetText(SlotGameScreen.winLabelName, "" + win / MainGame.creditPrice);
    }

    /** Red or black: {@code choice} 17 red, 16 black. */
    public void requestGamble(int choice, app.game.wheel.Callback callback) {
        requestRisk(choice, callback);
    }

    /** Back from the risk game with what it won. */
    public void schedule(app.game.wheel.Callback callback) {
        requestRiskEnd(callback);
    }

    public void delay(long delayMs, app.game.wheel.Callback callback) {
        addTimer(delayMs, callback);
    }

    /** The main screen of the game, made if it is not there. */
    public SlotGameScreen getScreen() {
        return getOrCreateGameScreen();
    }

    public void clearAll() {
        stopAllSounds();
    }

    /** Keeps the game's widgets while other scenes are shown over them. */
    public void start() {
        pushGui();
    }

    public boolean showLayout(String scene, boolean reset) {
        return loadScene(scene, reset);
    }

    public app.ui.model.ElementList findLayout(String scene) {
        return getElementList(scene);
    }

    /** Hides the named widget. */
    public void removeWidget(String name) {
        hideWidget(name);
    }

    /** Shows the pack's image {@code skin} in the named widget. */
    public void setImage(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    public void setLayerSymbol(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    /** The bonus of the game has been triggered on the last spin. */
    public boolean isBonusReady() {
        return false;
    }

    /** The bonus of the last spin has been played. */
    public boolean isBonusActive() {
        return isDirty();
    }

    public boolean hasPendingBonus() {
        return isDirty();
    }

    public boolean isFeatureActive() {
        return isDirty();
    }

    public boolean isBusy() {
        return isDirty();
    }

    public void enterBonus() {
        markWinningCells();
    }

    public void startBonus() {
        markWinningCells();
    }

    /** The game has a bonus. */
    @Override
    public boolean isAutoplay() {
        return isBonusEnabled();
    }

    public boolean isBonusEnabled() {
        // The chain isAutoplay, isBonusEnabled, isSpinStopEnabled, isTurboEnabled, hasZenviTra,
        // usesBigWins, hasBonus ends in the engine's isAutoplay. Overriding any link decides the
        // answer for every name before it.
        return isSpinStopEnabled();
    }

    public boolean isSpinStopEnabled() {
        return isTurboEnabled();
    }

    public boolean isTurboEnabled() {
        return hasZenviTra();
    }

    public boolean hasZenviTra() {
        return usesBigWins();
    }

    /** The pay of the feature on the board {@code code}. */
    @Override
    public int computeFeaturePayout(String code) {
        // This chain of names ends in the engine's computeFeaturePayout. A game overrides
        // whichever link its own code uses.
        return getLineWin(code);
    }

    public int getLineWin(String code) {
        return getWinAmount(code);
    }

    public int getWinAmount(String code) {
        return computeWin(code);
    }

    public int computeWin(String code) {
        return getPayout(code);
    }

    public int getPayout(String code) {
        return getLanmeNoWin(code);
    }

    public int getLanmeNoWin(String code) {
        return getBonusCost(code);
    }

    public int getBonusCost(String code) {
        return getDolphinWinLines(code);
    }

    public int getDolphinWinLines(String code) {
        return getFreeSpinAward(code);
    }

    public int getFreeSpinAward(String code) {
        return getLanmeNo(code);
    }

    public int getLanmeNo(String code) {
        return super.computeFeaturePayout(code);
    }

    /**
     * The wild symbol, as the family names it (the games compare symbols with it). The engine's getWildSymbol is the
     * win of the bonus game: the family's screen and win marks ask {@link #getBonusWin()} for that instead.
     */
    @Override
    public int getWildSymbol() {
        return getWildId();
    }

    /** The win of the bonus game (the names the games override, in the order they are asked). */
    public int getBonusWin() {
        return getBonusPayout();
    }

    /** The sound and the pause of a winning symbol; each game answers it under one of these names. */
    @Override
    public Pair<String, Integer> resolveSymbol(int count, int symbol, int line) {
        // The first non-null answer wins, in this order. Without an override every name answers
        // null, and so does this method.
        Pair<String, Integer> sound = getSymbolName(count, symbol, line);
        if (sound == null) {
            sound = getSymbolInfo(count, symbol, line);
        }
        if (sound == null) {
            sound = getSymbolIcon(count, symbol, line);
        }
        if (sound == null) {
            sound = getSymbolAsset(count, symbol, line);
        }
        if (sound == null) {
            sound = getSymbolSprite(count, symbol, line);
        }
        if (sound == null) {
            sound = getSpecialSymbol(count, symbol, line);
        }
        if (sound == null) {
            sound = getFeatureSymbol(count, symbol, line);
        }
        if (sound == null) {
            sound = getSymbolWin(count, symbol, line);
        }
        if (sound == null) {
            sound = getWinSound(count, symbol, line);
        }
        if (sound == null) {
            sound = getSymbolLabel(count, symbol, line);
        }
        if (sound == null) {
            sound = getWinLabel(count, symbol, line);
        }
        return sound;
    }

    public Pair<String, Integer> getSymbolName(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolInfo(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolIcon(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolAsset(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolSprite(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSpecialSymbol(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getFeatureSymbol(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolWin(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getWinSound(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getSymbolLabel(int count, int symbol, int line) {
        return null;
    }

    public Pair<String, Integer> getWinLabel(int count, int symbol, int line) {
        return null;
    }

    /** Where a symbol is drawn in its cell. */
    @Override
    public Point getSymbolPosition(AnimWidget widget, int symbol) {
        return getSymbolOffset(widget, symbol);
    }

    public Point getSymbolOffset(AnimWidget widget, int symbol) {
        return getAnimOffset(widget, symbol);
    }

    public Point getAnimOffset(AnimWidget widget, int symbol) {
        return getPayOffset(widget, symbol);
    }

    public Point getPayOffset(AnimWidget widget, int symbol) {
        return super.getSymbolPosition(widget, symbol);
    }

    /** The reel geometry: where reel {@code reel} and the rows stand, and the size of a symbol. */
    @Override
    public int getSymbolOffsetX(int reel) {
        return getReelX(reel);
    }

    @Override
    public int getSymbolOffsetY(int row) {
        return getReelY(row);
    }

    public int getReelY(int row) {
        return getReelSpacing(row);
    }

    public int getReelSpacing(int row) {
        return getRowOffset(row);
    }

    @Override
    public int frameWidthOf(AnimWidget frame) {
        return getSymbolWidth(frame);
    }

    public int getSymbolWidth(AnimWidget frame) {
        return getFrameWidth(frame);
    }

    @Override
    public int frameHeightOf(AnimWidget frame) {
        return getSymbolHeight(frame);
    }

    public int getSymbolHeight(AnimWidget frame) {
        return getFrameHeight(frame);
    }

    // The framework's members, answered by the family's members above.

    @Override
    public void enter(AssetPack assets, int level) {
        // init runs on every enter and makes a new view factory each time.
        super.enter(assets, level);
        init(assets, level);
    }

    @Override
    public void showIdleState() {
        refreshTurnScreen();
    }

    @Override
    public boolean needsConfig() {
        return usesLineButtons();
    }

    @Override
    public String getObjectPattern() {
        return getItemNameFormat();
    }

    @Override
    public boolean canDoubleUp() {
        return hasItemNames();
    }

    @Override
    public String getSymbolStrip() {
        return getReelStrip();
    }

    @Override
    public int getWildMultiplier() {
        return getWildPayout();
    }

    @Override
    public int getFeaturePay() {
        return getSpinCount();
    }

    @Override
    public int getMinBet() {
        return getPayoutFactor();
    }

    /** Whether the feature also pays during the free spins. */
    @Override
    public boolean isFeatureBlocked() {
        // With the family's defaults this is false.
        return hasExtraLines() || supportsBonus();
    }

    public boolean supportsBonus() {
        return isWinEnabled();
    }

    public boolean isWinEnabled() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return false;
    }

    @Override
    public void initScreen() {
        onTurnEnd();
    }

    @Override
    public int computeLineWin(int lineBet, int lineId, String code) {
        return calcLineWin(lineBet, lineId, code);
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int count, int symbol, int line, boolean animated) {
        return getSymbolAnimation(count, symbol, line, animated);
    }

    @Override
    protected void collectAllWins() {
        onResultsShown();
    }

    @Override
    protected Point getCropOrigin() {
        return getSymbolOrigin();
    }

    @Override
    protected Point getCropSize() {
        return getDesignSize();
    }

    /** The config as the family reads it: its pays under the family's names. */
    @Override
    protected void applyConfig(app.net.SlotConfig response) {
        // Copied before super.applyConfig so the base, and getWildPayout, getFeatureMinCount,
        // getSpinCount and getPayoutFactor, see these values. getFeatureMinCount therefore answers
        // featureScatterCount.
        response.wildPayout = response.wildMultiplier;
        response.bonusSymbol = response.featureScatterCount;
        response.spinCount = response.featureCount;
        response.payoutFactor = response.featureMultiplier;
        super.applyConfig(response);
    }

    /** The win of the spin on the board: the games of the family change the board first under these names. */
    @Override
    public int computeSymbolWin(int multiplier, String code) {
        // This chain ends in the engine's computeSymbolWin. An override at any link changes the
        // win for all the names before it.
        return applyWildOverlay(multiplier, code);
    }

    public int applyWildOverlay(int multiplier, String code) {
        return applyWildSubstitution(multiplier, code);
    }

    public int applyWildSubstitution(int multiplier, String code) {
        return replaceSymbols(multiplier, code);
    }

    public int replaceSymbols(int multiplier, String code) {
        return transformBoard(multiplier, code);
    }

    public int transformBoard(int multiplier, String code) {
        return maskDolphinSymbols(multiplier, code);
    }

    public int maskDolphinSymbols(int multiplier, String code) {
        return countWinningLines(multiplier, code);
    }

    public int countWinningLines(int multiplier, String code) {
        return super.computeSymbolWin(multiplier, code);
    }

    /** The bonus win of the board, per line bet {@code multiplier}. */
    @Override
    public int computeBonusWin(int multiplier, String code) {
        return getPayout(multiplier, code);
    }

    public int getPayout(int multiplier, String code) {
        return getSymbolWin(multiplier, code);
    }

    public int getSymbolWin(int multiplier, String code) {
        return getLinePayout(multiplier, code);
    }

    public int getLinePayout(int multiplier, String code) {
        return getWinAmount(multiplier, code);
    }

    public int getWinAmount(int multiplier, String code) {
        return calculateWin(multiplier, code);
    }

    /** RussianGameConfig's x4 bonus pay stands under this name; nothing in the family asks for it (not in the win). */
    public int getLineWin(int multiplier, String code) {
        return calculateWin(multiplier, code);
    }

    /** The win the free spins add (a game's expanding symbol, say). */
    public int calculateWin(int multiplier, String code) {
        return super.computeBonusWin(multiplier, code);
    }

    /** The multiplier of the free spins, as some games keep it. */
    protected int count = 1;
    protected int counter = 1;

    @Override
    public int getMultiplier() {
        // Records the level under both names. The result is always level.
        count = level;
        counter = level;
        return getCount();
    }

    public int getCount() {
        return getCounter();
    }

    public int getCounter() {
        return level;
    }

    // More of the family's names, as its games call them.

    /** One value of the last turn's result. */
    public int getSymbolCount(int index) {
        return getResultCell(index);
    }

    public int getWinCount(int index) {
        return getResultCell(index);
    }

    /** Free spins granted (0 outside the free spins). */
    public int getWinCount() {
        return getTotalScore();
    }

    public int getPendingBonusCount() {
        return getPendingScore();
    }

    public void setLanmeNoCount(int count) {
        setPendingScore(count);
    }

    /** The scatters that win the feature. */
    public int getScatterTriggerCount() {
        return getFeatureMinCount();
    }

    public int getMinCount() {
        return getFeatureMinCount();
    }

    public int getMinScatters() {
        return getFeatureMinCount();
    }

    public int getThresholdCount() {
        return getFeatureMinCount();
    }

    /** The symbol of the bonus, under the names some games give it. */
    public int getDolphinSymbol() {
        return getBonusSymbol();
    }

    public int getActiveSymbolKey() {
        return getBonusSymbol();
    }

    public int getQueenSymbol() {
        return getBonusSymbol();
    }

    public int getFreeSpinSymbolId() {
        return getScatterSymbol();
    }

    public int getWildCount() {
        return getWildId();
    }

    /** The last reel, 1-based. */
    public int getLastReel() {
        return getNumberOfReels();
    }

    public int getReelCount() {
        return getNumberOfReels();
    }

    public int getRowCount() {
        return getNumberOfRows();
    }

    /** The step of the game: 0 idle, 2 turn open, 3 risk. */
    public int getPhase() {
        return getTurnState();
    }

    public int getFeaturePayout() {
        return getFeaturePay();
    }

    /** The bonus of the last spin has been played (SeaMachine's free spins are won in it). */
    public boolean hasExtraWins() {
        return isDirty();
    }

    /** Shows the named screen of the game over the current one. */
    public void enterScreen(app.game.wheel.ComponentBase screen) {
        addHandler(screen);
    }

    public void setBonusRound(app.game.wheel.ComponentBase screen) {
        addHandler(screen);
    }

    public void registerFeature(app.game.wheel.ComponentBase screen) {
        addHandler(screen);
    }

    public void addFeature(app.game.wheel.ComponentBase screen) {
        addHandler(screen);
    }

    public void addChild(app.game.wheel.ComponentBase screen) {
        addHandler(screen);
    }

    /** The bonus of the board has been found: the cells of the bonus are marked. */
    @Override
    public void markWinningCells() {
        chooseLine();
    }

    /** Marks the bonus symbols on the board with the bonus win (the engine's markWinningCells, with getBonusWin). */
    public void chooseLine() {
        // Every cell holding the bonus symbol is marked, with no minimum count, and putBonus is
        // called even when no cell is found.
        String code = getBoardCode();
        List<app.game.wheel.WheelRowStore.SymbolPosition> cells = new ArrayList<>();
        for (int i = 0; i < getReelCellCount(); i++) {
            if (symbolIdAt(code, i) == getBonusSymbol()) {
                // Cell i stands on reel i / rows (0-based) and row i % rows + 1 (1-based). With 3
                // rows, cell 7 is on reel 2, row 2.
                cells.add(new app.game.wheel.WheelRowStore.SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
            }
        }
        scorer.putBonus(cells, getBonusSymbol(), getBonusWin());
    }

    public boolean isCaptured() {
        return isDirty();
    }

    /** Whether the game has a bonus (the last of the names the family gives it). */
    public boolean usesBigWins() {
        return hasBonus();
    }

    public boolean hasBonus() {
        return super.isAutoplay();
    }

    /** Counts the symbol on the board. */
    public int countCells(int symbol, String code) {
        return countSymbol(symbol, code);
    }

    public app.game.wheel.WheelRowStore getRowStore() {
        return getScorer();
    }

    /** The named button has been pressed (its screen calls this from the press): it takes no second press. */
    public void clickWidget(String name) {
        disableWidget(name);
    }

    /** Pulses the named widget once: it shows its animation from the start, and can be clicked again. */
    public void pulseWidget(String name) {
        app.ui.AnimWidget anim = getAnimWidget(name);
        if (anim != null) {
            // Restarted before it is enabled, so the animation plays from its first frame.
            anim.restart();
        }
        setWidgetEnabled(name, true);
    }

    public void playMusic(String name, boolean loop) {
        playSoundLooped(name, loop);
    }

    public void setAnimPlaying(String name, boolean playing) {
        app.ui.AnimWidget anim = getAnimWidget(name);
        if (anim != null) {
            anim.playing = playing;
        }
    }

    public void setAnimVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    /** Turns the named sprite on or off (app.hulk.game.ZenviTra turns the cars off while a hit plays). */
    public void setSpriteVisible(String name, boolean visible) {
        setWidgetEnabled(name, visible);
    }

    public void setButtonVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void setLabelVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void setFrame(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    /** Gives the named animation the pack's frames {@code prefix}0, 1... */
    public void setWidgetAnim(String name, String prefix) {
        app.ui.AnimWidget anim = getAnimWidget(name);
        if (anim != null) {
            loadFrames(anim, prefix);
        }
    }

    public boolean setGameMode(String scene, boolean reset) {
        return loadScene(scene, reset);
    }

    /** Makes the named button the one the start key presses. */
    public void setStartButton(String name) {
        showWidget(name);
        // Replaces any earlier start button.
        getKeyMap().put(app.core.util.ButtonIds.START, name);
    }

    /** Shows the wins of the last spin again. */
    public void startWinAnimation() {
        // Does nothing unless the head of the handler chain is a SlotGameScreen.
        if (handlerChain instanceof SlotGameScreen) {
            ((SlotGameScreen) handlerChain).sequencer.start();
        }
    }

    /** The random numbers of the game's own draws (the looks of the free spins). */
    protected final java.util.Random rng = new java.util.Random();

    public java.util.Random getRng() {
        return rng;
    }

    /** Symbol {@code position} of line {@code line}, counted from the front or from the back. */
    public int matchSymbol(String code, int line, int position, boolean fromBack) {
        return lineSymbolAt(code, line, position, fromBack);
    }

    /** The current controller of the screen. */
    protected app.game.wheel.ComponentBase activeFlow;

    @Override
    public void addHandler(app.game.wheel.ComponentBase handler) {
        // The three names are set after super.addHandler so they hold the new head of the chain.
        super.addHandler(handler);
        turnScreen = handlerChain;
        activeFlow = handlerChain;
        machine = handlerChain;
    }

    // Still more of the family's names.

    public int getSymbolCount(String code) {
        return countScatters(code);
    }

    public int getSymbolCount(int symbol, String code) {
        return countSymbol(symbol, code);
    }

    /** Symbols {@code symbol} on reel {@code reel} (1-based). */
    public int getSymbolWin(int reel, int symbol) {
        return countSymbolInRow(reel, symbol);
    }

    public int getLanmeNo(int symbol) {
        // symbol is ignored; the current board is used instead.
        return getLanmeNo(getBoardCode());
    }

    /** Sets a value sent with the next turn. */
    public void setSelectedCellAt(int index, int value) {
        setSelectedCell(index, value);
    }

    public void applyFreeSpinState(int index, int value) {
        setSelectedCell(index, value);
    }

    /** Plays (true) or stops the named music. */
    public void setSoundsEnabled(String name, boolean on) {
        if (on) {
            playSoundLooped(name, true);
        } else {
            stopSound(name);
        }
    }

    /** The screen the game shows. */
    protected app.game.wheel.ComponentBase machine;

    /** Where a game sets its own bet levels (its steps up to {@link #getMaxLevel()}), after the family's. */
    public void initValidLevels() {
    }

    public int getMaxLevel() {
        return getMaxBet();
    }

    /** The bonus of the game: some games start it under this name. */
    public void initFeatures() {
    }

    @Override
    public void onBonusStart() {
        // initFeatures is empty here, so starting the bonus does nothing unless a game overrides
        // one of these.
        initFeatures();
    }

    public int getBonusIndex() {
        return getResultCell(0);
    }

    public int getBonusPayout() {
        return super.getWildSymbol();
    }

    public int getBetLimit() {
        return getMaxBet();
    }

    public int getPayMultiplier() {
        return getMultiplier();
    }

    public int getMaxLinesPerSpin() {
        return getLineTotal();
    }

    // Settings some games answer; nothing asks them.

    public boolean isLineWinEnabled() {
        return false;
    }

    public boolean hasSecondaryBoard() {
        return false;
    }

    public boolean isSkippable() {
        return false;
    }

    public boolean usesWildLock() {
        return false;
    }

    public boolean hasLanmeNo() {
        return false;
    }

    public boolean isStickyWild() {
        return false;
    }

    public boolean isLanmeNoEnabled() {
        return false;
    }

    public boolean hasScatterWin() {
        return false;
    }

    /** A win of the free spins joins the win of the round. */
    public void addFreeSpinWin(int amount) {
        // Goes through addWin, so addWin's rule for direct credit applies.
        addWin(amount);
    }

    /** The size the game's scenes are laid out for (the names some games override). */
    @Override
    protected int getWidth() {
        return getLayoutWidth();
    }

    protected int getLayoutWidth() {
        return super.getWidth();
    }

    @Override
    protected int getHeight() {
        return getLayoutHeight();
    }

    protected int getLayoutHeight() {
        return super.getHeight();
    }

    /** Sets the text of the named label. */
    public boolean setColumnText(String name, String text) {
        return setWidgetText(name, text);
    }

    public int getWildSymbolValue(String code) {
        return 0;
    }

    /** Where the bonus cells of the board are kept. */
    protected final app.game.wheel.WheelRowStore bonusSlot = scorer;
}
