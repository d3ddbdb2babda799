/*
 * Slot game that reads its level name, turn limit, board size, scatter symbol, target count and
 * depth from config, and always allows both replay and undo.
 */
package welberio;

import app.core.util.Pair;
import game.features.SlotGame;

public class WelbeRio extends SlotGame {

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
    return new Pair<>(randomWinSound(), 0);
  }

  @Override
  public String getSymbolName(int variant) {
    switch (variant) {
      case 1: return "sym11_0";
      case 2: return "sym10_0";
      case 3: return "sym12_00";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public boolean hasBonus(int variant) {
    return variant == 2 || variant == 3;
  }
}
