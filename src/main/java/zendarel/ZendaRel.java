/*
 * Slot game that takes its board size, limits, level name and scatter symbol from config, allows
 * replay and undo, and has its own symbol names, fixed sounds for three symbol ids and a bonus on
 * variant 2 only.
 */
package zendarel;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class ZendaRel extends SlotGame {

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
    return config.getScatterChar();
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
    if (cell == SymbolIds.SYMBOL_8) {
      return new Pair<>("threedolphin", 0);
    } else if (cell == SymbolIds.SYMBOL_10) {
      return new Pair<>("electroscat", 0);
    } else if (cell == SymbolIds.SYMBOL_12) {
      result = new Pair<>("symbol_zamena", 0);
    } else {
      result = new Pair<>(randomWinSound(), 0);
    }
    return result;
  }

  @Override
  public String getSymbolName(int variant) {
    switch (variant) {
      case 1: return "sym11_0";
      case 2: return "sym10_00";
      case 3: return "sym13_00";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public boolean hasBonus(int variant) {
    return variant == 2;
  }
}
