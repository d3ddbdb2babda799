/*
 * Configures a themed reel screen for the fruit game. It renames the stop button and sounds, and
 * clears the base ambient and playlist. It installs a free-spin feature with its own label keys
 * and 20 to 24 line bounds, and picks a stop sound for each reel.
 */
package app.slot.fruit;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotGame;

public class FruitReelsScreen extends themed.ThemedReelGame {
    public FruitReelsScreen(SlotGame slotGame) {
        super(slotGame);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonStopName = "button_stop";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "spin_button";
        sndSpinStopName = "reelstop";
        baseAmbient = "";
        playlist = null;
    }

    @Override
    protected void initStates() {
        super.initStates();
        bonusFeature = new FreeSpinFeature(this) {
            @Override
            protected void initKeys() {
                super.initKeys();
                lbFreeSpinRetrigger = "lanmeno_pending_2";
                lbLanmeNoAdded = "lanmeno_added";
                minLines = 20;
                maxLines = 24;
            }
        };
    }

    @Override
    public void playWinSound(boolean winLines) {
        if (winLines) {
            getGame().playSound("small_win");
        }
    }

    @Override
    protected String getReelStopSound(int reel) {
        // A reel that stops showing at least one scatter while the total score is still zero gets
        // its own sound, for example "scatter_stop_2" for reel 2. Every other case uses the base
        // sound.
        if (getGame().getTotalScore() == 0 && getGame().countSymbols(reel, getGame().getScatterSymbol()) > 0) {
            return "scatter_stop_" + reel;
        }
        return super.getReelStopSound(reel);
    }

}
