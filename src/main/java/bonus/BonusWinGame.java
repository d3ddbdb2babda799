/*
 * Drives the screen shown after a bonus feature is won. Attaching a child plays the start sound,
 * stamps the time and reads result cell 0 as the feature level. About three seconds later update
 * loads the BONUS and JPOT scenes. A start button message then plays the level's "wins" animation,
 * which hides the win dialog when it finishes, and a separate 9.5 second timer stops all sounds
 * and calls getTurnScreen.
 */
package bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class BonusWinGame extends ScreenBase {
    /**
     * Zero means no scene switch is pending; attachChild sets it and update clears it.
     */
    long startTime = 0;
    int featureLevel;

    public BonusWinGame(AbstractGameScreen game) {
        super(game);
    }

    @Override
    public void attachChild(ComponentBase widget) {
        getGame().playSound("featurestart");
        startTime = System.currentTimeMillis();
        // Used to build the frame prefix, for example level 2 gives "wins2_".
        featureLevel = getGame().getResultCell(0);
    }

    @Override
    public void handleMessage(String message) {
        final AnimWidget widget;
        if (SlotGameScreen.buttonStartName.equalsIgnoreCase(message)) {
            widget = getGame().getAnimWidget("wins");
            // With no "wins" widget there is no animation, callback or timer; only the start sound
            // is stopped.
            if (widget != null) {
                getGame().setFramePrefix(widget, "wins" + featureLevel + "_");
                getGame().playSound("changebet");
                widget.visible = true;
                widget.startFrame = 0;
                widget.frameMillis = 7;
                widget.setLooping(false);
                widget.restart();
                widget.finishCallback = new Callback() {
                    @Override
                    public void run() {
                        getGame().hideWidget("win_dialog");
                        getGame().hideWidget("lb_fs_count");
                        // Cell 0 is read again when the animation finishes, so the label shows its
                        // value at that moment, not featureLevel.
                        getGame().setWidgetText("lb_fs_count", "" + getGame().getResultCell(0));
                    }
                };
                // This timer runs from the button press, whether or not the animation has
                // finished.
                getGame().addTimer(9500, new Callback() {
                    @Override
                    public void run() {
                        getGame().stopAllSounds();
                        getGame().getTurnScreen();
                    }
                });
            }
            getGame().stopSound(SlotGameScreen.buttonStartName);
        }
    }

    @Override
    public void update() {
        super.update();
        // Needs update to be called repeatedly; clearing startTime makes the switch happen only
        // once per attach.
        if (startTime > 0 && System.currentTimeMillis() > startTime + 3000) {
            startTime = 0;
            enableBonusMode();
        }
    }

    public void enableBonusMode() {
        getGame().loadScene("BONUS", true);
        getGame().loadScene("JPOT", false);
        AnimWidget widget = getGame().getAnimWidget("wait");
        if (widget != null) {
            widget.frameMillis = 10;
        }
    }
}
