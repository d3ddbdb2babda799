/*
 * Bonus round state that blocks input when it is attached, then plays a start animation before it
 * moves on to counting. Its state moves from BS_BLOCKED to BS_LANMENO_COUNT only after the start
 * animation's finish callback runs. The game's lines are disabled for that stretch.
 */
package app.zenvitra;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;
import bonus.rallanor.ZenviTraState;

public class ZenviTraRound extends ZenviTraState {

    public ZenviTraRound(AbstractGameScreen argGame) {
        super(argGame);
    }

    /** The game of the bonus. */
    public AbstractGameScreen getGameView() {
        return getGame();
    }

    /**
     * The argument is ignored; the state is blocked and the start time is recorded for use
     * elsewhere.
     */
    public void attachChild(ComponentBase argEntity) {
        state = ZenviTraState.BonusState.BS_BLOCKED;
        this.startTime = System.currentTimeMillis();
        getGameView().playSound("featurestart");
    }

    public void activateBonus() {
        // The BONUS scene is loaded with true and JPOT with false, so the two loads differ only in
        // that flag.
        getGameView().loadScene("BONUS", true);
        getGameView().loadScene("JPOT", false);
        final AnimWidget bonusStart = getGameView().getAnim("bonus_start");
        bonusStart.play(20);
        getGameView().playSound("bonusgamesintro");
        // Lines stay disabled until the finish callback below enables them again, so the player
        // cannot act during the intro.
        setLinesEnabled(false);

        // The callback hides the intro, starts the looping wait animation and ambient sound, and
        // only then hands control to the counting state.
        bonusStart.finishCallback = new Callback() {
            public void run() {
                bonusStart.visible = false;
                getGameView().playSound("bonusgamesambient");
                AnimWidget bonusWait = getGameView().getAnim("bonus_wait");
                bonusWait.startFrame = 0;
                bonusWait.frameMillis = 14;
                bonusWait.visible = true;
                bonusWait.setLooping(true);
                state = ZenviTraState.BonusState.BS_LANMENO_COUNT;
                setLinesEnabled(true);
            }
        };
    }
}
