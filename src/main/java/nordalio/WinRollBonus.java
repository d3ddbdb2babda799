package nordalio;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class WinRollBonus extends LanmeNoFeature {

  public WinRollBonus(SlotGameScreen screen) {
    super(screen);
  }

  @Override
  public void onRollStop() {
    super.onRollStop();
    SlotGameScreen.sndSpinName = "";
  }

  @Override
  public void onRollStart() {
    super.onRollStart();
    SlotGameScreen.sndSpinName = "roll0";
  }
}
