/*
 * Fruit reel game variant that swaps in its own bet label names and replaces the collect and
 * free-games states with the bonus-start and LanmeNoState handlers.
 */
package app.slots.intl.bonus;

import app.lorrotia.slot.SlotGame;
import app.slot.game.FruitReelGame;

public class IntlBetPanel extends FruitReelGame {

    public IntlBetPanel(SlotGame g) {
        super(g);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        betPlLabelName = "int_betpl_l";
        betPl0LabelName = "int_betpl_r";
    }

    @Override
    protected void initStates() {
        super.initStates();
        collectState = new BonusStartState(this);
        freeGamesState = new LanmeNoState(this);
    }
}
