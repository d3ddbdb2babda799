/*
 * Slot variant whose symbol set, wild, scatter and feature settings come from the shared config,
 * with variant pay and scatter wins turned on. Line wins follow the base rule until something has
 * scored. After that, a custom walk along the line treats wilds and scatters as substitutes,
 * applies the wild multiplier and compares the result with the pay for the leading wilds alone.
 * The larger win is recorded, then returned scaled by bet and coefficient.
 */
package dorverel;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class DorveRelSlot extends SlotGame {
	@Override
	public boolean usesVariantPay() {
		return true;
	}

	@Override
	public String getSymbolSet() {
		return config.buildSymbols();
	}

	@Override
	public int getWildChar() {
		return config.getWildChar();
	}

	@Override
	public int getWildMultiplier() {
		return config.wildMultiplier;
	}

	@Override
	public int getScatterChar() {
		return config.getScatterChar();
	}

	@Override
	public int getFeatureScatterCount() {
		return config.featureScatterCount;
	}

	@Override
	public int getFeatureCount() {
		return config.featureCount;
	}

	@Override
	public int getFeatureMultiplier() {
		return config.featureMultiplier;
	}

	@Override
	public boolean isScatterWinAllowed() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
		// Symbol P plays its own win sound; all other symbols share one.
		if (symbol == SymbolIds.P) {
		    return new Pair<String, Integer>("win02", 0);
		}
		return new Pair<String, Integer>("win01", 0);
	}

	@Override
	public String getSymbolName(int symbol) {
		// Symbols 1 to 3 map to their own name prefixes; others fall through to the base names.
		switch (symbol) {
            case 1:
                return "sym7_";

            case 2:
                return "sym8_";

            case 3:
                return "sym9_";
		}
		return super.getSymbolName(symbol);
	}

	@Override
	public boolean hasBonus(int symbol) {
		// Only symbols 2 and 3 count as bonus symbols.
		return symbol == 2 || symbol == 3;
	}

    @Override
    public int computeLineWin(int coef, int column, String code) {
        // Until some score exists, the base line rule applies unchanged.
        if (getTotalScore() == 0) return super.computeLineWin(coef, column, code);

        int i = 0;
        int sym = 0;
        int repeat = 0;
        int wildCount = 0;

        // skip the leading wild and scatter symbols
        while(getSymbolAt(code, column, i) == getWildChar() || getSymbolAt(code, column, i) == getScatterChar()) {
            i++;
            // Stops at the reel count, so on a line made only of wilds and scatters i ends equal
            // to the reel count and sym and repeat stay 0.
            if (i >= getNumberOfReels()) break;
        }
        if (i < getNumberOfReels()) {
            sym = getSymbolAt(code, column, i);
            // repeat counts the positions covered so far, the leading substitutes plus the first
            // real symbol; wild, wild, K gives i = 2 and repeat = 3.
            repeat = i + 1;
            // All leading substitutes together add just one to wildCount.
            if (i > 0) wildCount++;

            // count how far the first real symbol continues, wilds and scatters included
            while (repeat < getNumberOfReels()) {
                int tsym = getSymbolAt(code, column, repeat);
                if (sym != tsym && getWildChar() != tsym && getScatterChar() != tsym) break;
                // Each later wild or scatter adds one, while matching real symbols extend the run
                // without adding.
                if (getWildChar() == tsym || getScatterChar() == tsym) wildCount++;
                repeat++;
            }
        }
        int win = 0;
        // Symbols in valueList pay nothing from the line table. Otherwise the pay for a run of
        // length repeat comes from symbolMap and is multiplied once if any substitute took part;
        // arr[3] = 10 with multiplier 2 gives 20.
        if (valueList.contains(sym) == false) {
            int arr[] = symbolMap.get(sym);
            if (arr != null) {
                win = arr[repeat];
            }
            if (wildCount > 0) {
                win *= getWildMultiplier();
            }
        }
        // i, the number of leading substitutes, goes in as the wild count, and if that pay is
        // larger the line is recorded as i wild positions.
        int plainWin = calcPlainWin(code, column, i);
        if (plainWin > win) {
            win = plainWin;
            recordLineWin(column, i, getWildChar(), getWildChar(), win * getBetAmount() * coef);
        } else if (win > 0) {
            recordLineWin(column, repeat, sym, wildCount > 0 ? getWildChar() : -1, win * getBetAmount() * coef);
        }
        // The amount is scaled by bet and coefficient whether or not anything was recorded; win
        // 20, bet 5 and coef 1 give 100.
        return win * getBetAmount() * coef;
    }

    // The base's line helpers under the names calcLineWin uses.
    private int calcPlainWin(String code, int line, int wildCount) {
        return wildPay(code, line, wildCount);
    }

    private void recordLineWin(int line, int count, int symbol, int wildId, int prize) {
        addWinPositions(line, count, symbol, wildId, prize);
    }
}
