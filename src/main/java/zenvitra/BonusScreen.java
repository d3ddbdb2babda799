/*
 * Runs a pick-a-crystal bonus round. Attaching the screen loads the bonus scene, hides base-game
 * buttons and puts a click handler on each of six crystal animations. Each pick reveals a win
 * built from game state and the bet, and a busy flag blocks further picks until its fade ends.
 * After the third pick every click area is removed, and a second later the outro dialog appears
 * and rebinds the action key. A continue message then restores the start button on that key and
 * clears the screen.
 */
package zenvitra;

import app.game.gamble.SlotGame;
import app.gui.Widget;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.core.util.ButtonIds;
import app.client.MainGame;
import app.screen2.SlotGameScreen;
import app.screen2.ScreenBase;

public class BonusScreen extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }


    /**
     * Crystal animation names and win label names share an index from 0 to 5, so a pick at index i
     * shows its value in barNames[i].
     */
    private static String[] idleNames = new String[6];

    private static String[] barNames = new String[6];

    static {
        for (int i = 0; i < 6; i++) {
            idleNames[i] = "crystalidle" + (i + 1);
            barNames[i] = "lb_bp_" + (i + 1);
        }
    }

    /**
     * Counts picks made so far, from 1 to 3 during play, and also gives the state index that each
     * pick's value is read from.
     */
    private int spinCount;

    private int totalWin;

    /**
     * Set on each pick and cleared when its fade finishes, except after the third pick, where it
     * stays set so no further pick is accepted.
     */
    private boolean busy = false;

    private static final String continueEvent = "bonus_continue";

    public BonusScreen(AbstractGameScreen machine) {
        super(machine);
    }

    @Override
    public void attachChild(ComponentBase child) {
        getGame().stopAllSounds();
        getGame().loadScene("BONUS", true);
        getGame().hideWidget(SlotGameScreen.buttonMaxName);
        getGame().hideWidget(SlotGameScreen.buttonCloseName);
        getGame().hideWidget(SlotGameScreen.buttonCollectName);
        getGame().hideWidget(SlotGameScreen.buttonUnusedName);
        getGame().setLabelText(SlotGameScreen.balanceLabelName, getGame()
                .getCoins()
                / MainGame.creditPrice + "");
        getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
        getGame().getAnim("idle_anim").frameMillis = 10;

        getGame().setWidgetVisible("intro_back", false);
        getGame().setWidgetVisible("intro_door", false);
        getGame().setWidgetVisible("intro_front", false);

        for (int i = 0; i < idleNames.length; i++) {
            // Copied into a final local so each handler keeps its own index.
            final int barIndex = i;
            getGame().getAnim(idleNames[i])
                    .setClickHandler(new Callback() {
                        @Override
                        public void run() {
                            onBarPicked(barIndex);
                        }
                    });
            getGame().getAnim(idleNames[i]).frameMillis = 10;
        }
        spinCount = 0;
        totalWin = 0;
    }

    private void onBarPicked(final int index) {
        // ignore picks while the previous one is still fading out
        if (busy) {
            return;
        }
        busy = true;
        spinCount++;
        getGame().playSound("pick");
        // The picked crystal loses its click area at once, so it cannot be picked a second time.
        getGame().getAnim(idleNames[index]).removeClickArea();
        // Pick n is worth state value n times the total bet. For example, a state value of 5 with
        // a bet of 10 gives 50, which is added to the running total.
        final int winAmount = getGame().getStateValue(spinCount)
                * getGame().getTotalBet();
        totalWin += winAmount;
        final boolean lastRound = spinCount == 3;

        final Widget widget = getGame().getWidget(idleNames[index]);
        // Fades the crystal from alpha 1 to 0 over 300 ms. The callback then hides it, restores
        // alpha to 1 and reveals its win label.
        scene.action.Fade.fade(widget, 300, 1, 0, new Callback() {
            @Override
            public void run() {
                widget.visible = false;
                widget.alpha = 1;
                getGame().playSound("win_crystal_" + spinCount);
                widget.visible = false;
                getGame().setLabelText(barNames[index], winAmount + "");
                getGame().showWidget(barNames[index]);
                if (lastRound) {
                    for (String n : idleNames) {
                        getGame().getAnim(n).removeClickArea();
                    }
                    getGame().addTimer(1000, new Callback() {
                        @Override
                        public void run() {
                            showOutro();
                        }
                    });
                } else {
                    busy = false;
                }
            }
        });

    }

    private void showOutro() {
        getGame().stopAllSounds();
        getGame().playSound("bonus_outro");
        getGame().showWidget("bonus_dialog");
        getGame().showWidget(continueEvent);
        // Maps the action button to the continue event that handleMessage checks for.
        getGame().getKeyMap().put(ButtonIds.ACTION, continueEvent);
        getGame().setLabelText("lb_bp_total", totalWin + "");
        getGame().showWidget("lb_bp_total");
    }

    @Override
    public void handleMessage(String message) {
        if (continueEvent.equalsIgnoreCase(message)) {
            getGame().getKeyMap().put(ButtonIds.ACTION,
                    app.screen2.SlotGameScreen.buttonStartName);
            clearAll();
        }
    }
}
