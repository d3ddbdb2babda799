/*
 * Slot config that fixes the line total at 15 and uses a ValnoTixGame as its primary flow.
 */
package valnotix;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class ValnoTixConfig extends SlotGame {

    public SlotMachine createPrimaryFlow() {
        return new ValnoTixGame(this);
    }

    public int getLineTotal() {
        return 15;
    }

}
