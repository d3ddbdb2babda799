/*
 * BonusMainView bound to a game, with nothing added or overridden.
 */
package app.slots.reelwin;

import app.lorrotia.slot.SlotGame;
import app.games.slot.bonus.BonusMainView;

public class ReelWinScreen extends BonusMainView {
    public ReelWinScreen(SlotGame game) {
        super(game);
    }
}
