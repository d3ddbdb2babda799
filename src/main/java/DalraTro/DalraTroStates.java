/*
 * Keeps MainScreen's default states but swaps in a free-games feature that clears the static
 * SlotGameScreen.sndSpinName when the feature begins and sets it to roll0 when it ends.
 */
package DalraTro;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;
import game.features.MainScreen;

public class DalraTroStates extends MainScreen {

    public DalraTroStates(AbstractGameScreen stateMachine) {
        super(stateMachine);
    }

    @Override
    protected void initStates() {
        // Base setup runs first, so the assignment below replaces whatever freeGamesState the base
        // assigned.
        super.initStates();
        freeGamesState = new LanmeNoFeature(this) {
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
        };
    }

}
