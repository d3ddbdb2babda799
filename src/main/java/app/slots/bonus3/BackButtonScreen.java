/*
 * A help screen with its own back button: attaching it writes the balance label in credits and
 * maps the alternate back key to the back button. A back message, after the base handling, plays
 * the select sound and closes help, and removing a child maps that key back to the help button.
 */
package app.slots.bonus3;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.HelpScreen;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;
import app.client.MainGame;

public class BackButtonScreen extends HelpScreen {
    public static String backButtonName = "b_back";

    public BackButtonScreen(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void attachChild(ComponentBase c) {
        super.attachChild(c);
        getGame().setText("balance_label", ""+getGame().getCoins() / MainGame.creditPrice);
        getGame().getKeyMap().put(ButtonIds.BACK_ALT, backButtonName);
    }

    @Override
    public void handleMessage(String n) {
        super.handleMessage(n);
        if (backButtonName.equalsIgnoreCase(n)) {
            getGame().playSound(SlotGameScreen.sndSelectLineName);
            closeHelp();
        }
    }

    @Override
    public void onChildRemoved(ComponentBase cmp) {
        super.onChildRemoved(cmp);
        getGame().getKeyMap().put(ButtonIds.BACK_ALT, SlotGameScreen.helpButtonName);
    }
}
