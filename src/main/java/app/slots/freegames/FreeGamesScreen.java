/*
 * Configures a free-games slot in which most layout getters read straight from the shared config,
 * and free games and free spins are always reported as on. createMainScreen supplies the main
 * screen, getSymbolName and hasBonus give symbol ids 1 to 3 their meaning, and resolveSymbol gives
 * every symbol the same random result.
 */
package app.slots.freegames;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

public class FreeGamesScreen extends SlotGame{

    @Override
    public MainScreen createMainScreen() {
        return new SumWinState(this);
    }

    @Override
    public boolean hasFreeGames(){
        return true;
    }

  @Override
  public String getSymbolSet() {
    return config.symbolSetName();
  }

  /**
   * Number of reels in slot
   */
  @Override
  public int getReelCount() {
      return config.reelCount();
  }

  /**
   * Number of rows in slot
   */

  @Override
  public int getRowCount() {
      return config.rows;
  }

  /**
   * Number of paylines in game
   */
  @Override
  public int getPayLineCount() {
      return config.payLineCount();
  }

  @Override
  public int getColumnCount() {
      return config.columns;
  }

  @Override
  public int getSymbolHeight() {
      return config.symbolHeight;
  }

  @Override
  public int getSymbolWidth() {
      return config.symbolWidth;
  }

  @Override
  public boolean isFreeSpinEnabled() {
      return true;
  }

  @Override
  public Pair<String, Integer> resolveSymbol(int reel, int symbol, int winLine) {
    return new Pair<String, Integer>(randomWinSound(), 0);
  }
  @Override
  public String getSymbolName(int symbolId) {
    // Ids 1, 2 and 3 get their own names, and any other id falls through to the superclass.
    switch (symbolId) {
      case 1:
          return "sym_10_";
      case 2:
          return "sym_11_";
      case 3:
          return "sym_12_";
    }
    return super.getSymbolName(symbolId);
  }
  @Override
  public boolean hasBonus(int symbol) {
    return symbol == 2;
  }

}
