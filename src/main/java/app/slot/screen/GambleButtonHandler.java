/*
 * Handles the prize-holding state of the gamble slot game. When the state is entered with a prize
 * pending, the game's buttons are disabled. The gamble key sends the win into the risk game
 * through endRound. The take-win key restores the buttons, stops the win-line sequencer and queues
 * an action that finishes the game. Every message is then also passed to the parent state.
 */
package app.slot.screen;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class GambleButtonHandler extends HavePrizeState {

    public GambleButtonHandler(SlotGameScreen game) {
        super(game);
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        if (needsPrize()) {
            game.disableButtons();
        }
    }

    @Override
    public void onAutoStart() {
        ((GambleSlotGame) game).toggleAutoplay();
        // toggleAutoplay has just flipped the flag, so this reads the new value: autoplay now on
        // starts a spin, and autoplay now off leaves the buttons disabled.
        if (game.isAutoStart()) {
            start();
        } else {
            game.disableButtons();
        }
    }

    @Override
    public void onMessage(String button) {
        if (GambleSlotGame.gamblePlayKey.equalsIgnoreCase(button)) {
            getMachine().playSound("snd_buttonpress1");
            endRound();
        } else if (GambleSlotGame.takeWinKey.equalsIgnoreCase(button)) {
            getMachine().playSound("snd_buttonpress1");
            game.showButtons();
            // A local copy is captured by the anonymous callback, which runs later from the action
            // queue after the sequencer has been stopped.
            final SlotGameScreen slotScreen = game;
            game.stopSequencer();
            game.queueAction(new Callback() {
                @Override
                public void run() {
                    slotScreen.finishGame(null);
                }
            });
        }
        super.onMessage(button);
    }

    /** The game of the screen. */
    public AbstractGameScreen getScreen() {
        return getMachine();
    }

    /** Gamble: the win goes to the risk game. */
    protected void endRound() {
        startGamble();
    }
}
