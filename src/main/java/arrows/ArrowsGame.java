/*
 * Sets up the arrows slot game on top of ThemedReelGame, swapping in ArrowsFrameView and its own
 * button, sound and free-spin names. Its win-sound rule only plays in the base game. In onStart,
 * every G cell on the board gets a wild animation that plays once and then loops from a later
 * frame. startSpin stops those sounds and hides wild widgets before the next spin.
 */
package arrows;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.SlotGame;
import themed.ThemedReelGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

public class ArrowsGame extends ThemedReelGame {

    public ArrowsGame(SlotGame g) {
        super(g);
        // Replaces the presenter that the ThemedReelGame constructor built.
        linePresenter = new ArrowsFrameView(game, reelGroup);
    }

    public InfoPanel createInfoPanel(SlotGame g) {
        return new InfoPanel(g, this);
    }

    public void initButtonNames() {
        super.initButtonNames();
        buttonAutoStop = "button_auto_stop";
    }

    public void initSoundNames() {
        super.initSoundNames();
        spinSoundName = "spin_button";
        reelSpinSounds = new String[]{"reel1", "reel2"};
        reelStopSoundName = "reelstop";
        winSoundName = "themed_icon";
        gambleAmbient = "gamble_amb";
        selectLineSoundName = "";
        // Unlike the parent, each line gets a numbered name: index 0 becomes "line1".
        lineButtonNames = new String[game.getLineTotal()];
        for (int i = 0; i < lineButtonNames.length; i++)
            lineButtonNames[i] = "line" + (i + 1);
    }

    protected void initStates() {
        super.initStates();
        freeSpinFeature = new FreeSpinFeature(this) {
            protected void initKeys() {
                super.initKeys();
                freespinIntro = "freespin_intro_f";
                freespinMore = "freespin_more";
                minLines = 20;
                maxLines = 24;
            }
        };
    }

    protected String getReelStopSound(int i) {
        // Scatter is tested before wild, so a reel with both uses the scatter sound; e.g. reel 3
        // with a scatter gives "scatter_reelstop003".
        if (getGame().getFeatureLevel() == 0 && getGame().countSymbols(i, getGame().getScatterSymbol()) > 0)
            return "scatter_reelstop00" + i;
        if (getGame().getFeatureLevel() == 0 && getGame().countSymbols(i, getGame().getWildId()) > 0)
            return "wild_reelstop00" + i;
        return super.getReelStopSound(i);
    }


    public void playWinSound(boolean isBig) {
        // A sound plays only for a big win whose getScreenMode() / creditPrice exceeds the total
        // bet, at feature level 0; all other cases stay silent.
        if (isBig && getGame().getScreenMode() / MainGame.creditPrice > getGame().getTotalBet()) {
            if (getGame().getFeatureLevel() == 0)
                getGame().playSound(winSoundName);
        }
    }

    public void onStart(Callback finishCallback) {
        super.onStart(finishCallback);
        for (int i = 0; i < getGame().getNumberOfReels(); i++)
            for (int j = 0; j < getGame().getNumberOfRows(); j++)
                if (AbstractGameScreen.symbolAt(getGame().getBoardCode(), i * getGame().getNumberOfRows() + j) == SymbolIds.G) {
                    if (getGame().getFeatureLevel() == 0)
                        getGame().playSound("cl_wild_long_symbol_2");
                    final AnimWidget wildWidget = getGame().getAnim("wild_" + rowName(j) + (i + 1));
                    wildWidget.setLooping(false);
                    // When the first run ends, the callback clears itself and restarts the widget
                    // looping from frame 42 at 28 ms per frame.
                    wildWidget.finishCallback = new Callback() {
                        public void run() {
                            wildWidget.finishCallback = null;
                            wildWidget.setLooping(true);
                            wildWidget.startFrame = 42;
                            wildWidget.restart();
                            wildWidget.frameMillis = 28;
                        }
                    };
                    wildWidget.play(29);
                }
    }

    public String rowName(int row) {
        switch (row) {
            case 0:
                return "top_";
            case 1:
                return "center_";
            case 2:
                return "bottom_";
        }
        // Rows outside 0 to 2 fall back to "top_".
        return "top_";
    }

    protected boolean isLogoFrameValid(int fi) {
        return fi != 0;
    }

    public void startSpin() {
        super.startSpin();
        getGame().stopSound("cl_wild_long_symbol_2");
        getGame().stopSound("themed_icon");
        // Only the 1-based reel names 2 to 4 are hidden, in all three rows.
        for (int i = 2; i <= 4; i++) {
            getGame().setWidgetVisible("wild_top_" + i, false);
            getGame().setWidgetVisible("wild_center_" + i, false);
            getGame().setWidgetVisible("wild_bottom_" + i, false);
        }
    }

}
