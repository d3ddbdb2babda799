/*
 * Sets up the pirate slot's reel screen on the ambient base screen, with its own scatter-spreading
 * reels, bonus screen, button names and win sound. The scatter reels are built in the constructor
 * from the reel group that the superclass constructor has already set.
 */
package app.slot.pirate;

import app.client.MainGame;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.SlotGame;
import game.bonus.base.AmbientGameScreen;

public class PirateReelsScreen extends AmbientGameScreen {

    public PirateReelsScreen(SlotGame slotGame) {
        super(slotGame);
        // Must follow super(slotGame), because it uses the reelGroup that the base constructor
        // provides.
        scatterReels = new PirateScatterReels(slotGame, reelGroup);
    }

    @Override
    protected void initStates() {
        super.initStates();
        bonusFeature = new PirateLanmeNoScreen(this);
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame slotGame) {
        return new IntroState(slotGame, this);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        logoName = "promo_text";
        buttonStopName = "button_stop";
    }

    @Override
    public void playWinSound(boolean winLines) {
        if (winLines) {
            getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
        }
    }

    private boolean isBigWin() {
        // Same big-win test as the dolphin screen: getScreenMode() divided by the credit price
        // must exceed the total bet.
        return getGame().getScreenMode() / MainGame.creditPrice > getGame().getTotalBet();
    }

    @Override
    protected boolean isLogoFrameValid(int currentFrame) {
        // Every logo frame is accepted.
        return true;
    }
}
