/*
 * Runs a pick-a-safe bonus round. onEnter fixes the prize, switches the game to BONUS mode, starts
 * the bonus music and hides the collect and unused buttons. A press on one of three door buttons
 * starts a chain of timers and animation callbacks: crack, begin-open, open, prize reveal, then
 * finishBonus. finishBonus makes the continue button the active one, and pressing it hands control
 * back to the start button. The prize is set once on entry and read by the later callbacks; the
 * static name fields must be filled by the constructor before any button press.
 */
package slot.game.feature;

import app.game.gamble.SlotGame;
import app.game.Units;
import app.gui.Widget;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;

public class BonusFeature extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        // Throws ClassCastException if the screen was built with a game that is not a SlotGame.
        return (SlotGame) game;
    }

    /**
     * Static, so every constructor call writes it again and all instances share the same values.
     */
    private static String bonusContinueState;
    private static String[] safeDoorNames;

    /**
     * Written in onEnter and read later by the reveal callback and the win dialog, so onEnter must
     * run before any door is opened.
     */
    private int bonusPrize;

    public BonusFeature(AbstractGameScreen machine) {
        super(machine);
        initConstants();
    }

    private void initConstants() {
        bonusContinueState = "bonus_continue";

        safeDoorNames = new String[3];
        // Door index d maps to widget name "safe_" + (d + 1), so door 0 is "safe_1" and door 2 is
        // "safe_3".
        for (int s = 0; s < safeDoorNames.length; s++) {
            safeDoorNames[s] = "safe_" + (s + 1);
        }
    }

    @Override
    public void onEnter(ComponentBase params) {
        // Win count 0 times stake, e.g. 2 wins at stake 5 gives 10. Unlike the balance label
        // below, it is not divided by Units.CREDIT_SCALE.
        bonusPrize = getGame().getWinCount(0) * getGame().getStake();
        if (bonusPrize == 0) {
        }

        getGame().setGameMode("BONUS", true);// NON-NLS

        getGame().clearAll();
        getGame().setSoundsEnabled(SlotMachine.bonusMusic, true);
        // Integer division drops any remainder, e.g. with a scale of 100, credits of 1250 show as
        // "12".
        getGame().setLabel(SlotGameScreen.balanceLabelName, "" + (getGame().getCredits() / Units.CREDIT_SCALE));
        getGame().hideWidget(SlotGameScreen.buttonCollectName);
        getGame().hideWidget(SlotGameScreen.buttonUnusedName);
    }

    private void openSafeDoor(int door) {
        // Hides all three door widgets before the chosen door's animation plays.
        for (String name: safeDoorNames) {
            getGame().hideWidget(name);
        }

        getGame().setWidgetVisible("upper_text", false);

        Widget manClosed = getGame().findFrame("man");
        // Every widget name uses door + 1, so door 0 uses "man_1", "crack_1", "beginopen_1",
        // "open_1" and "lb_pr_1".
        final Widget manOpen = getGame().findFrame("man_" + (door + 1));
        final AnimWidget crack = getGame().findSprite("crack_" + (door + 1));
        final AnimWidget beginOpen = getGame().findSprite("beginopen_" + (door + 1));
        final AnimWidget open = getGame().findSprite("open_" + (door + 1));
        final String prizeLabel = "lb_pr_" + (door + 1);

        // Runs as the open animation's onFinished. It shows the prize label, then after 2000 ms
        // hides the open sprite and the label and ends the round.
        final Callback showPrize = new Callback() {
            @Override
            public void run() {
                getGame().playSound("bonus_reveal_prize");// NON-NLS
                getGame().setLabel(prizeLabel, "" + bonusPrize);
                getGame().showWidget(prizeLabel);

                final AnimWidget open1 = open;
                final String prizeLabel1 = prizeLabel;
                getGame().addTimer(2000L, new Callback() {
                    @Override
                    public void run() {
                        open1.visible = false;
                        getGame().setWidgetVisible(prizeLabel1, false);
                        finishBonus();
                    }
                });
            }
        };

        final Callback openDoor = new Callback() {
            @Override
            public void run() {
                // Clears the hook before the next animation starts so that a later finish of
                // beginOpen cannot start the door opening a second time.
                beginOpen.onFinished = null;
                beginOpen.visible = false;
                open.onFinished = showPrize;
                open.play(10);
            }
        };

        getGame().playSound("bonus_open_safe_door");// NON-NLS

        manClosed.visible = false;
        manOpen.visible = true;

        final AnimWidget crack1 = crack;
        final Widget manOpen1 = manOpen;
        final AnimWidget beginOpen1 = beginOpen;
        // The crack loops at 4 ms per frame until the 3000 ms timer below stops it and starts the
        // begin-open animation.
        crack.setLooping(true);
        crack.frameMillis = 4;
        crack.visible = true;
        crack.restart();
        getGame().addTimer(3000L, new Callback() {
            @Override
            public void run() {
                crack1.stop();
                crack1.visible = false;
                manOpen1.visible = false;
                beginOpen1.onFinished = openDoor;
                beginOpen1.play(10);
            }
        });
    }

    private void finishBonus() {
        getGame().clearAll();
        getGame().playSound("bonus_outro");// NON-NLS

        getGame().showWidget("win_dialog");// NON-NLS
        getGame().showWidget("win_dialog-text");// NON-NLS
        getGame().setLabel("lb_bonus_win", "" + bonusPrize);// NON-NLS
        getGame().showWidget("lb_bonus_win");// NON-NLS
        getGame().showWidget(bonusContinueState);
        // Makes the continue widget the active button; onButton compares names against this same
        // value.
        getGame().getState().put(ButtonIds.ACTIVE, bonusContinueState);
    }

    @Override
    public void onButton(String name) {
        // Name matching ignores case. A null name matches neither branch and does nothing.
        if (bonusContinueState.equalsIgnoreCase(name)) {
            getGame().getState().put(ButtonIds.ACTIVE, SlotGameScreen.buttonStartName);
            spinAgain();

            getGame().playSound("button");// NON-NLS
        }
        else {
            // The loop has no break, but the three names differ, so at most one door opens per
            // press.
            for (int d = 0; d < safeDoorNames.length; d++) {
                if (safeDoorNames[d].equalsIgnoreCase(name)) {
                    openSafeDoor(d);
                }
            }
        }
    }

    /** Back to the reels. */
    protected void spinAgain() {
        // Calls the screen's own clearAll, not the game's.
        clearAll();
    }
}
