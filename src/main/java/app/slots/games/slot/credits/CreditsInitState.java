/*
 * Main screen for the credits game, which runs CreditsState as its free-games phase.
 */
package app.slots.games.slot.credits;

import game.features.MainScreen;
import game.features.SlotGame;

public class CreditsInitState extends MainScreen {

    public CreditsInitState(SlotGame handler) {
        super(handler);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new CreditsState(this);
    }

}
