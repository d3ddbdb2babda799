package app.slot.state;

import app.screen2.SlotGameScreen;

/**
 * The ready state: the player sets the bet and the lines and starts a spin. Its buttons act only while no turn
 * is open: the bet of an open turn is the one sent with it.
 */
public class NormalSpinState extends GameState {

    public NormalSpinState(SlotGameScreen game) {
        super(game);
    }

    protected boolean isIdle() {
        // Turn state 0 is the only state in which the bet and the lines may change.
        return getMachine().getTurnState() == 0;
    }

    @Override
    public void onEnter(GameState previous) {
        game.showButtons();
    }

    /** Starts a spin if the credit covers the bet (free games cost nothing). */
    @Override
    public void start() {
        // The && binds first: the spin is refused while a turn is open, or when the total score is
        // zero or less and isWinEnough is false.
        if (!isIdle() || getMachine().getTotalScore() <= 0 && !getMachine().isWinEnough()) {
            return;
        }
        game.startSpin();
    }

    /** Bet max: the highest bet, then a spin. */
    @Override
    public void onBetMax() {
        if (isIdle()) {
            getMachine().setBetAmount(getMachine().getMaxBet());
            // start may still refuse the spin; the highest bet stays set then.
            start();
        }
    }

    /** Bet one: the next bet, back to the lowest after the highest. */
    @Override
    public void onBetOne() {
        if (isIdle()) {
            getMachine().setBetAmount(getMachine().nextBet());
        }
    }

    /** One line more, back to one after all lines. */
    @Override
    public void onPlusLine() {
        if (isIdle()) {
            int lines = getMachine().getBetLines() + 1;
            // For example, with 9 lines in all, 9 lines goes to 1, not 10.
            getMachine().setBetLines(lines > getMachine().getLineTotal() ? 1 : lines);
        }
    }

    @Override
    public void onBetUp() {
        // Bet up does exactly what bet one does.
        onBetOne();
    }

    @Override
    public void onBetDown() {
        if (isIdle()) {
            getMachine().setBetAmount(getMachine().previousBet());
        }
    }

    /** Auto-start switched on starts a spin at once. */
    @Override
    public void onAutoStart() {
        super.onAutoStart();
        if (game.isAutoStart()) {
            start();
        }
    }
}
