/*
 * Pick bonus screen. Attaching loads the "BONUS" scene, and the first message moves it from
 * MESSAGE to CHOICE and shows six buttons. Each pick reads the next result cell, multiplies it by
 * total bet, updates the box and total labels, and plays that box's animation. When the third
 * animation ends, showWin shows the total and clears the screen after two seconds.
 */
package app.slot.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class SelroDorGame extends ScreenBase {

    private String buttonSprite = "button";

    private BonusStep bonusStep = BonusStep.MESSAGE;

    /**
     * busy blocks a new pick while an animation runs.
     */
    private boolean busy = false;
    private int totalBonus = 0;
    /**
     * 1-based index into the result cells; it is read at pick time and advanced only when the
     * animation ends.
     */
    private int pickCount = 1;
    /**
     * Seven slots so button numbers 1 to 6 index it directly.
     */
    private final boolean[] openedBoxes = new boolean[7];

    public SelroDorGame(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void attachChild(ComponentBase child) {
        getGame().stopAllSounds();
        getGame().loadScene("BONUS", true);
        getGame().enableButton("button_close");
        getGame().playSoundLooped("bonusfon", true);
        getGame().setText("lb_bp_total", "0");
    }

    @Override
    public void handleMessage(String s) {
        // In MESSAGE any message advances; in CHOICE only the six button names pick.
        switch (bonusStep) {
            case MESSAGE:
                showChoices();
                break;
            case CHOICE:
                switch (s) {
                    case "bonus_button_1":
                        pickBonus(1);
                        break;
                    case "bonus_button_2":
                        pickBonus(2);
                        break;
                    case "bonus_button_3":
                        pickBonus(3);
                        break;
                    case "bonus_button_4":
                        pickBonus(4);
                        break;
                    case "bonus_button_5":
                        pickBonus(5);
                        break;
                    case "bonus_button_6":
                        pickBonus(6);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void showChoices() {
        bonusStep = BonusStep.CHOICE;
        getGame().playSound(buttonSprite);
        getGame().enableButton("button_begin");
        getGame().setWidgetVisible("button_begin", false);
        for (int i = 1; i <= 6; i++) {
            getGame().showButton("bonus_button_" + i);
        }
    }

    private void pickBonus(final int index) {
        // Ignores picks during an animation and repeat picks of the same box.
        if (busy || openedBoxes[index]) {
            return;
        }
        busy = true;
        openedBoxes[index] = true;
        getGame().playSound("bonusbutton");
        getGame().enableButton("bonus_button_" + index);

        // Because busy holds until the callback, picks read cells 1, 2 and 3 in turn.
        int value = getGame().getResultCells()[pickCount];
        AnimWidget sprite = getGame().getAnim("banim_" + index);

        // A cell value of 4 with total bet 10 shows 40 on the box and adds it to the total.
        final int win = value * getGame().getTotalBet();
        totalBonus += win;

        getGame().setText("lb_bp_" + index, "" + win);
        getGame().setText("lb_bp_total", "" + totalBonus);

        sprite.finishCallback = new Callback() {
            @Override
            public void run() {
                getGame().showWidget("lb_bp_" + index);
                getGame().setWidgetVisible("banim_" + index, false);

                // pickCount goes 1, 2, 3 across the callbacks, so showWin runs after the third
                // animation and the count becomes 4.
                if (pickCount++ == 3) {
                    showWin();
                }

                busy = false;
            }
        };

        sprite.play(15);
    }

    private void showWin() {
        for (int i = 1; i <= 6; i++) {
            getGame().enableButton("bonus_button_" + i);
        }

        getGame().showWidget("win_dlg");
        getGame().showWidget("bp_total2");

        getGame().setText("bp_total2", "" + totalBonus);

        // Leaves the result dialog up for 2000 ms before clearing.
        getGame().addTimer(2000, new Callback() {
            @Override
            public void run() {
                clearAll();
            }
        });
    }

    private enum BonusStep {

        MESSAGE, CHOICE
    }
}
