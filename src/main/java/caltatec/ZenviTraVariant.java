/*
 * Slot game set up from the inherited config, with replay, undo and autoplay on. It maps symbol
 * ids to win sound names and computes a credit value from the last result cells. Its main screen
 * is ZenviTraScreen, and starting a bonus switches to a new ZenviTra screen built on this game.
 */
package caltatec;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class ZenviTraVariant extends SlotGame {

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
    String sound;
    // Ids 1 to 6 share one sound, and 7 to 10 each get their own. Any other id gets an empty name.
    // Only cell is read, and the second value is always 0.
    if (cell != SymbolIds.SYMBOL_1 && cell != SymbolIds.SYMBOL_2 && cell != SymbolIds.SYMBOL_3 &&
        cell != SymbolIds.SYMBOL_4 && cell != SymbolIds.SYMBOL_5 && cell != SymbolIds.SYMBOL_6) {
      if (cell == SymbolIds.SYMBOL_7) {
        sound = "win_250";
      } else if (cell == SymbolIds.SYMBOL_8) {
        sound = "win_400";
      } else if (cell == SymbolIds.SYMBOL_9) {
        sound = "win_1000";
      } else if (cell == SymbolIds.SYMBOL_10) {
        sound = "win_5000";
      } else {
        sound = "";
      }
    } else {
      sound = "win_100_125";
    }
    return new Pair<>(sound, 0);
  }

  @Override
  public boolean isAutoplay() {
    return true;
  }

  @Override
  public void onBonusStart() {
    setScreen(new ZenviTra(this));
  }

  @Override
  public int getWildSymbol() {
    // The multiplier in cell 1 only counts when cell 2 marks a win
    int mult = 0;
    int[] cells = getResultCells();
    // A null array or one with fewer than three cells leaves the multiplier at 0, so the result is
    // 0.
    if (cells != null && cells.length >= 3) {
      if (cells[2] > 0) {
        mult = cells[1];
      }
    }
    // For example, cells {x, 3, 1}, creditPrice 2 and total bet 10 give 3 * 2 * 10 = 60; if
    // cells[2] were 0, the result would be 0.
    return mult * MainGame.creditPrice * getTotalBet();
  }

  @Override
  public String getSymbolName(int variant) {
    // Variants 1 to 3 map to fixed prefixes, and all others fall back to the base class.
    switch (variant) {
      case 1: return "sym8_000";
      case 2: return "sym9_000";
      case 3: return "sym10_000";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public MainScreen createMainScreen() {
    return new ZenviTraScreen(this);
  }
}
