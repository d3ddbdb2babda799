/*
 * Main screen for the book slot. It installs SpecSequence as the sequencer and AlvoVik as the
 * free-games state. In screen mode 0, collectWinnings lets SpecSequence run its expansion first
 * and defers resolveWins to the sequencer's pending callback.
 */
package app.alvovik;

import app.game.wheel.Callback;
import game.features.MainScreen;
import game.features.SlotGame;

public class BookGame extends MainScreen {

    public BookGame(SlotGame argRoll) {
        super(argRoll);

        sequencer = new SpecSequence(getGame(), presenter);
        onResumeHook();
    }

    protected void initStates() {
        super.initStates();
        this.freeGamesState = new AlvoVik(this);
    }

    protected void collectWinnings() {

        if (getGame().getScreenMode() == 0) {
            if (((SpecSequence) sequencer).tryStart()) {
                sequencer.pendingCallback = new Callback() {
                    public void run() {
                        BookGame.this.resolveWins();
                    }
                };
                return;
            }
        }
        super.collectWinnings();
    }
}
