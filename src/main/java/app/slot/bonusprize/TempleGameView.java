/*
 * Adapts the free-games slot view for the temple game: a line-win presenter with the ramka_ frame
 * prefix, a free-spin state with its own widget and sound names, an auto-stop button name, an
 * IntroState info panel, and reel-stop sounds chosen from bonus and scatter symbols.
 */
package app.slot.bonusprize;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import selrodor.FreeGamesGame;

public class TempleGameView extends FreeGamesGame {
    public TempleGameView(SlotGame ng) {
        super(ng);

        sequencer = new LineWinPresenter(ng, reelMatrix) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                linewinFramePrefix = "ramka_";
            }
        };
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new FreeSpinFeature(this) {
            {
                freespinNames = new String[]{"back_freespin", "lanmeno"};
                moreFreespinNames = new String[]{"back_freespin", "more_lanmeno"};
            }

            @Override
            protected void initKeys() {
                super.initKeys();
                freeSpinEmptyKey = "freegames_logo";
                freespinIntro = "freespin_intro";
                freespinMore = "lanmeno_added";
                freespinEnd = "freespin_outro";

                minLines = 20;
                maxLines = 24;
            }
        };
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonAutoStop = "button_stop";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "freespin_ambient";
        // Reallocated to one entry per line of the game, each playing the button sound.
        lineButtonNames = new String[game.getLineTotal()];
        for (int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = "button";
        }
        reelSpinSounds = new String[]{"reelspin", "reelspin_2"};
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame ng) {
        return new IntroState(ng, this);
    }

    /**
     * Bonus beats scatter on any reel: reel 2 with a bonus gives bonusstop2, reel 4 with only a
     * scatter gives scatter_stop_4, and reels with neither use the inherited sound.
     */
    @Override
    protected String getReelStopSound(int reel) {
        if (getGame().countSymbols(reel, getGame().getBonusSymbolId()) > 0) {
            return "bonusstop" + reel;
        }

        if (getGame().countSymbols(reel, getGame().getScatterSymbolId()) > 0) {
            return "scatter_stop_" + reel;
        }

        return super.getReelStopSound(reel);
    }
}
