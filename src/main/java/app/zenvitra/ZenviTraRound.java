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

    public void attachChild(ComponentBase argEntity) {
        state = ZenviTraState.BonusState.BS_BLOCKED;
        this.startTime = System.currentTimeMillis();
        getGame().playSound("featurestart");
    }

    public void activateBonus() {
        getGame().loadScene("BONUS", true);
        getGame().loadScene("JPOT", false);
        final AnimWidget bonusStart = getGame().getAnimWidget("bonus_start");
        bonusStart.play(20);
        getGame().playSound("bonusgamesintro");
        setLinesEnabled(false);

        bonusStart.finishCallback = new Callback() {
            public void run() {
                bonusStart.visible = false;
                getGame().playSound("bonusgamesambient");
                AnimWidget bonusWait = getGame().getAnimWidget("bonus_wait");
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
