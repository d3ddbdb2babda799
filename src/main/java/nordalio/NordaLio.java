/*
 * Slot variant that names symbol images for variants 1 to 3 and picks a win sound for each symbol,
 * falling back to the superclass name or a random sound otherwise. It also supplies WinRollScreen
 * as its main screen.
 */
package nordalio;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class NordaLio extends BaseVariantSlot {

  @Override
  public String getSymbolName(int variant) {
    switch (variant) {
      case 1: return "sym5_";
      case 2: return "sym6_";
      case 3: return "sym7_";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public Pair<String, Integer> resolveSymbol(int reelCount, int cell, int lineIndex) {
    Pair<String, Integer> result;
    if (cell == SymbolIds.SYMBOL_1) {
      return new Pair<>("win_1", 0);
    } else if (cell == SymbolIds.SYMBOL_2) {
      return new Pair<>("win_2", 0);
    } else if (cell == SymbolIds.SYMBOL_3) {
      return new Pair<>("win_3", 0);
    } else if (cell == SymbolIds.SYMBOL_4) {
      return new Pair<>("win_4", 0);
    } else if (cell == SymbolIds.SYMBOL_5) {
      return new Pair<>("win_5", 0);
    } else if (cell == SymbolIds.SYMBOL_6) {
      return new Pair<>("win_6", 0);
    } else if (cell == SymbolIds.SYMBOL_7) {
      return new Pair<>("win_7", 0);
    }
    else {
      result = new Pair<>(randomWinSound(), 0);
    }
    return result;
  }

  @Override
  public MainScreen createMainScreen() {
    return new WinRollScreen(this);
  }
}
