package app.slot.state;

import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

/** The auto-start state: when the round is over the next spin starts by itself. */
public class GameTurnFinish extends GameState {

    public GameTurnFinish(SlotGameScreen game) {
        super(game);
    }

    /** Back to the ready state, and a spin from there while auto-start is on. */
    @Override
    public void start() {
        // The spin is started from the callback, once the switch to the ready state is done, and
        // only if auto-start is still on then.
        game.setStateThen(game.readyState, new Callback() {
            @Override
            public void run() {
                if (game.isAutoStart()) {
                    game.readyState.start();
                }
            }
        });
    }
}
