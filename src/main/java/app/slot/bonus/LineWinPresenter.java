/*
 * Steps through winning pay lines and plays the "line" sound once per presentation, until stop
 * clears the flag. Symbols with SLOW_WIN_SYMBOL get twice the step delay of the others.
 */
package app.slot.bonus;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.screen2.SlotGameScreen;
import app.slots.game.PayLines;

public class LineWinPresenter extends PayLines {

    public boolean lineSoundPlayed = false;

    public LineWinPresenter(AbstractGameScreen g, ReelGroup r) {
        super(g, r);
    }

    @Override
    protected void onScatterDelayElapsed() {
        super.onScatterDelayElapsed();
        gameView.stopSound(SlotGameScreen.sndWinName);
    }

    @Override
    public void advance() {
        // Reels are finished before the null check, so this runs even when no lines are being
        // iterated.
        reels.finishAll();

        if (lineIterator == null) {
            return;
        }

        // The flag is public and is also set by PickMeSequence, so the sound plays at most once
        // between stops.
        if (!lineSoundPlayed) {
            lineSoundPlayed = true;
            gameView.playSound("line");
        }

        super.advance();
    }

    @Override
    public void stop() {
        super.stop();
        // Cleared after the parent stop so the next win presentation plays the sound again.
        lineSoundPlayed = false;
    }

    @Override
    protected int stepDelayFor(int index, int symbolId, int winAmount) {
        // The index and win amount do not affect the delay.
        if (symbolId == SymbolIds.SLOW_WIN_SYMBOL) {
            return 4000;
        }

        return 2000;
    }
}
