package app.slot.bonusgames;

import game.features.LanmeNoFeature;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

/**
 * Main screen that turns off the spin sound during free spins.
 */

public class ZenviTraBoard extends MainScreen {
  public ZenviTraBoard(AbstractGameScreen screen) {
    super(screen);
  }

  @Override
  protected void initStates() {
    super.initStates();
    // Assigned after super.initStates() so this feature replaces whatever free games state the
    // base class set up.
    freeGamesState = new LanmeNoFeature(this){
      @Override
      public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
				// The spin sound name is cleared when free games begin and restored in
				// onLanmeNoEnd below.
				SlotGameScreen.sndSpinName = "";
      }

      @Override
      public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
				SlotGameScreen.sndSpinName = "roll0"; // bring back roll sound
      }
    };
  }
}
