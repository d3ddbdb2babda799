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
        machine.disableButton("button_line_1");
        machine.disableButton("button_line_3");
        machine.disableButton("button_line_5");
        machine.disableButton("button_line_7");
        machine.disableButton("button_line_9");
    }
}
