/*
 * Adapts the line-win presenter for the arrows game. It sets the frame widget name patterns, turns
 * on big frames and counts a line as bonus when it holds any G symbol. It also adds a path for
 * index 1000 that frames one cell on each matching reel.
 */
package arrows;

import app.core.util.SymbolIds;
import app.game.gamble.LineWinPresenter;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;

public class ArrowsFrameView extends LineWinPresenter {

    public ArrowsFrameView(AbstractGameScreen game, ReelGroup r) {
        super(game, r);
    }

    protected void initNames() {
        super.initNames();
        frameNameFormat = "ramka_1_{n}";
        smallFrameFormat = "ramka_s_{n}";
        linewinFramePrefix = "linewin_frame30_";
        bigFrameFormat = "big_ramka_{n}";
    }

    protected boolean usesBigFrames() {
        return true;
    }

    protected boolean isBonusLine(int lineIndex) {
        return gameView.countSymbols(lineIndex, SymbolIds.G) > 0;
    }

    public void updateFrames(int lineIndex) {
        // A negative index clears each reel's frame with -1, then still reaches the superclass
        // through the else branch.
        if (lineIndex < 0)
            for (int i = 0; i < gameView.getNumberOfReels(); i++)
                setFrame(i, -1);
        // special index 1000: frame the matching cell on each reel
        if (lineIndex == 1000) {
            super.updateFrames(-1);
            int shift = 0;
            for (int i = 0; i < gameView.getNumberOfReels(); i++)
                if (gameView.getScorer().hasSymbolAt(lineIndex, i)) {
                    gameView.getWidget(smallFrameFormat.replace("{n}", (i + 1) + ""));
                    // shift counts only the matching reels, so the k-th match takes the k-th cell;
                    // matches on reels 0 and 3 use cells 0 and 1.
                    setFrame(i, gameView.getScorer().getCells(lineIndex).get(shift++).row);
                }
        } else
            super.updateFrames(lineIndex);
    }

}
