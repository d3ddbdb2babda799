package dorverel;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class DorveRelSlot extends SlotGame {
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
	public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
		if (symbol == SymbolIds.P) {
		    return new Pair<String, Integer>("win02", 0);
		}
		return new Pair<String, Integer>("win01", 0);
	}

	@Override
	public String getSymbolName(int symbol) {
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
		return symbol == 2 || symbol == 3;
	}

    @Override
    public int computeLineWin(int coef, int column, String code) {
        if (getTotalScore() == 0) return super.computeLineWin(coef, column, code);

        int i = 0;
        int sym = 0;
        int repeat = 0;
        int wildCount = 0;

        // skip the leading wild and scatter symbols
        while(frontSymbolAt(code, column, i) == getWildId() || frontSymbolAt(code, column, i) == getScatterSymbol()) {
            i++;
            if (i >= getSymbolsPerReel()) break;
        }
        if (i < getSymbolsPerReel()) {
            sym = frontSymbolAt(code, column, i);
            repeat = i + 1;
            if (i > 0) wildCount++;

            // count how far the first real symbol continues, wilds and scatters included
            while (repeat < getSymbolsPerReel()) {
                int tsym = frontSymbolAt(code, column, repeat);
                if (sym != tsym && getWildId() != tsym && getScatterSymbol() != tsym) break;
                if (getWildId() == tsym || getScatterSymbol() == tsym) wildCount++;
                repeat++;
            }
        }
        int win = 0;
        if (valueList.contains(sym) == false) {
            int arr[] = symbolMap.get(sym);
            if (arr != null) {
                win = arr[repeat];
            }
            if (wildCount > 0) {
                win *= getWildMultiplier();
            }
        }
        int plainWin = wildPay(code, column, i);
        if (plainWin > win) {
            win = plainWin;
            addWinPositions(column, i, getWildId(), getWildId(), win * getBetAmount() * coef);
        } else if (win > 0) {
            addWinPositions(column, repeat, sym, wildCount > 0 ? getWildId() : -1, win * getBetAmount() * coef);
        }
        return win * getBetAmount() * coef;
    }
}
