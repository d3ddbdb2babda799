/*
 * Slot machine flow that installs a customized free-spin feature, renames the free-games sounds
 * and animation, and picks reel-stop sounds from the special symbols that landed on a reel.
 */
package selrodor;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class FreeGamesGame extends SlotMachine {

    public FreeGamesGame(SlotGame g) {
        super(g);
    }

    protected void initStates() {
        super.initStates();
        // This replaces the feature that super.initStates() left in the field, so it must come
        // after that call.
        freeSpinFeature = new FreeSpinFeature(this) {
            protected void initKeys() {
                super.initKeys();
                freegamesLogoId = "freegames_logo";
                freespinIntro = "free_games_ambient";
                freespinMore = "";
                freespinEnd = "freespin_outro";
                minLines = 20;
                maxLines = 24;
            }
        };
    }

    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "free_games_ambient";
        reelSpinAnimName = "reelspin1";
        reelSpinSounds = null;
    }

    protected String getReelStopSound(int i) {
        // Bonus takes priority, so a reel holding both bonus and scatter symbols gets the bonus
        // sound plus the reel index; for example, reel 2 gives bonus_reelstop2.
        if (getGame().countSymbols(i, getGame().getBonusSymbol()) > 0)
            return "bonus_reelstop" + i;
        if (getGame().countSymbols(i, getGame().getScatterSymbol()) > 0)
            return "scatter_reelstop" + i;
        return super.getReelStopSound(i);
    }

    protected boolean isLogoFrameValid(int fi) {
        // Frame index 1 is the only index rejected.
        return fi != 1;
    }

}
