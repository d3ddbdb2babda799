package app.slot.state;

import app.screen2.SlotGameScreen;

/** The state after the reels have stopped, while the screen decides what follows the spin. */
public class GameTurn extends GameState {

    public GameTurn(SlotGameScreen game) {
        super(game);
    }
}
