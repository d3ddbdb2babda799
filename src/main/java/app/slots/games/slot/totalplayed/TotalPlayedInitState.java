/*
 * Main screen for the total-played game, whose free-games phase is TotalPlayedCounterState, set
 * after the base states are built.
 */
package app.slots.games.slot.totalplayed;

import game.features.MainScreen;
import game.features.SlotGame;

public class TotalPlayedInitState extends MainScreen {


    public TotalPlayedInitState(SlotGame handler) {
        super(handler);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new TotalPlayedCounterState(this);
    }

}
