/*
 * Slot game config whose primary flow is a PlainGame over itself.
 */
package plain;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class PlainConfig extends SlotGame {

    public SlotMachine createPrimaryFlow() {
        return new PlainGame(this);
    }

}
