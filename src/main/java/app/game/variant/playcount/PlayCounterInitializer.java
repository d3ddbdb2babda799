/*
 * Builds a main screen from a SlotGame and, after the inherited state setup, installs a
 * PlayCounterFeature as its free-games state.
 */
package app.game.variant.playcount;

import game.features.MainScreen;
import game.features.SlotGame;

public class PlayCounterInitializer extends MainScreen {
    public PlayCounterInitializer(SlotGame slotGame) {
        super(slotGame);
    }

    @Override
    protected void initStates() {
        super.initStates();

        freeGamesState = new PlayCounterFeature(this);
    }
}
