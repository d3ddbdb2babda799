/*
 * Slot machine screen that presents wins with a scatter-spreading reel presenter and installs the
 * base-package free spin feature. It sets the ambient and reel spin sound names. When a stopped
 * column contains the scatter symbol, it plays a scatter-specific reel stop sound instead of the
 * parent's sound.
 */
package game.bonus.base;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class AmbientGameScreen extends SlotMachine {


    public AmbientGameScreen(SlotGame game) {
        super(game);
        lineWinPresenter = new ScatterSpreadReels(screen, reels);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeSpinFeature = new FreeSpinFeature(this);
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        gambleAmbient = "gamble_amb";
        freespinAmbient = "freespin_ambient";
        reelSpinSounds = new String[]{"reel1", "reel2", "reel3", "reel4"};
    }

    @Override
    protected String getReelStopSound(int col) {
        if(getGame().countSymbolInRow(col, getGame().getScatterSymbol()) > 0 ){
            // The column is zero-padded to three digits, so column 3 holding a scatter plays
            // "scatter_reelstop003".
            return "scatter_reelstop" + String.format("%03d", col);
        }
        return super.getReelStopSound(col);
    }

    @Override
    protected boolean isLogoFrameValid(int code){
        return code != 4;
    }

}
