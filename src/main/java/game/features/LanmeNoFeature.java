/*
 * Drives a turn-based feature state on the slot screen. onEnter chooses between an idle prompt and
 * the running layout from the machine's remaining and used turns, and start marks the feature
 * active and hands off to finishRound or readyState. Two timestamps act as timers checked in
 * onDispose. introStartTime is set by onLanmeNoStep and, after 2000 ms, hides the counters and
 * calls start. outroStartTime is set by handlePendingStops and calls showNextWin after 3000 ms
 * unless onAutoStart ends it sooner. onLanmeNoEnd hides the widgets the other methods show.
 */
package game.features;

import app.client.MainGame;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import app.ui.AnimWidget;

public class LanmeNoFeature extends LanmeNoState {

    /**
     * Set when the running layout is shown and cleared when the outro begins; it keeps isActive
     * true while no turns remain.
     */
    protected boolean lanmeNoActive = false;
    /**
     * Epoch-millisecond start of the intro; 0 means no intro is pending.
     */
    public long introStartTime = 0;
    /**
     * Epoch-millisecond start of the outro; 0 means none is pending, and onAutoStart acts only
     * while it is set.
     */
    long outroStartTime = 0;

    public LanmeNoFeature(SlotGameScreen game) {
        super(game);
    }

    /**
     * A feature with turns left or already used resumes in the running layout; otherwise the idle
     * prompt with an enabled start button is shown.
     */
    @Override
    public void onEnter(GameState previousState) {
        game.showButtons();
        onLanmeNoBegin();
        if (getMachine().getRemainingTurns() > 0 || getMachine().getUsedTurns() > 0) {
            lanmeNoActive = true;
            showLanmeNoStart();
        } else {
            lanmeNoActive = false;
            showIdle();
        }
    }


    @Override
    public boolean isActive() {
        return getMachine().getRemainingTurns() > 0 || lanmeNoActive;
    }

    /**
     * Shows the top banners and clears the message; the cast requires the screen to be a
     * MainScreen.
     */
    @Override
    public void onLanmeNoBegin() {
        getMachine().showWidget("freetop");
        getMachine().showWidget("redspace");
        ((MainScreen)game).showMessage(FeatureMessage.NONE);
    }

    /**
     * Starts the intro: the timestamp makes onDispose hide the counters and call start once 2000
     * ms have passed.
     */
    @Override
    public void onLanmeNoStep() {
        getMachine().playSound("featurestart");

        getMachine().showWidget("freegamestab");
        getMachine().showWidget("freegametab");

        showCounters();

        introStartTime = System.currentTimeMillis();
    }

    /**
     * Shows the pic15morefreegames banner in place of pic15freegames only when the machine has
     * that widget.
     */
    public void showCounters() {
        if (getMachine().hasWidget("pic15morefreegames"))
            getMachine().showWidget("pic15morefreegames");
        else
            getMachine().showWidget("pic15freegames");

        getMachine().showWidget("picallprizesx3");
        getMachine().showWidget("15more");
        getMachine().showWidget("allprizesx3");
        getMachine().showWidget("morefreegames");
    }

    /**
     * Starts the outro and shows the total as risk level divided by credit price with integer
     * division, so 1250 at a price of 100 shows 12. Clearing lanmeNoActive lets isActive turn
     * false once no turns remain.
     */
    @Override
    public void handlePendingStops() {
        outroStartTime = System.currentTimeMillis();
        lanmeNoActive = false;

        getMachine().showWidget("freegamestab");
        getMachine().showWidget("freegametab");

        getMachine().showWidget("featurewin");
        getMachine().showWidget("picfeaturewin");

        getMachine().showWidget("credits");

        getMachine().showWidget("lb_fs_total_win");
        getMachine().setWidgetText("lb_fs_total_win", getMachine().getRiskLevel() / MainGame.creditPrice + "");

        getMachine().stopSound("moneygame");

        getMachine().playSound("featureend");
    }

    /**
     * Stops both feature sounds and hides every widget the other methods show, including the
     * shared win, total-win and credit labels.
     */
    @Override
    public void onLanmeNoEnd() {
        getMachine().stopSound("featurestart");
        getMachine().stopSound("moneygame");
        getMachine().setWidgetVisible("freetop", false);
        getMachine().setWidgetVisible("pic15morefreegames", false);
        getMachine().setWidgetVisible("freegamestab", false);
        getMachine().setWidgetVisible("freegametab", false);
        getMachine().setWidgetVisible("pic15freegames", false);
        getMachine().setWidgetVisible("pressabutton", false);
        getMachine().setWidgetVisible("freegame", false);
        getMachine().setWidgetVisible("lb_fs_played", false);
        getMachine().setWidgetVisible("lb_fs_count", false);
        getMachine().setWidgetVisible("of", false);
        getMachine().setWidgetVisible("redspace", false);
        getMachine().setWidgetVisible("featurewin", false);
        getMachine().setWidgetVisible("picfeaturewin", false);
        getMachine().setWidgetVisible("credits", false);
        getMachine().setWidgetVisible("lb_fs_total_win", false);
        getMachine().setWidgetVisible("morefreegames", false);
        getMachine().setWidgetVisible("win_pic", false);
        getMachine().setWidgetVisible(SlotGameScreen.winLabelName, false);
        getMachine().setWidgetVisible(SlotGameScreen.totalWinLabelName, false);
        getMachine().setWidgetVisible(SlotGameScreen.creditLabelName, false);
        getMachine().setWidgetVisible(SlotGameScreen.labelUnusedName5, false);
    }

    /**
     * The guard shows the running layout only once, so later calls do not restart the looped
     * sound. Turn state 2 finishes the round; any other state starts the ready state.
     */
    @Override
    public void start() {
        if (!lanmeNoActive) {
            lanmeNoActive = true;
            showLanmeNoStart();
        }
        if (getMachine().getTurnState() == 2) {
            game.finishRound();
        } else {
            game.readyState.start();
        }
    }

    /**
     * Acts only during the outro. Turning auto start on ends the outro at once and moves to the
     * next win; turning it off leaves the 3000 ms timer running.
     */
    @Override
    public void onAutoStart() {
        if (outroStartTime > 0) {
            // toggle auto start while the outro is shown
            boolean on = !getMachine().isWidgetChecked(SlotGameScreen.checkAutoStartName);
            getMachine().setWidgetChecked(SlotGameScreen.checkAutoStartName, on);
            if (on) {
                outroStartTime = 0;
                getMachine().playSound(SlotGameScreen.autoStartStartName);
                game.showNextWin();
            } else {
                getMachine().playSound(SlotGameScreen.autoStartStopName);
            }
        }
    }


    /**
     * Idle prompt shown when onEnter finds no turns. With remaining turns the counter banners
     * appear; otherwise the 15freegames banners appear.
     */
    public void showIdle() {
        getMachine().playSound(SlotGameScreen.labelUnusedName1);
        getMachine().enableWidget(SlotGameScreen.buttonStartName);
        getMachine().showWidget("freegamestab");
        getMachine().showWidget("freegametab");

        if (getMachine().getRemainingTurns() > 0) {
            showCounters();
        } else {
            getMachine().showWidget("pic15freegames");
            getMachine().showWidget("15freegames");
            getMachine().showWidget("freegames15");
        }
        getMachine().showWidget("picallprizesx3");
        getMachine().showWidget("allprizesx3");

        // The instanceof test already rejects null.
        Widget w = getMachine().getWidget("pressabutton");
        if (w != null && w instanceof AnimWidget) {
            AnimWidget anim = (AnimWidget) w;
            anim.frameMillis = 2;
        }
        getMachine().showWidget("pressabutton");
    }

    /**
     * Swaps the intro and idle banners for the running counters, both reset to 0, disables the
     * start button and loops the moneygame sound.
     */
    public void showLanmeNoStart() {
        getMachine().stopSound("featurestart");
        getMachine().playSoundLooped("moneygame",true);

        getMachine().disableWidget(SlotGameScreen.buttonStartName);
        getMachine().setWidgetVisible("pressabutton", false);

        getMachine().setWidgetVisible("pic15morefreegames", false);
        getMachine().setWidgetVisible("freegamestab", false);
        getMachine().setWidgetVisible("freegametab", false);
        getMachine().setWidgetVisible("pic15freegames", false);
        getMachine().setWidgetVisible("picallprizesx3", false);
        getMachine().setWidgetVisible("allprizesx3", false);
        getMachine().setWidgetVisible("15freegames", false);
        getMachine().setWidgetVisible("15more", false);
        getMachine().setWidgetVisible("freegames15", false);
        getMachine().setWidgetVisible("morefreegames", false);

        getMachine().showWidget("freegame");
        getMachine().showWidget("lb_fs_played");
        getMachine().setWidgetText("lb_fs_played", "0");

        getMachine().showWidget("of");
        getMachine().showWidget("lb_fs_count");
        getMachine().setWidgetText("lb_fs_count", "0");

        getMachine().showWidget("win_pic");
        getMachine().showWidget(SlotGameScreen.winLabelName);
        getMachine().showWidget(SlotGameScreen.totalWinLabelName);
        getMachine().showWidget(SlotGameScreen.creditLabelName);
        getMachine().showWidget(SlotGameScreen.labelUnusedName4);
        getMachine().showWidget(SlotGameScreen.labelUnusedName5);
    }

    /**
     * Besides refreshing the count labels with used turns and with remaining turns plus one, this
     * checks both timers. A timer fires only on a call made after its deadline, and it is zeroed
     * first so it fires once.
     */
    @Override
    public void onDispose() {
        getMachine().setWidgetText(SlotGameScreen.fsCountLabelName, getMachine().getUsedTurns() + "");
        getMachine().setWidgetText(SlotGameScreen.fsPlayedLabelName, (getMachine().getRemainingTurns() + 1) + "");

        if (introStartTime > 0 && System.currentTimeMillis() > introStartTime + 2000) {
            introStartTime = 0;
            hideCounters();
            start();
        }
        if (outroStartTime > 0 && System.currentTimeMillis() > outroStartTime + 3000) {
            outroStartTime = 0;
            game.showNextWin();
        }
    }

    /**
     * Hides the banners that showCounters and onLanmeNoStep show, before start shows the running
     * layout.
     */
    public void hideCounters() {
        getMachine().setWidgetVisible("freegamestab", false);
        getMachine().setWidgetVisible("freegametab", false);
        getMachine().setWidgetVisible("pic15morefreegames", false);
        getMachine().setWidgetVisible("pic15freegames", false);
        getMachine().setWidgetVisible("picallprizesx3", false);
        getMachine().setWidgetVisible("allprizesx3", false);
        getMachine().setWidgetVisible("15more", false);
        getMachine().setWidgetVisible("morefreegames", false);
    }

    @Override
    public String toString() {
        return "GaminatorLanmeNo";
    }
}
