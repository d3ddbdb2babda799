/*
 * Main screen that replaces the base free-games state with a WinRollBonus once the base states are
 * set up.
 */
package nordalio;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class WinRollScreen extends MainScreen {

  public WinRollScreen(AbstractGameScreen screen) {
    super(screen);
  }

  @Override
  protected void initStates() {
    super.initStates();
    freeGamesState = new WinRollBonus(this);
  }
}
