/*
 * Main screen for the bonus game, whose free-games phase is an anonymous LanmeNoFeature that
 * clears the shared spin sound name when the feature begins and sets it to roll0 when it ends.
 */
package app.slots.games.slot.bonusgames;

import game.features.LanmeNoFeature;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class BonusGamesInitState extends MainScreen {
    public BonusGamesInitState(AbstractGameScreen handler) {
        super(handler);
    }

    @Override
    protected void initStates() {
        super.initStates();
        this.freeGamesState = new LanmeNoFeature(this){
            @Override
            public void onLanmeNoBegin() {
                super.onLanmeNoBegin();
                // The field is static, so the cleared name reaches beyond this screen until
                // onLanmeNoEnd runs.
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
