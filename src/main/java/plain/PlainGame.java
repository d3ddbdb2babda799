/*
 * Slot machine that adds no behavior; its constructor only passes the game up.
 */
package plain;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class PlainGame extends SlotMachine {

    public PlainGame(SlotGame g) {
        super(g);
    }

}
