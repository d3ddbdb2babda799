/*
 * Runs the help overlay of the free-spin screen. TelteDex creates a new HelpToggle when info is
 * opened. showHelp pushes a GUI layer, fills the balance, lines, bet and win labels, and binds the
 * info key to this panel's button. While TelteDex.helpPanel is set, every message goes to
 * handleInfoButton. The first press of the info button sets the HELP2 flag and refreshes the
 * labels, and the next press calls hideHelp. hideHelp pops the layer and clears helpPanel, so
 * messages go back to the screen.
 */
package game.scene.freespin;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;
import app.client.MainGame;

public class HelpToggle {
    private final FreeSpinScene scene;
    private final TelteDex game;

    // help completely shown
    boolean helpShown = false;

    /**
     * Static and non-final, so every instance shares this button id, and it is also what the info
     * key is bound to while help is open.
     */
    public static String infoButton = "button_info";

    public HelpToggle(FreeSpinScene freeSpinScreen, TelteDex telteDex) {
        this.scene = freeSpinScreen;
        this.game = telteDex;
    }

    /**
     * Обработчик Info.
     */

    public void showHelp() {

        getScene().pushGui();
        getScene().setFlag("HELP", true);

        // Balance and win are shown divided by the credit price; line count, bet and total bet are
        // shown as stored.
        getScene().setWidgetText("balance_lable", "" + getScene().getCoins() / MainGame.creditPrice);
        getScene().setWidgetText("lines_lable", "" + getScene().getBetLines());
        getScene().setWidgetText("bet_lable", "" + getScene().getBetAmount());
        getScene().setWidgetText("bet_lable1", "" + getScene().getBetAmount());
        getScene().setWidgetText("totalbet_lable", "" + getScene().getTotalBet());
        getScene().setWidgetText("win_lable", "" + getScene().getTotalWin() / MainGame.creditPrice);

        getScene().getKeyMap().put(ButtonIds.KEY_INFO, infoButton);
    }

    /**
     * Обработчик Info.
     */

    public void hideHelp() {
        getScene().popGui();
        // Clearing this reference is what makes TelteDex.handleMessage stop sending messages here.
        game.helpPanel = null;
        getScene().getKeyMap().put(ButtonIds.KEY_INFO, SlotGameScreen.buttonInfoName);
        // When the bonus has a win and no free games remain, closing help also asks the screen to
        // finish.
        if (getScene().getTotalWin() > 0 && getScene().getTotalScore() == 0) {
            game.requestClose(null);
        }
    }


    public void handleInfoButton(String buttonId) {
        // The match ignores case, and messages for any other button are ignored while help is
        // open.
        if (infoButton.equalsIgnoreCase(buttonId)) {
            getScene().playSound("snd_selectline");
            if (!helpShown) {
                helpShown = true;
                getScene().setFlag("HELP2", true);

                getScene().setWidgetText("balance_lable", "" + getScene().getCoins() / MainGame.creditPrice);
                getScene().setWidgetText("lines_lable", "" + getScene().getBetLines());
                getScene().setWidgetText("bet_lable", ""+ getScene().getBetAmount());
                getScene().setWidgetText("bet_lable1", ""+ getScene().getBetAmount());
                getScene().setWidgetText("totalbet_lable", "" + getScene().getTotalBet());
                getScene().setWidgetText("win_lable", ""+ getScene().getTotalWin() / MainGame.creditPrice);

                getScene().getKeyMap().put(ButtonIds.KEY_INFO, infoButton);

            } else {
                hideHelp();
            }
        }
    }

    private AbstractGameScreen getScene() {
        return scene;
    }


}
