package app.slots.base;

import app.screen2.SlotGameScreen;
import app.slot.state.HavePrizeState;
import app.slot.state.GameState;

public class AutoPlayState extends HavePrizeState {
    public AutoPlayState(SlotGameScreen g) {
        super(g);
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        if (needsPrize()) {
            game.disableButtons();
        }
    }

    @Override
    public void onSpin() {
        game.stopSequencer();
        game.resultState.onSpin();
    }

    @Override
    public void spinAgain() {
        onSpin();
    }

    @Override
    public void onBonusSpin() {
        game.stopSequencer();
        game.resultState.onBonusSpin();
    }

    @Override
    public void onBonusEnd() {
        game.stopSequencer();
        game.resultState.onBonusEnd();
    }

    @Override
    public void onLinesUp() {
        onBonusEnd();
    }

    @Override
    public void onLinesDown() {
        game.stopSequencer();
        game.resultState.onLinesDown();
    }

    @Override
    public void onTick() {
        ((MainGameScreen)game).toggleAutoPlay();
        if (game.isAutoStart()) {
            onSpinStart();
        } else {
            game.disableButtons();
        }
    }

    /** Goes on from the win under auto-play: the win is taken. */
    protected void onSpinStart() {
        start();
    }
}
