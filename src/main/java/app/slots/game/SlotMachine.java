/*
 * Slot game screen that installs a SlotScene through the view factory on enter, exposes
 * configuration values through getters, and prices single pay lines. computeLineWin runs two
 * LineEvaluator passes over the same layout, one with the wild flag off and one with it on. It
 * pays the larger result times the bet amount and lineId, and records the winning positions
 * through addWin. setRiskLevel credits coins when the level rises while no score is outstanding.
 */
package app.slots.game;

import app.audio.AssetPack;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

public class SlotMachine extends AbstractGameScreen {
    public void enter(AssetPack assets, int index) {
    	super.enter(assets, index);
	    // Assigned after super.enter, so this factory is the one in place. createGameState calls
	    // back through createGameScene, which lets a subclass that overrides that method supply
	    // its own scene.
	    viewFactory = new ScreenFactory(this) {
			public SlotGameScreen createGameState() {
				return ((SlotMachine) host).createGameScene();
			}
         };
    }

    public SlotScene createGameScene() {
    	return new SlotScene(this);
    	}

	public boolean needsConfig() {
		return true;
	}
	
    public String getSymbolStrip() {
    	return config.getName();
    	}

    public int getWildId() {
    	return config.getWildId();
    	}

    public int getWildMultiplier() {
		return config.wildMultiplier;
    	}

    public int getScatterSymbol() {
    	return config.getEmptySymbol();
    	}

    public int getFeatureMinCount() {
		return config.symbolCount;
    	}

    public int getFeaturePay() {
    	return config.featureCount;
    	}

    public int getMinBet() {
    	return config.startSymbol;
    	}

    public void initScreen() {
        }

    public boolean isFeatureBlocked() {
    	return false;
    	}

    public LineEvaluator createEvaluator(AbstractGameScreen machine, boolean wilds) {
        return new LineEvaluator(machine, wilds);
    }

    /**
     * reelCount goes to evaluate as its index and to addWin as its line. Example: a winning
     * bestPay of 10, bet amount 2 and lineId 3 give 10 * 2 * 3 = 60.
     */
    public int computeLineWin(int lineId, int reelCount, String layout) {
        int pay;

        LineEvaluator evaluator1 = createEvaluator(this, false);
        evaluator1.evaluate(layout, reelCount);
        LineEvaluator evaluator2 = createEvaluator(this, true);
        
        // If this second pass is skipped, evaluator2.bestPay stays 0, so evaluator1 is chosen
        // whenever it pays anything.
        if(isDoubleEvaluation()) evaluator2.evaluate(layout, reelCount);

        // the better of both evaluations is paid
        if(evaluator1.bestPay > evaluator2.bestPay) {
            pay = evaluator1.bestPay * getBetAmount() * lineId;
            // The wild id is passed only when the winning run contained a wild; otherwise -1 is
            // passed.
            if(pay > 0) addWin(reelCount, evaluator1.startIndex, evaluator1.symbol, evaluator1.hasWild ? getWildId() : -1, pay, true);
        } else {
            // This branch also runs on ties, so equal nonzero pays are recorded from the pass with
            // the flag on, with false as the last argument. A zero pay skips addWin.
            pay = evaluator2.bestPay * getBetAmount() * lineId;
            if(pay > 0) addWin(reelCount, evaluator2.startIndex, evaluator2.symbol, evaluator2.hasWild ? getWildId() : -1, pay, false);
        }

        return pay;
    }

    public boolean isDoubleEvaluation() {
		return true;
	}

	public int getReelsPerLine() {
    	return 5;
    	}

    public boolean hasCombinedPays() {
    	return true;
    	}

	public void setRiskLevel(int level) {
		// Example: raising riskLevel 2 to level 5 while total and pending score are both 0 adds 3
		// coins. Lowering the level never adds coins.
		int bet = level - riskLevel;
		if(bet > 0 && getTotalScore() + getPendingScore() == 0) setCoins(getCoins() + bet);
		super.setRiskLevel(level);
	}



    /**
     * Finds the leftmost run on one line and its pay, leaving the results in public fields that
     * callers read after evaluate. Each call resets hasWild and bestPay.
     */
    public static class LineEvaluator {
        protected AbstractGameScreen machine;

        public int startIndex = 0;
        public int symbol = 0;
        public int bestPay = 0;
        public boolean hasWild;

        private boolean allowWild;

        /** The game whose lines are evaluated. */
        protected AbstractGameScreen screen;

        public LineEvaluator(AbstractGameScreen machine, boolean wilds) {
            this.machine = machine;
            this.screen = machine;
            allowWild = wilds;
        }

        /**
         * j ends as the count of leading wilds. startIndex then ends at the first reel that breaks
         * the run, which equals the run length. Example with five reels W W A A B: j is 2 and
         * symbol is A; the loop passes reel 3 and stops at reel 4, so startIndex is 4 and hasWild
         * is true.
         */
        public void evaluate(String layout, int index) {
            int j;
            hasWild = false;
            // skip the leading wild symbols
            for(j = 0; machine.symbolAt(layout, index, j, allowWild) == machine.getWildId(); ) { j++; if(j >= machine.getNumberOfReels()) break; }
            // If every reel holds the wild, j equals the reel count and symbol and startIndex keep
            // their earlier values; the wild-only pay below can still replace them.
            if(j < machine.getNumberOfReels()) {
                symbol = machine.symbolAt(layout, index, j, allowWild);
                // An empty symbol never starts a run. A symbol after leading wilds only counts
                // when canBeWild allows the wild to stand in for it.
                if(symbol != machine.getEmptySymbol() && (j == 0 || machine.canBeWild(symbol))) {
                    startIndex = j + 1;
                    if(j > 0) hasWild = true;
                    for( ; startIndex < machine.getNumberOfReels(); startIndex++) {
                        int seen = machine.symbolAt(layout, index, startIndex, allowWild);
                        // A wild continues the run only for symbols that canBeWild accepts.
                        if(symbol != seen && (machine.getWildId() != seen || !machine.canBeWild(symbol))) break;
                        if(machine.getWildId() == seen) hasWild = true;
                    }
                }
            }

            bestPay = 0;
            // Symbols in the value list get no table pay. Otherwise the table is indexed by run
            // length, and runs containing a wild are multiplied by getWildMultiplier.
            if(!machine.getValueList().contains(symbol)) {
                int[] table = machine.getPayTable(symbol);
                if(table != null) bestPay = table[startIndex];
                if(bestPay > 0) { }
                if(hasWild) {
                    bestPay *= machine.getWildMultiplier();
                    if(bestPay > 0) { }
                }
            }

            // the leading wilds alone may pay more than the combination
            int wildPay = machine.payForSymbol(layout, index, j);
            // Strictly greater, so on a tie the combination is kept. When the wilds win,
            // startIndex becomes j, the number of leading wilds.
            if(wildPay > bestPay) {
                symbol = machine.getWildId();
                startIndex = j;
                bestPay = wildPay;
            }
        }
    }

    /** Adds the positions of a line win to the scorer. */
    protected void addWin(int line, int fieldSame, int symbol, int wildId, int prize, boolean startToEnd) {
        addWinPositions(line, fieldSame, symbol, wildId, prize, startToEnd);
    }
}
