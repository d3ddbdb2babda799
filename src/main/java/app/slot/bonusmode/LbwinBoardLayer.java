package app.slot.bonusmode;

import game.features.MainScreen;
import game.features.SlotGame;

/**
 * Main screen that uses the LbwinFeature.
 */

public class LbwinBoardLayer extends MainScreen {
  public LbwinBoardLayer(SlotGame game) {
    super(game);
  }

  @Override
  protected void initStates() {
    // The base states are built first so the free spins state assigned next is not overwritten.
    super.initStates();
    freeGamesState = new LbwinFeature(this);   // assign CUSTOM FREE SPINS CLASS
  }
}
