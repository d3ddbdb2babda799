/*
 * Base for themed slot games. It builds a line-win presenter that leaves the scatter out of line
 * wins, a free-spin feature that silences all sounds before drawing, an IntroState info panel and
 * the sound names. Subclasses such as ArrowsGame override these hooks and may replace the
 * presenter after this constructor runs.
 */
package themed;

import app.client.MainGame;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class ThemedReelGame extends SlotMachine {

    public ThemedReelGame(SlotGame g) {
        super(g);
        linePresenter = new LineWinPresenter(g, reelGroup) {

            protected void initNames() {
                super.initNames();
                frameNameFormat = "ramka_1_{n}";
                linewinFramePrefix = "ramka_";
            }

            // Every symbol except the scatter counts for line wins.
            protected boolean isLineWinSymbol(int sym) {
                return sym != gameView.getScatterSymbol();
            }

        };
    }

    protected void initStates() {
        super.initStates();
        freeSpinFeature = new FreeSpinFeature(this) {
            protected void initKeys() {
                super.initKeys();
                freespinIntro = "lanmeno_pending";
                freespinMore = "lanmeno_added";
                minLines = 20;
                maxLines = 24;
            }

            public void draw2() {
                getScreen().stopAllSounds();
                super.draw2();
            }
        };
    }

    public InfoPanel createInfoPanel(SlotGame g) {
        return new IntroState(g, this);
    }

    public void initButtonNames() {
        super.initButtonNames();
        buttonAutoStop = "button_stop";
    }

    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "freespin_ambient";
        spinSoundName = "";
        reelSpinSounds = new String[]{"reelspin_1", "reelspin_2", "reelspin_3",
                "reelspin_4"};
        reelStopSoundName = "";
        winSoundName = "high_win";
        selectLineSoundName = "button";
        lineButtonNames = new String[game.getLineTotal()];
        // All line buttons share the single "button" sound name.
        for (int i = 0; i < lineButtonNames.length; i++)
            lineButtonNames[i] = "button";
        freespinAddedName = "lanmeno_added";
    }

    protected String getReelStopSound(int i) {
        // At feature level 0 a scatter on reel 2 gives "scatter_stop_2"; otherwise the superclass
        // chooses the sound.
        if (game.getFeatureLevel() == 0 && getGame().countSymbols(i, getGame().getScatterSymbol()) > 0)
            return "scatter_stop_" + i;
        return super.getReelStopSound(i);
    }


    public void playWinSound(boolean isBig) {
        // The else belongs to the inner if, so small wins stay silent, while a big win plays
        // high_win above the total bet and low_win otherwise.
        if (isBig)
            if (getGame().getScreenMode() / MainGame.creditPrice > getGame().getTotalBet())
                getGame().playSound(winSoundName);
            else
                getGame().playSound("low_win");
    }

    @Override
    protected void fillLineIndexes() {
        super.fillLineIndexes();
        for (int i = 1; i <= 3; i++)
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i) + "_1", i);

    }

}
