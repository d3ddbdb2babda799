/*
 * Slot game for the bonus round: the layout values come straight from config, free games, free
 * spins and autoplay always report true, and main-screen creation yields BonusGamesInitState.
 * Winning symbols map to sound names by tier, a bonus start switches the state to
 * BonusGamesController, and the wild value is read from the third result cell, scaled by credit
 * price and total bet.
 */
package app.slots.games.slot.bonusgames;

import app.client.MainGame;
import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class BonusGamesScreen extends SlotGame {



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
  public Pair<String, Integer> resolveSymbol(int id, int symbol, int winLine) {
    // Tiers are checked top to bottom, and id and winLine are not used, so only the symbol picks
    // the sound; the second element is always 0.
    if  (symbol == SymbolIds.SYMBOL_B     ||
            symbol == SymbolIds.SYMBOL_A3  ||
            symbol == SymbolIds.SYMBOL_P  ||
            symbol == SymbolIds.SYMBOL_O  ||
            symbol == SymbolIds.SYMBOL_N  ||
            symbol == SymbolIds.SYMBOL_M
      ) return new Pair<String, Integer>("win_100_125", 0);
    if  (symbol == SymbolIds.SYMBOL_L  ||
            symbol == SymbolIds.SYMBOL_K
            ) return new Pair<String, Integer>("win_150", 0);
    if  (symbol == SymbolIds.SYMBOL_J ||
            symbol == SymbolIds.SYMBOL_I3   ) return new Pair<String, Integer>("win_250", 0);
    if  (symbol == SymbolIds.SYMBOL_H ) return new Pair<String, Integer>("win_500", 0);
    if  (symbol == SymbolIds.SYMBOL_G ) return new Pair<String, Integer>("win_1000", 0);
    // Any symbol in no tier gets an empty sound name.
    return new Pair<String, Integer>("", 0);
  }
  @Override
  public boolean isAutoplay(){
    return true;
  }

  @Override
  public void onBonusStart(){
    setState(new BonusGamesController(this));
  }
  @Override
  public int getWildSymbol(){
    int value = 0;
    int resultCells[] = getResultCells();
    // A null array or one with fewer than three cells leaves value at 0, so the result is 0.
    // Example: cells {4,1,5}, creditPrice 2 and total bet 10 give 5*2*10 = 100.
    if ((resultCells != null) && (resultCells.length >= 3)){
      value = resultCells[2];
    }

    return value * MainGame.creditPrice * getTotalBet();
  }
  @Override
  public String getSymbolName(int symbolId) {
    // Ids 1 to 3 map to fixed names ending in _000; any other id falls back to the superclass.
    switch (symbolId) {
      case 1:
        return "sym10_000";
      case 2:
          return "sym11_000";
      case 3:
          return "sym12_000";
    }
    return super.getSymbolName(symbolId);
  }

  @Override
  public MainScreen createMainScreen() {
    return new BonusGamesInitState(this);
  }

}
