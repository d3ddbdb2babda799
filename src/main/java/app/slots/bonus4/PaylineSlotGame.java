/*
 * Sets slot rules where the scatter and bonus symbols pay for runs of adjacent reels. applyConfig
 * loads scatter pay tables keyed by bonus level. computeScatterWin and computeBonusWin each pick a
 * table and pass it to computeRunWin, which prices the run from longestRun and collects the
 * winning cells for the scorer. A long enough scatter run grants free games, and the bonus trigger
 * switches to a PickZenviTra state.
 */
package app.slots.bonus4;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore;
import app.net.SlotConfig;
import app.screen2.SlotGameScreen;
import app.slot.screen.SlotScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaylineSlotGame extends SlotScreen {
	
	/**
	 * Scatter pay tables keyed by bonus level (0 or 1, see computeScatterWin); each array is
	 * indexed by run length.
	 */
	private Map<Integer, int[]> paylineMap = new HashMap<Integer, int[]>();
	
	@Override
	public SlotGameScreen createSpinPanel() {
		return new FreeSpinScreen(this);
	}
	
	/**
	 * Maps SYMBOL_1 to SYMBOL_10 and SYMBOL_12 to their sound name with a zero second value; any
	 * other id gets null.
	 */
	@Override
	public Pair<String, Integer> resolveSymbol(int wheel, int symbol, int currentSymbol) {
		if (symbol == SymbolIds.SYMBOL_1) {
			return new Pair<String, Integer>("snd_symbol1", 0);
		} else if (symbol == SymbolIds.SYMBOL_2) {
			return new Pair<String, Integer>("snd_symbol2", 0);
		} else if (symbol == SymbolIds.SYMBOL_3) {
			return new Pair<String, Integer>("snd_symbol3", 0);
		} else if (symbol == SymbolIds.SYMBOL_4) {
			return new Pair<String, Integer>("snd_symbol4", 0);
		} else if (symbol == SymbolIds.SYMBOL_5) {
			return new Pair<String, Integer>("snd_symbol5", 0);
		} else if (symbol == SymbolIds.SYMBOL_6) {
			return new Pair<String, Integer>("snd_symbol6", 0);
		} else if (symbol == SymbolIds.SYMBOL_7) {
			return new Pair<String, Integer>("snd_symbol7", 0);
		} else if (symbol == SymbolIds.SYMBOL_8) {
			return new Pair<String, Integer>("snd_symbol8", 0);
		} else if (symbol == SymbolIds.SYMBOL_9) {
			return new Pair<String, Integer>("snd_symbol9", 0);
		} else if (symbol == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("snd_symbol10", 0);
		}  else if (symbol == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("snd_symbol12", 0);
		}
		return null;
	}
	
	@Override
	public boolean hasFirstLineWin() {
		return getResultCell(0) == 1;
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public void onBonusStart() {
		// move to a different scene that is used for bonus games
		setState(new PickZenviTra(this));
	}
	
	/**
	 * Sums result cells 1 to 3, then scales by bet and credit price: cells 2, 0 and 1 with bet 5
	 * and price 10 give 150.
	 */
	@Override
	public int getWildSymbol() {
		int count = 0;
		int a;
		for (a = 1; a <= 3; a++) {
			count += getResultCell(a);
		}
		return count * getTotalBet() * MainGame.creditPrice;
	}
	
	@Override
	protected void applyConfig(SlotConfig cfg) {
		super.applyConfig(cfg);
		// Clearing first drops tables from an earlier config; a non-numeric key makes
		// Integer.parseInt throw NumberFormatException.
		paylineMap.clear();
		if (config.scatterTab != null) {
			for (Map.Entry<String, int[]> entry: config.scatterTab.entrySet()) {
				paylineMap.put(Integer.parseInt(entry.getKey()), entry.getValue());
			}
		}
		valueList.add(getCurrentPayline());
	}
	
	@Override
	public int computeFeaturePayout(String text) {
		// Free games come only when the scatter run spans at least getRowCount() reels and either
		// the total score is not positive or a gamble feature exists.
		int longestRun = longestRun(getCurrentSymbol());
		if (longestRun >= getRowCount()) {
			if (getTotalScore() <= 0 || hasGambleFeature()) {
				return getPaylineCount();
			}
		}
		return 0;
	}
	
	@Override
	public int computeScatterWin(int fxLevel, String text) {
		// Any score or used turn selects level 1, else 0; a level with no table gives no scatter
		// win.
		int bonusLevel = (getTotalScore() + getUsedTurns() > 0) ? 1 : 0;
		int[] list = paylineMap.get(bonusLevel);
		if (list != null) {
			ArrayList<WheelRowStore.SymbolPosition> locations =
					new ArrayList<WheelRowStore.SymbolPosition>();
			int result = computeRunWin(getCurrentSymbol(), list, fxLevel, locations);
			if (!locations.isEmpty()) {
				scorer.recordLeftWin(locations, getCurrentSymbol(), result);
			}
			return result;
		}
		return 0;
	}
	
	@Override
	public int computeBonusWin(int fxLevel, String text) {
		// Bonus tables come from symbolMap keyed by the bonus symbol; the recorded amount is
		// getWildSymbol(), not the returned result.
		int[] list = symbolMap.get(getCurrentPayline());
		if (list != null) {
			ArrayList<WheelRowStore.SymbolPosition> locations =
					new ArrayList<WheelRowStore.SymbolPosition>();
			int result = computeRunWin(getCurrentPayline(), list, fxLevel, locations);
			if (!locations.isEmpty()) {
				scorer.recordRightWin(locations, getCurrentPayline(), getWildSymbol());
			}
			return result;
		}
		return 0;
	}
	
	@Override
	public void markWinningCells() {
		// no visual marking
	}
	
	/**
	 * Win is amounts[run length] * total bet * fxLevel; amounts {0,0,5,10} and a 3-reel run give
	 * 10 * bet * fxLevel. When positive, one (reel, row + 1) cell per reel is collected, using the
	 * first matching row.
	 */
	private int computeRunWin(int line, int[] amounts, int fxLevel,
			ArrayList<WheelRowStore.SymbolPosition> locations) {
		// determine minimum run
		int base, length, col, a;
		// Index of the first non-zero pay, the shortest paying run: {0,0,5,10} gives 2.
		int minRun = 0;
		for (a = 0; a < amounts.length; a++) {
			if (amounts[a] != 0) {
				minRun = a;
				break;
			}
		}
		
		// return value is zero if no run of minimum 1 or whatever
		base = amounts[longestRun(line)] * getTotalBet() * fxLevel;
		
		locations.clear();
		if (base > 0) {
			for (a = length = 0; a < getNumberOfReels(); a++) {
				col = -1;
				for (int b = 0; b < getNumberOfRows(); b++) {
					if (getBoardSymbol(getBoardCode(),
							a * getNumberOfRows() + b) == line) {
						col = b;
						break;
					}
				}
				// Before minRun reels are collected a miss discards the partial run; afterwards it
				// ends the run. With minRun 2, a hit on reel 0 then a miss resets.
				if (col < 0) {
					if (length < minRun) {
						locations.clear();
						length = 0;
					} else {
						break;
					}
				} else {
					length++;
					locations.add(new WheelRowStore.SymbolPosition(a, col + 1));
				}
			}
			
			// A run still shorter than minRun at the last reel records no cells.
			if (length < minRun) {
				locations.clear();
				// then there was nothing
			}			
		}
		
		return base;
	}
	
	/**
	 * Most consecutive 1-based reels holding the symbol: hits on 1 and 2, a miss on 3, hits on 4
	 * to 6 give 3; the final max covers a run reaching the last reel.
	 */
	private int longestRun(int symbol) {
		int length, a, longest = 0;
		for (a = length = 0; a < getNumberOfReels(); a++) {
			if (getBoardSymbol(a + 1, symbol) > 0) {
				length++;
			} else {
				longest = SymbolIds.max(longest, length);
				length = 0;
			}
		}
		return SymbolIds.max(longest, length);
	}
	
	@Override
	public void initColors() {
		symbolColors.put(0, SymbolIds.parseColor("#ff0000"));
		symbolColors.put(1, SymbolIds.parseColor("#ff6300"));
		symbolColors.put(2, SymbolIds.parseColor("#63bd21"));
		symbolColors.put(3, SymbolIds.parseColor("#007b4a"));
		symbolColors.put(4, SymbolIds.parseColor("#00a5c6"));
		symbolColors.put(5, SymbolIds.parseColor("#005a9c"));
		symbolColors.put(6, SymbolIds.parseColor("#efbd00"));
		symbolColors.put(7, SymbolIds.parseColor("#de006f"));
		symbolColors.put(8, SymbolIds.parseColor("#a5298c"));
		symbolColors.put(9, SymbolIds.parseColor("#5a217b"));
		symbolColors.put(10, SymbolIds.parseColor("#00948c"));
		symbolColors.put(11, SymbolIds.parseColor("#42298c"));
		symbolColors.put(12, SymbolIds.parseColor("#e763a5"));
		symbolColors.put(13, SymbolIds.parseColor("#bd5200"));
		symbolColors.put(14, SymbolIds.parseColor("#ef6342"));
		symbolColors.put(15, SymbolIds.parseColor("#7b63a5"));
		symbolColors.put(16, SymbolIds.parseColor("#bd8439"));
		symbolColors.put(17, SymbolIds.parseColor("#ff3129"));
		symbolColors.put(18, SymbolIds.parseColor("#b50000"));
		symbolColors.put(19, SymbolIds.parseColor("#7b0039"));
	}
	

	/** The scatter: its longest run of reels wins the free games, its pays are the scatter table's. */
	protected int getCurrentSymbol() {
		return getScatterSymbol();
	}

	/** The bonus symbol: it pays for runs of reels, not on lines. */
	protected int getCurrentPayline() {
		return getBonusSymbol();
	}

	protected int getBoardSymbol(String code, int position) {
		return symbolIdAt(code, position);
	}

	/** The count of the symbol on a reel (1-based). */
	protected int getBoardSymbol(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}
}
