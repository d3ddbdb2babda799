/*
 * Mutes the spin sound while the feature runs by emptying the shared static sound name, then sets
 * it to roll0 when the feature ends.
 */
package nordalio;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class WinRollBonus extends LanmeNoFeature {

  public WinRollBonus(SlotGameScreen screen) {
    super(screen);
  }

  @Override
  public void onLanmeNoBegin() {
    super.onLanmeNoBegin();
    SlotGameScreen.sndSpinName = "";
  }

  @Override
  public void onLanmeNoEnd() {
    super.onLanmeNoEnd();
    SlotGameScreen.sndSpinName = "roll0";
  }
}
