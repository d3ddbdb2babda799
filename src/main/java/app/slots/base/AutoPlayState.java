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
        game.spinState.onSpin();
    }

    @Override
    public void spinAgain() {
        onSpin();
    }

    @Override
    public void onBonusSpin() {
        game.stopSequencer();
        game.spinState.onBonusSpin();
    }

    @Override
    public void onBonusEnd() {
        game.stopSequencer();
        game.spinState.onBonusEnd();
    }

    @Override
    public void onLinesUp() {
        onBonusEnd();
    }

    @Override
    public void onLinesDown() {
        game.stopSequencer();
        game.spinState.onLinesDown();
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
}
