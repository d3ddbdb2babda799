/*
 * Help screen that, after the parent setup, shows the bet in label_bet, maps ButtonIds.BACK_BUTTON
 * to the button_back message and disables the bet and spin buttons. handleMessage passes every
 * message to the parent first, then answers button_back with a click sound and closeHelp.
 */
package app.bonus.prize;

import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.HelpScreen;

public class BackButtonBonus extends HelpScreen {

    public static String backButtonId = "button_back";

    public BackButtonBonus(AbstractGameScreen comp) {
        super(comp);
    }

    @Override
    public void attachChild(ComponentBase p) {
        super.attachChild(p);

        getGame().setWidgetText("label_bet", "" + getGame().getBetAmount());

        getGame().getKeyMap().put(ButtonIds.BACK_BUTTON, backButtonId);

        getGame().setWidgetEnabled("button_betone", false);
        getGame().setWidgetEnabled("button_betmax", false);
        getGame().setWidgetEnabled("button_spin", false);
    }

    @Override
    public void handleMessage(String s) {
        super.handleMessage(s);
        if (backButtonId.equalsIgnoreCase(s)) {
            getGame().playSound("click");             
            closeHelp();
        }
    } 
    
}
