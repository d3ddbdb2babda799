/*
 * Drives the reel screen for the wild-reel game: it sets up a line-win presenter with big frames,
 * sound names and free-spin keys. When a spin finishes, each wild cell plays the wild animation of
 * its reel once, and the animation then loops from a later frame. startSpin hides those five reel
 * animations again, so the order is spin, then playThen, then the next startSpin.
 */
package game.bonus.gamble;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.ui.AnimWidget;
import themed.ThemedReelGame;

public class WildReelScreen extends ThemedReelGame {


    public WildReelScreen(SlotGame game) {
        super(game);
        // A line counts as a bonus line when countSymbolInRow finds a wild at that index, which
        // switches it to the big frame names set below.
        lineWinPresenter = new LineWinPresenter(screen, reels){
            @Override
            protected void initDefaults() {
                super.initDefaults();
                frameNameFormat = "ramka_1_{n}";
                linewinFramePrefix = "ramka_";
                bigFrameFormat = "big_ramka_{n}";
                linewinExtFramePrefix = "bigramka_";
            }

            @Override
            protected boolean usesBigFrames() {
                return true;
            }

            @Override
            protected boolean isBonusLine(int line){
                return screen.countSymbolInRow(line, SymbolIds.WILD) > 0;
            }
        };

    }

    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "spin_button";
        reelSpinAnimName = "reelspin";
        // The spin sound list has only the reel-spin animation name.
        reelSpinSounds = new String[]{reelSpinAnimName};
        sndWheelStopName = "reelstop";
        sndWinName = "small_win";
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeSpinFeature = new FreeSpinFeature(this){
            @Override
            protected void initKeys() {
                super.initKeys();
                freespinMore = "freespin_added";
                freespinEnd = "freespin_outro";
                // The free-spin feature uses between 20 and 24 lines.
                minLines = 20;
                maxLines = 24;
            }
        };
    }


    @Override
    protected String getReelStopSound(int col) {
        // When getTotalScore() is 0, a reel holding a scatter gets its own stop sound, for example
        // "scatter_reelstop3" for reel 3.
        if(getGame().getTotalScore() == 0 && getGame().countSymbolInRow(col, getGame().getScatterSymbol()) > 0){
            return "scatter_reelstop" + col;
        }else
        if(getGame().getTotalScore() == 0 && getGame().countSymbolInRow(col, getGame().getWildCount()) > 0 ){
            return "wild_reelstop" + col;
        }
        return super.getReelStopSound(col);
    }

    @Override
    public void playWinSound(boolean isWin){
        // No sound plays when isWin is false.
        if(isWin){
            if( getGame().getScreenMode() / MainGame.creditPrice > getGame().getTotalBet() && getGame().getTotalScore() == 0){
                getGame().playSound(sndWinName);
            }else{
                 getGame().playSound("small_win");
            }
        }
    }

    @Override
    public void playThen(Callback callback) {
        super.playThen(callback);
        for(int i = 0; i < getGame().getNumberOfReels(); i++) {
            for (int j = 0; j < getGame().getNumberOfRows(); j++) {
                int index = getGame().getNumberOfRows() * i + j;
                // The board code is read reel by reel, the same layout as the index on the line
                // above.
                int symbol = AbstractGameScreen.symbolAt(getGame().getBoardCode(), index);
                if(symbol == SymbolIds.WILD){
                    if(getGame().getTotalScore() == 0){
                        getGame().playSound("wildextended_icon");
                    }
                    // There is one animation per reel, named from the 1-based reel index. It is
                    // set up and played again for each wild cell on that reel.
                    final AnimWidget wildAnim = getGame().getAnimWidget("wild_" + (i + 1));
                    wildAnim.setLooping(false);
                    // The first play runs once without looping. When it finishes, the callback
                    // clears itself so that the looping run does not call it again, and restarts
                    // from frame 77 at 28 ms a frame.
                    wildAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            wildAnim.finishCallback = null;
                            wildAnim.setLooping(true);
                            wildAnim.startFrame = 77;
                            wildAnim.restart();
                            wildAnim.frameMillis = 28;
                        }
                    };
                    wildAnim.play(18);

                }
            }
        }
    }

    @Override
    public void startSpin() {
        super.startSpin();
        // The five reel wild animations are hidden at each spin start; they are shown again only
        // by playThen.
        getGame().setWidgetVisible("wild_1", false);
        getGame().setWidgetVisible("wild_2", false);
        getGame().setWidgetVisible("wild_3", false);
        getGame().setWidgetVisible("wild_4", false);
        getGame().setWidgetVisible("wild_5", false);
    }
}
