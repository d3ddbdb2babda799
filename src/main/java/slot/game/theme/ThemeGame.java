/*
 * Sets up a themed reel game. It supplies its own win-frame prefix, button and sound names, an
 * info panel and a logo-frame rule. Its free-spin feature overrides the label and sound names and,
 * on entry, plays a scatter strip animation before the free spins start. Outside free spins, a
 * reel showing the scatter symbol gets its own stop sound, and this machine plays no win sound.
 */
package slot.game.theme;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import themed.ThemedReelGame;
import app.ui.AnimWidget;
import app.game.wheel.Callback;

public class ThemeGame extends ThemedReelGame {

    public ThemeGame(SlotGame view) {
        super(view);

        winPresenter = new LineWinPresenter(view, reelGroup) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                linewinFramePrefix = "linewin_frame30_";
            }
        };
    }

    @Override
    protected void initStates() {
        super.initStates();
        // The instance initializer sets minLines when the feature is built, before any
        // updateLabels call.
        freeSpinFeature = new FreeSpinFeature(this) {
            {
                minLines = 3000;
            }

            @Override
            protected void updateLabels() {
                super.updateLabels();

                // Assigned after super.updateLabels so these names override whatever the base
                // class set.
                lbWinFs = "freespin_logo";

                freespinIntro = "tl_freegames_strip_symbol";
                freespinMore = "tl_free_spins_added";
                freespinEnd = "tl_free games_outro";

                moreDelay = 20;
                maxLines = 24;
            }

            @Override
            public void onEnter() {
                // The sequencer is stopped and the screen cleared before the intro sound and strip
                // animation play.
                slotScreen.stopSequencer();

                getMachine().clearAll();
                getMachine().playSound(freespinIntro);
                AnimWidget strip = getMachine().findSprite("scatter_trigger_strip");
                final AnimWidget strip1 = strip;
                // start() runs only once the strip animation has finished. The hook is cleared
                // first so that a later replay of the strip cannot start the free spins again.
                strip.onFinished = new Callback() {
                    @Override
                    public void run() {
                        strip1.onFinished = null;
                        getMachine().setWidgetVisible("scatter_trigger_strip", false);
                        start();
                    }
                };
                strip.play(22);
            }

            @Override
            public void onSpinStart() {
                // Clears the screen before the base spin-start logic runs.
                getMachine().clearAll();
                super.onSpinStart();
            }
        };
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame view) {
        return new InfoPanel(view, this);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonStopId = "button_auto_stop";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "tl_free games_ambient";
        helpAmbient = "tl_help_ambient";
        gambleAmbient = "tl_gamble_ambient";

        spinButtonId = "spin_button";
        reelSpinSounds = new String[] {"tl_reelspin_1", "tl_reelspin_2"};
        reelStopId = "reelstop";
        sndSelectLineName = "";

        // Keeps the array length set by the superclass and renames the entries "line1", "line2"
        // and so on.
        for (int b = 0; b < lineButtonNames.length; b++) {
            lineButtonNames[b] = "line" + (b + 1);
        }
    }

    @Override
    protected boolean isLogoFrameValid(int frame) {
        // Every logo frame except frame 5 counts as valid.
        return frame != 5;
    }

    @Override
    public void playWinSound(boolean start) {
    }

    @Override
    protected String getReelStopSound(int index) {
        // A reel gets the scatter sound only when no free spins remain and the scatter is on it,
        // e.g. reel 3 gives "tl_scatter_stop_3"; during free spins the base sound plays.
        if (getGame().getFreeSpinCount() == 0 && getGame().getSymbolCount(index, getGame().getScatterSymbol()) > 0) {
            return "tl_scatter_stop_" + index;
        } else {
            return super.getReelStopSound(index);
        }
    }
}
