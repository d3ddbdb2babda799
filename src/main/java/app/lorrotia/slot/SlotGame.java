/*
 * Configures a slot game on the shared screen base. Most settings come from the SlotConfig, and
 * the ScreenFactory made in enter builds SuperSlotScene for play and DoubleUpScene for the idle
 * state. A payline is scored by running LineWinEvaluator from both ends and paying the larger
 * result. The super-turn logic (the superRallaNor pay table, findBestRun's free-spin count, and
 * the locks on bet and line changes) depends on getSuperTurns, getBonusTurns and getFreeGamesLeft.
 * These return -1 in this class, so those branches run only when an override reports positive
 * counts.
 */
package app.lorrotia.slot;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.net.SlotConfig;
import app.screen2.IdleState;
import app.screen2.ScreenBase;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.model.ElementList;

import java.util.HashMap;
import java.util.Map;

public class SlotGame extends AbstractGameScreen {

    /**
     * Maps a symbol id to its pay array, filled from FIRST_SYMBOL_ID upward in the order of
     * config.winTabSuper.
     */
    protected final Map<Integer, int[]> superRallaNor = new HashMap();

    /**
     * Each instance scores one payline from one end. evaluate leaves the result in the public
     * fields endIndex (run length), symbol, hasWild and winAmount.
     */
    public static class LineWinEvaluator {
        SlotGame game;
        public int endIndex = 0;
        public int symbol = 0;
        public boolean hasWild;
        public int winAmount = 0;
        private boolean fromRight;

        public LineWinEvaluator(SlotGame game, boolean fromRight) {
            this.game = game;
            this.fromRight = fromRight;
        }

        /**
         * Skips leading wilds and takes the first non-wild as the line symbol. That symbol must
         * not be scatter, and if wilds came before it, it must pass canExtendWith. The run then
         * extends through equal symbols, or through wilds when the symbol can be substituted. For
         * example, W,A,A,B,A from the left gives symIndex 1, endIndex 3, hasWild true and pays
         * pay[3] times the wild multiplier.
         */
        public void evaluate(String code, int lineNumber) {
            int symIndex = 0;
            hasWild = false;
            int s = game.symbolAt(code, lineNumber, symIndex, fromRight);
            // If every reel is wild, the loop stops with symIndex equal to the reel count and the
            // run block below is skipped; the wildWinAt comparison then decides.
            while (s == game.getWildChar()) {
                symIndex++;
                if (symIndex >= game.getNumberOfReels())
                    break;
                s = game.symbolAt(code, lineNumber, symIndex, fromRight);
            }

            if (symIndex < game.getNumberOfReels()) {
                symbol = game.symbolAt(code, lineNumber, symIndex, fromRight);
                boolean validFirstSymbol = symbol != game.getScatterChar()
                    && (symIndex == 0 || game.canExtendWith(symbol));
                if (validFirstSymbol) {
                    endIndex = symIndex + 1;
                    if (symIndex > 0)
                        hasWild = true;
                    while (endIndex < game.getNumberOfReels()) {
                        int symb = game.symbolAt(code, lineNumber, endIndex, fromRight);
                        // found good symbol
                        if (symbol == symb || ((game.getWildChar() == symb) && game.canExtendWith(symbol))) {
                            if (game.getWildChar() == symb)
                                hasWild = true;
                            endIndex++;
                        } else {
                            break;
                        }
                    }
                }
            }

            winAmount = 0;
            // Symbols in getValueList get no paytable pay here.
            if (!game.getValueList().contains(symbol)) {
                int[] values = game.getPayTable(symbol);
                if (values != null) {
                    // The pay array is indexed by run length, so with 5 reels it needs entries up
                    // to index 5.
                    winAmount = values[endIndex];
                }

                if (winAmount > 0) {
                }

                // whether it has a wild card in a line
                if (hasWild) {
                    winAmount *= game.getWildMultiplier();
                    if (winAmount > 0) {
                    }
                }
            }

            // symIndex is the count of leading wilds. A pure-wild pay larger than the symbol pay
            // replaces the result, with symbol set to wild and endIndex set to that count.
            int wildWin = game.wildWinAt(code, lineNumber, symIndex);
            if (wildWin > winAmount) {
                winAmount = wildWin;
                symbol = game.getWildChar();
                endIndex = symIndex;
            }
        }
    }

    /**
     * The factory casts its host back to SlotGame, so scene creation can go through the two create
     * methods below.
     */
    @Override
    public void enter(AssetPack pack, int levelId) {
        super.enter(pack, levelId);
        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return ((SlotGame)host).createGameState();
            }

            @Override
            public IdleState createIdleState() {
                return ((SlotGame)host).createDoubleUp();
            }
        };
    }

    public SuperSlotScene createGameState() {
        return new SuperSlotScene(this);
    }

    public IdleState createDoubleUp() {
        return new DoubleUpScene(this);
    }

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
    public int getMaxBet() {
        return 25;
    }

    @Override
    public int frameHeightOf(AnimWidget firstIcon) {
        return 106;
    }

    /**
     * winSum is the evaluator's pay times bet amount times lineNumber, for example 10 × 2 × 5 =
     * 100. Ties go to the right-hand evaluator, which is recorded through the six-argument
     * addLineWin with false. A wildId of -1 marks a line without a wild.
     */
    @Override
    public int computeLineWin(int lineNumber, int lineId, String code) {
        LineWinEvaluator evaluatorL = new LineWinEvaluator(this, false);
        evaluatorL.evaluate(code, lineId);

        LineWinEvaluator evaluatorR = new LineWinEvaluator(this, true);
        evaluatorR.evaluate(code, lineId);

        if (evaluatorL.winAmount > evaluatorR.winAmount) {
            int winSum = evaluatorL.winAmount * getBetAmount() * lineNumber;
            if (winSum > 0) {
                addLineWin(lineId, evaluatorL.endIndex, evaluatorL.symbol,
                        evaluatorL.hasWild ? getWildChar() : -1, winSum);
            }
            return winSum;
        } else {
            int winSum = evaluatorR.winAmount * getBetAmount() * lineNumber;
            if (winSum > 0) {
                addLineWin(lineId, evaluatorR.endIndex, evaluatorR.symbol,
                        evaluatorR.hasWild ? getWildChar() : -1, winSum, false);
            }
            return winSum;
        }
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    protected void onWidgetClick(String key) {
        // While a ScreenBase is the handler, clicks on the close key and labelUnusedName3 are
        // dropped and never reach the base class.
        boolean modify = key.equalsIgnoreCase(SlotGameScreen.buttonCloseName)
                || key.equalsIgnoreCase(SlotGameScreen.labelUnusedName3);
        // these keys are ignored while a ScreenBase is shown
        if (modify && handlerChain instanceof ScreenBase) {
            return;
        }
        super.onWidgetClick(key);
    }

    @Override
    public boolean canDoubleUp() {
        return true;
    }

    /**
     * During super or free turns, it returns the first positive result cell from 11 onward, one
     * cell per reel-strip symbol. In bonus turns it returns cell 48. Otherwise it returns 0.
     */
    public int getFeatureTurns() {
        if (getSuperTurns() > 0 || getFreeGamesLeft() > 0) {
            for (int i = 0; i < getReelStrip().length(); i++) {
                int n = getResultCell(11 + i);
                if (n > 0) {
                    return n;
                }
            }
        } else if (getBonusTurns() > 0) {
            return getResultCell(48);
        }
        return 0;
    }

    public int getBonusSum() {
        int a = 0;
        // Sums result cells 50 through 64, which is 15 cells.
        for (int i = 50; i < 65; i++) {
            a += getResultCell(i);
        }
        return a;
    }

    /**
     * -1 keeps every "turns > 0" check in this class false.
     */
    public int getSuperTurns() {
        return -1;
    }

    public int getBonusTurns() {
        return -1;
    }

    public int getFreeGamesLeft() {
        return -1;
    }

    public int getPendingCredits() {
        return 0;
    }

    @Override
    protected void handleCollect() {
        // Resets the border change only when the current handler is a SuperSlotScene.
        if (getSuperTurns() > 0 || getBonusTurns() > 0) {
            if (handlerChain instanceof SuperSlotScene)
                ((SuperSlotScene)handlerChain).resetBorderChange();
        }
        super.handleCollect();
    }

    @Override
    public void setBetLines(int lineNumber) {
        // It throws only when all three hold: a feature is active, the line count differs, and
        // more than one feature turn is left. A featureTurns of 1 lets the change through.
        if ((getSuperTurns() > 0 || getBonusTurns() > 0) && MainGame.betLines!=lineNumber)
            if (getFeatureTurns() > 1)
                throw new IllegalStateException("cant change line during super turns");
        super.setBetLines(lineNumber);
    }

    @Override
    public void setBetAmount(int betAmountId) {
        // Same rule as setBetLines, applied to bet per line.
        if ((getSuperTurns() > 0 || getBonusTurns() > 0) && MainGame.betPerLine!=betAmountId)
            if (getFeatureTurns() > 1)
                throw new IllegalStateException("cant change bet during super turns");
        super.setBetAmount(betAmountId);
    }

    public Map<Integer, int[]> getRallaNor() {
        return superRallaNor;
    }

    @Override
    protected void applyConfig(SlotConfig config) {
        super.applyConfig(config);
        // The map is rebuilt only during super turns; otherwise it keeps its earlier content. An
        // empty winTabSuper throws.
        if (getSuperTurns() > 0) {
            superRallaNor.clear();
            int symbol = SymbolIds.FIRST_SYMBOL_ID;
            if (config.winTabSuper.length < 1)
                throw new RuntimeException("wrong wintab super config");
            for (int[] pays : config.winTabSuper) {
                superRallaNor.put(symbol, pays);
                symbol++;
            }
        }
    }

    @Override
    public int[] getPayouts(int symbol) {
        // Uses the same cell offset as findDominantSymbol: cell 11 plus the symbol's offset from
        // FIRST_SYMBOL_ID. Map.get returns null for a symbol with no super entry.
        if (getSuperTurns() > 0 && getResultCell(11 + (symbol - SymbolIds.FIRST_SYMBOL_ID)) > 0)
            return superRallaNor.get(symbol);
        return super.getPayouts(symbol);
    }

    /**
     * The last symbol whose cell is positive wins; the result is -1 when none is positive.
     */
    protected int findDominantSymbol() {
        int symbol = -1;
        for (int i = 0; i < getReelStrip().length(); i++) {
            if (getResultCell(11 + i) > 0) {
                symbol = i + SymbolIds.FIRST_SYMBOL_ID;
            }
        }
        return symbol;
    }

    /**
     * Immutable result of findBestRun; toString labels lanmeNo as fs.
     */
    public static class LanmeNoResult {
        public final int lanmeNo;
        public final int row;
        public final int bar;
        public final int count;

        public LanmeNoResult(int lanmeNo, int row, int bar, int count) {
            this.lanmeNo = lanmeNo;
            this.row = row;
            this.bar = bar;
            this.count = count;
        }

        @Override
        public String toString() {
            return "(" + "fs=" + lanmeNo + " row=" + row + " bar=" + bar + " count=" + count + ")";
        }
    }

    // longest run of the dominant symbol in each of the three rows; the best row decides the free spins
    protected LanmeNoResult findBestRun() {
        // For each i from 0 to 2, scans row 4 down to 0 at board position row*3+i and tracks the
        // run of the dominant symbol. startRow is the top row of the current run.
        int symbol = findDominantSymbol();
        int[] bestRow = new int[3];
        int[] bestRowLen = new int[3];
        for (int i = 0; i < 3; i++) {
            bestRow[i] = 0;
            bestRowLen[i] = 0;

            int startRow = -1;
            int currSymbol = 0;
            int currRowLen = 0;
            for (int row = 4; row >= 0; row--) {
                currSymbol = boardSymbol(getBoardCode(), row * 3 + i);
                if (currSymbol == symbol) {
                    if (currRowLen == 0) {
                        startRow = row;
                        currRowLen = 1;
                    } else currRowLen++;
                } else {
                    if (currRowLen > bestRowLen[i]) {
                        bestRowLen[i] = currRowLen;
                        bestRow[i] = startRow;
                    }
                    currRowLen = 0;
                    startRow = -1;
                }
            }
            // Closes a run that reaches row 0, which the loop's else branch never saw.
            if (currRowLen > bestRowLen[i]) {
                bestRowLen[i] = currRowLen;
                bestRow[i] = startRow;
            }
        }

        // Strict > keeps the lower i on equal lengths.
        int ibest = -1;
        int bestLen = 0;
        if (bestRowLen[0] > bestLen) {
            ibest = 0;
            bestLen = bestRowLen[0];
        }
        if (bestRowLen[1] > bestLen) {
            ibest = 1;
            bestLen = bestRowLen[1];
        }
        if (bestRowLen[2] > bestLen) {
            ibest = 2;
        }

        if (ibest >= 0) {
            int fsCount = 0;
            // Run lengths 1 to 5 give 1, 3, 5, 10 or 20.
            switch (bestRowLen[ibest]) {
                case 1:
                    fsCount = 1;
                    break;
                case 2:
                    fsCount = 3;
                    break;
                case 3:
                    fsCount = 5;
                    break;
                case 4:
                    fsCount = 10;
                    break;
                case 5:
                    fsCount = 20;
                    break;
            }
            // bar is the run's lowest row. For example, matches at rows 3, 2 and 1 give startRow
            // 3, length 3, bar 1 and 5 free spins.
            return new LanmeNoResult(fsCount, ibest, (bestRow[ibest] - bestRowLen[ibest]) + 1, bestRowLen[ibest]);
        }
        // Null when no position matched in any of the three scans.
        return null;
    }

    @Override
    public int computeFeaturePayout(String code) {
        // On the last free game the payout is read from result cell 28 instead of the base
        // computation.
        if (getFreeGamesLeft() > 0 && getFeatureTurns() == 1) {
            return getResultCell(28);
        }
        return super.computeFeaturePayout(code);
    }

    @Override
    protected Point getCropOrigin() {
        return new Point(54, 77);
    }

    @Override
    protected Point getCropSize() {
        return new Point(640, 510);
    }

    @Override
    protected int getDefaultWidth() {
        // Android uses a fixed 853×480 size; other platforms keep the base size.
        return GameRegistry.platform != GameRegistry.Platform.Android ? super.getDefaultWidth() : 853;
    }

    @Override
    protected int getDefaultHeight() {
        return GameRegistry.platform != GameRegistry.Platform.Android ? super.getDefaultHeight() : 480;
    }

    /** Keeps the scene shown (the main panel) while the help pages are shown over it. */
    public void refreshScreen() {
        pushGui();
    }

    public ElementList findScene(String name) {
        return getElementList(name);
    }

    // The members as the line evaluator and the family's games name them.

    public int getWildChar() {
        return getWildId();
    }

    public int getScatterChar() {
        return getScatterSymbol();
    }

    public boolean canExtendWith(int symbol) {
        return canSubstituteWild(symbol);
    }

    public int wildWinAt(String code, int line, int wildCount) {
        return wildPay(code, line, wildCount);
    }

    public String getReelStrip() {
        return getSymbolStrip();
    }

    /**
     * Static, so findBestRun can call it on the board code directly.
     */
    public static int boardSymbol(String code, int position) {
        return symbolIdAt(code, position);
    }

    protected void addLineWin(int line, int count, int symbol, int wildId, int prize) {
        addWinPositions(line, count, symbol, wildId, prize);
    }

    protected void addLineWin(int line, int count, int symbol, int wildId, int prize, boolean startToEnd) {
        addWinPositions(line, count, symbol, wildId, prize, startToEnd);
    }

    public int getGameType() {
        // Returns the bonus symbol id.
        return getBonusSymbol();
    }

    public int getSymbolCount() {
        return getScatterSymbol();
    }

    public int indexOfSymbol(int symbol, String code) {
        // Returns countSymbol's result, which is a count and not a position.
        return countSymbol(symbol, code);
    }
}
