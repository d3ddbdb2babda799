/*
 * Slot game that takes its level name, turn limit, board size, scatter symbol, target count and
 * depth from the inherited config. Replay and undo are both on, and variants 1 to 3 have their own
 * symbol name prefixes.
 */
package brimera;

import app.core.util.Pair;
import game.features.SlotGame;

public class BrimeRa extends SlotGame {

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
    return new Pair<>(randomWinSound(), 0);
  }

  @Override
  public String getSymbolName(int variant) {
    switch (variant) {
      case 1: return "sym10_";
      case 2: return "sym11_";
      case 3: return "sym12_";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public boolean hasBonus(int variant) {
    // Only variants 2 and 3 have a bonus; variant 1 and any other value return false.
    return variant == 2 || variant == 3;
  }
}
