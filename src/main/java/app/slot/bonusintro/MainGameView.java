/*
 * Adapts the NinjaLayout slot view: it swaps in a line-win presenter with its own frame prefix and
 * points most button sounds at one bet sound. It also installs a free-spin state that always
 * reports active, builds LineScreen reels and picks reel-stop sounds from the symbols that landed.
 */
package app.slot.bonusintro;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineScreen;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.wheel.WheelActions;
import slots.ninja.NinjaLayout;

public class MainGameView extends NinjaLayout {
    public MainGameView(SlotGame ng) {
        super(ng);

        // Replaces the sequencer built by the super constructor; only the frame widget prefix
        // changes, and it is set after the inherited defaults.
        sequencer = new LineWinPresenter(ng, reelMatrix) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                linewinFramePrefix = "ramka__";
            }
        };
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        reelSpinSounds = new String[]{"spin1"};
        freespinAmbient = bonusAmbient;
        sndSpinAltName = "bet";
        sndSelectBetName = "bet";
        // Every line button sound becomes bet; the array keeps the length the super call gave it.
        for (int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = "bet";
        }
        autoStartStartName = "bet";
        autoStartStopName = "bet";
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new FreeSpinFeature(this) {
            {
                // Instance initializer, which runs after the FreeSpinFeature constructor returns,
                // so this delay replaces any value that constructor set.
                moreDelay = 1000;
            }

            @Override
            protected void initKeys() {
                super.initKeys();
                bonusContinue = "button_continue";
                freespinMore = "lanmeno_added";
                freespinEnd = "freespin_end_message";

                minLines = 20;
                maxLines = 24;
            }

            @Override
            public boolean isActive() {
                return true;
            }

            // Stops all sounds before the inherited step runs.
            @Override
            public void onLanmeNoStep() {
                getMachine().stopAllSounds();
                super.onLanmeNoStep();
            }
        };
    }

    @Override
    public WheelActions createReelView(int index) {
        return new LineScreen(index, game);
    }

    /**
     * The bonus check comes first and only applies to reels 1 and 5. Reel 5 holding both a bonus
     * and a scatter gives reelstop5_bonus, while reel 3 with a scatter gives reelstop3_scatter.
     */
    @Override
    protected String getReelStopSound(int reel) {
        // handle 1 and 5 reel stops
        if ((reel == 1 || reel == 5) && getGame().countSymbols(reel, getGame().getBonusSymbolId()) > 0) {
            return "reelstop" + reel + "_bonus";
        }

        if (getGame().countSymbols(reel, getGame().getScatterSymbolId()) > 0) {
            return "reelstop" + reel + "_scatter";
        }

        return super.getReelStopSound(reel);
    }

    /**
     * Maps each line button name, the prefix plus a two-digit number, to its 1-based line: with 20
     * lines, the prefix followed by 01 maps to 1 and by 20 maps to 20.
     */
    @Override
    protected void fillLineIndexes() {
        for (int i = 1; i <= getGame().getLineTotal(); i++)
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i), i);
    }
}
