/*
 * Main screen whose disableButtons first runs the superclass version, then also disables the five
 * line buttons numbered 1, 3, 5, 7 and 9.
 */
package torviza;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class TorviZaBonus extends MainScreen {

  public TorviZaBonus(AbstractGameScreen screen) {
    super(screen);
  }

  @Override
  public void disableButtons() {
    super.disableButtons();
    game.disableWidget("button_line_1");
    game.disableWidget("button_line_3");
    game.disableWidget("button_line_5");
    game.disableWidget("button_line_7");
    game.disableWidget("button_line_9");
  }
}
