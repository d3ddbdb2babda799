package app.slot.state;

import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

/**
 * The prize state: the round has a win. Start takes the win; a game that can double up may gamble it.
 * A win the player has no choice about (free games, no gamble) is taken at once.
 */
public class HavePrizeState extends GameState {

    public HavePrizeState(SlotGameScreen game) {
        super(game);
    }

    @Override
    public void onEnter(GameState previous) {
        game.showButtons();
        // A win the player has no choice about is taken on entry, without waiting for start.
        if (needsPrize()) {
            takeWin();
        }
    }

    /** True if the win is paid without asking the player; a turn's win is not taken before its bonus. */
    public boolean needsPrize() {
        // A positive total score pays at once even where double-up exists. A zero score pays at
        // once only if the game cannot double up.
        return (getMachine().getTotalScore() > 0 || !getMachine().canDoubleUp()) && !bonusToCome();
    }

    /** The win of a turn whose bonus is still to start is taken after the bonus. */
    @Override
    public void start() {
        // Start does nothing until the bonus has run.
        if (bonusToCome()) {
            return;
        }
        takeWin();
    }

    /** True if the turn's bonus is still to start (the test of SlotGameScreen.continueFeature). */
    protected boolean bonusToCome() {
        return getMachine().hasFirstLineWin() && !getMachine().isDirty() && getMachine().isAutoplay();
    }

    /** Auto-start switched on goes on as under auto-start: the win is taken and the next spin starts. */
    @Override
    public void onAutoStart() {
        super.onAutoStart();
        if (game.isAutoStart()) {
            // The sequencer is stopped before the next win is processed.
            game.stopSequencer();
            game.processNextWin();
        }
    }

    /** Moves the win to the credit, then ends the turn. */
    protected void takeWin() {
        game.stopSequencer();
        // finishGame runs through the action queue after the sequencer has stopped, not right
        // away.
        game.queueAction(new Callback() {
            @Override
            public void run() {
                game.finishGame(null);
            }
        });
    }

    /** Enters the risk game with the win, if the game has one. */
    public void startGamble() {
        // Without double-up the win stays, and start takes it.
        if (!getMachine().canDoubleUp()) {
            return;
        }
        game.stopSequencer();
        // The buttons are disabled before entering risk, so no other button acts meanwhile.
        game.disableButtons();
        getMachine().requestRiskEnter(null);
    }
}
