/*
 * Pay-line presentation for this bonus. It stops the win sound once the scatter delay ends and
 * skips the win animation for symbols in the bonus row.
 */
package app.slot.bonus2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WheelRowStore;
import app.screen2.SlotGameScreen;
import app.slots.game.PayLines;

public class BonusWinScreen extends PayLines {
    public BonusWinScreen(AbstractGameScreen gameView,
                          ReelGroup reels) {
        super(gameView, reels);
    }

    @Override
    protected void onScatterDelayElapsed() {
        super.onScatterDelayElapsed();
        gameView.stopSound(SlotGameScreen.sndWinName);
    }

    @Override
    public boolean shouldAnimate(WheelRowStore.SymbolPosition pos, int sid) {
        int clBonus = BonusReelAnimator.findBonusReel(gameView);
        // Row is offset by one: bonus column 0 skips symbols at row 1, and -1 animates everything.
        return clBonus < 0 || pos.row - 1 != clBonus;
    }
}
