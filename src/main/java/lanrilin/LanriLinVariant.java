/*
 * Slot game set up from the inherited config, with replay and undo on. It sorts symbol ids into
 * groups that share a win sound name and uses LanriLinRoll as its main screen. Variants 1 to 3
 * have their own symbol name prefixes, and other variants use the base names.
 */
package lanrilin;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class LanriLinVariant extends SlotGame {

  @Override
  public boolean allowsReplay() {
    return true;
  }

  @Override
  public String getLevelName() {
    return config.getLevelName();
  }

  @Override
  public int getMaxTurns() {
    return config.getMaxTurns();
  }

  @Override
  public int getBoardWidth() {
    return config.boardWidth;
  }

  @Override
  public int getScatterSymbol() {
    return config.getScatterSymbol();
  }

  @Override
  public int getBoardHeight() {
    return config.boardHeight;
  }

  @Override
  public int getTargetCount() {
    return config.targetCount;
  }

  @Override
  public int getDepth() {
    return config.depth;
  }

  @Override
  public boolean allowsUndo() {
    return true;
  }

  @Override
  public Pair<String, Integer> resolveSymbol(int reelCount, int cell, int lineIndex) {
    Pair<String, Integer> result;
    // Ids 1 to 6 share win_90_100_125, ids 7 to 9 share win_250_400, and ids 10 and 11 share
    // win_750. Ids 12 and 13 each get their own sound, and any other id gets an empty name. Only
    // cell is read, and the second value is always 0.
    if (cell != SymbolIds.SYMBOL_1 && cell != SymbolIds.SYMBOL_2 && cell != SymbolIds.SYMBOL_3 &&
        cell != SymbolIds.SYMBOL_4 && cell != SymbolIds.SYMBOL_5 && cell != SymbolIds.SYMBOL_6) {
      if (cell == SymbolIds.SYMBOL_7 || cell == SymbolIds.SYMBOL_8 || cell == SymbolIds.SYMBOL_9) {
        result = new Pair<>("win_250_400", 0);
      } else if (cell == SymbolIds.SYMBOL_10 || cell == SymbolIds.SYMBOL_11) {
        result = new Pair<>("win_750", 0);
      } else if (cell == SymbolIds.SYMBOL_12) {
        result = new Pair<>("win_9000", 0);
      } else if (cell == SymbolIds.SYMBOL_13) {
        result = new Pair<>("win_substitutes_for_all_symbols", 0);
      } else {
        result = new Pair<>("", 0);
      }
    } else {
      result = new Pair<>("win_90_100_125", 0);
    }
    return result;
  }

  @Override
  public String getSymbolName(int variant) {
    // Unlisted variants defer to the base class name.
    switch (variant) {
      case 1: return "sym10_00";
      case 2: return "sym11_000";
      case 3: return "sym12_000";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public MainScreen createMainScreen() {
    return new LanriLinRoll(this);
  }
}
