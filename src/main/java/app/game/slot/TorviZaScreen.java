/*
 * Slot screen that, after the base button disabling, also disables the odd-numbered line buttons
 * 1, 3, 5, 7 and 9 by name.
 */
package app.game.slot;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class TorviZaScreen extends SlotGameScreen {

    public TorviZaScreen(AbstractGameScreen o) {
        super(o);
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        game.disableWidget("button_line_1");
        game.disableWidget("button_line_3");
        game.disableWidget("button_line_5");
        game.disableWidget("button_line_7");
        game.disableWidget("button_line_9");
    }
}
