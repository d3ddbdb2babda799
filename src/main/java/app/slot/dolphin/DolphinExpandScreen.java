/*
 * Customises the base free-spin feature for the dolphin expanding-reel mode. The intro starts an
 * ambient loop and a trigger sound, then plays an intro animation whose finish callback calls
 * finish(). The outro restarts two ended animations and a water-filling loop before the base outro
 * runs. When the trigger message arrives, the total-win widgets and those two animations are
 * hidden, and a closing animation plays; its callback restores the start key, shows the next win
 * and zeroes the win label.
 */
package app.slot.dolphin;

import app.core.util.ButtonIds;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class DolphinExpandScreen extends FreeSpinFeature {
    public DolphinExpandScreen(SlotGameScreen gameScreen) {
        super(gameScreen);
    }

    @Override
    protected void initKeys() {
        super.initKeys();
        lbFsMultiplier = "";
        buttonName = "button_down";
        minLines = 20;
        maxLines = 24;
    }

    @Override
    protected void playIntro() {
        // The sequencer and all sounds are stopped first so that base-game audio does not overlap
        // the feature sounds started next.
        screen.stopSequencer();
        getGui().stopAllSounds();

        getGui().playSoundLooped(SlotMachine.freespinAmbient, true);
        getGui().playSound("generic_feature_trigger");

        final AnimWidget anim1 = getGui().getAnimWidget("expanded_anim_1");
        anim1.finishCallback = new Callback() {
            @Override
            public void run() {
                // Clearing the callback before finish() stops a replay of this widget from
                // finishing the feature a second time.
                anim1.finishCallback = null;
                anim1.playing = false;
                finish();
            }
        };
        anim1.play(10);
    }

    @Override
    protected void playOutro() {
        AnimWidget anim2 = getGui().getAnimWidget("expanded_anim_2");
        AnimWidget anim3 = getGui().getAnimWidget("expanded_anim_3");
        // Only ended animations are restarted, so one still running keeps its current frame.
        if (anim2.isEnded()) {
            anim2.restart();
        }
        if (anim3.isEnded()) {
            anim3.restart();
        }
        getGui().playSoundLooped("dolphin_expanding_reel_filling_with_water", true);
        super.playOutro();
    }

    @Override
    protected void setFreeSpinLayout(boolean visible) {
        super.setFreeSpinLayout(visible);
        getGui().setWidgetVisible("expanded_anim_2", visible);
        getGui().setWidgetVisible("expanded_anim_3", visible);
    }

    @Override
    public void onMessage(String e) {
        // The comparison ignores case, so any casing of the trigger name starts the closing
        // sequence.
        if (triggerName.equalsIgnoreCase(e)) {
            lastBonusTime = 0L;

            getGui().playSound(buttonName);

            for (String name : totalWinKeys) {
                getGui().setWidgetVisible(name, false);
            }

            final AnimWidget anim4 = getGui().getAnimWidget("expanded_anim_4");
            anim4.finishCallback = new Callback() {
                @Override
                public void run() {
                    anim4.finishCallback = null;
                    anim4.playing = false;
                    // This runs only after anim4 ends, so the START key goes back to the normal
                    // start button once the closing animation is over.
                    getGui().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
                    screen.showNextWin();
                    getGui().resetWidget(SlotMachine.buttonRisk);
                    getGui().setWidgetText(SlotGameScreen.winLabelName, "0");
                }
            };
            getGui().setWidgetVisible("expanded_anim_2", false);
            getGui().setWidgetVisible("expanded_anim_3", false);
            anim4.play(10);
        }
    }
}
