/*
 * Configures the Santa slot machine on top of SlotMachine: a line-win frame prefix, button and
 * sound names, a free-spin feature with its own keys and delays, and a reel-stop sound chosen from
 * the symbols on each reel.
 */
package app.slots.santa;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class SantaGameConfig extends SlotMachine {

    public SantaGameConfig(SlotGame game) {
        super(game);

        // The anonymous subclass sets the frame prefix in an instance initializer, which runs
        // after the LineWinPresenter constructor has finished.
        lineWinPresenter = new LineWinPresenter(game, reelSet) {

            {
                linewinFramePrefix = "ramka_";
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

        blankKey = "santa_game_ambient_v2";
        helpAmbient = "santa_help_ambient_v2";
        gambleAmbient = "santa_gamble_ambient";
        bonusAmbient = "santa_bonus_ambient";
        freespinAmbient = "santa_fg_ambient";
        spinButtonSound = "santa_spin_button";
        reelSpinSound = "santa_reelspin";
        reelStopSound = "santa_reelstop";
    }

    @Override
    protected void initStates() {
        super.initStates();

        // Assigned after super.initStates() returns, so this instance is what the field holds once
        // initStates() completes.
        freeSpinFeature = new FreeSpinFeature(this) {

            {
                totalWinKeys = new String[]{winDialog, "win_dialog_txt", lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue};
                // The initializer runs after the FreeSpinFeature constructor, so these delay
                // values are set after any values that constructor assigns.
                introDelay = 6000;
                moreDelay = 4500;
            }

            @Override
            protected void initKeys() {
                super.initKeys();

                freeSpinEmptyKey = "freegames_logo";
                bonusContinue = "btn_continue";
                freespinIntro = "santa_fg_intro_vo";
                freespinMore = "santa_fg_added";
                freespinEnd = "santa_fg_ambient_outro_longer";
                minLines = 20;
                maxLines = 24;
            }

        };
    }

    @Override
    protected String getReelStopSound(int aReel) {
        // Wild is checked before scatter, so a reel holding both gets the bonus stop sound; a wild
        // on reel 2 gives santa_bonus_reelstop2, and a reel with neither falls back to the
        // default.
        if (getGame().countSymbolOnReel(aReel, getGame().getWildSymbolId()) > 0) {
            return "santa_bonus_reelstop" + aReel;
        } else if (getGame().countSymbolOnReel(aReel, getGame().getScatterSymbolCode()) > 0) {
            return "santa_fg_reelstop" + aReel;
        }

        return super.getReelStopSound(aReel);
    }

}
