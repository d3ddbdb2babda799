/*
 * Slot game set up from the inherited config, with replay and undo on, a random win sound for
 * every symbol, a bonus only for variant 2, and TorviZaBonus as its main screen. It plays a fixed
 * five lines, so the total bet is five times the static per-line bet.
 */
package torviza;

import app.client.MainGame;
import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class TorviZaVariant extends SlotGame {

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
    // The arguments are unused; the second value is always 0.
    return new Pair<>(randomWinSound(), 0);
  }

  @Override
  public String getSymbolName(int variant) {
    switch (variant) {
      // Variants 1 to 3 map to fixed prefixes, and others fall back to the base class.
      case 1: return "sym5_";
      case 2: return "sym6_";
      case 3: return "sym7_";
      default: return super.getSymbolName(variant);
    }
  }

  @Override
  public boolean hasBonus(int variant) {
    return variant == 2;
  }

  @Override
  public MainScreen createMainScreen() {
    return new TorviZaBonus(this);
  }

  @Override
  public int getBetLines() {
    return 5;
  }

  @Override
  public int getTotalBet() {
    // The five matches getBetLines; for example, a betPerLine of 3 gives a total bet of 15.
    return MainGame.betPerLine * 5;
  }
}
