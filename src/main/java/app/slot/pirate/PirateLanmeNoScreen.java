/*
 * Customises the free-spin feature for the pirate game with its own symbol order and layer names.
 * The intro stops other audio, shows the bonus widgets and starts the bonus animation, then two
 * timers take over. At 300 ms the winning symbol skin is set and highlighted. At 4000 ms the
 * widgets are hidden, reel 2 is spun to stop 1, and finish() ends the intro.
 */
package app.slot.pirate;

import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import game.bonus.base.FreeSpinFeature;

public class PirateLanmeNoScreen extends FreeSpinFeature {

    public PirateLanmeNoScreen(SlotGameScreen gameScreen) {
        super(gameScreen);
        symbolIds = new int[]{9, 8, 7, 6, 5, 4, 3, 2, 1};
    }

    @Override
    protected void initKeys() {
        super.initKeys();
        symbolsLayerName = "symbols_freespin";
        freespinBackName = "";
        symbolsPrefix = "symbols_freespin_{sym00}";
    }

    @Override
    protected void playIntro() {
        screen.stopSequencer();
        getGui().stopAllSounds();
        getGui().playSound("cannon_impact");
        getGui().showWidget("bonus_back");
        getGui().showWidget("bonusintro");
        getGui().showWidget("bonus_text_01");
        getGui().showWidget("bonus_text_02");

        final AnimWidget bonusAnim = getGui().getAnimWidget("bonus_anim");
        getGui().addTimer(300L, new Callback() {
            @Override
            public void run() {
                // Turns currentStep into a 1-based symbol number and pads it to two digits for the
                // skin name. For example, currentStep equal to FIRST_SYMBOL + 4 gives symbol 5 and
                // the skin bonusSymbolPrefix + "05"; symbol 12 stays "12".
                int symbol = currentStep - SymbolIds.FIRST_SYMBOL + 1;
                getGui().setLayerSkin(bonusSymbolName, bonusSymbolPrefix + ((symbol < 10) ? "0" : "") + symbol);

                getGui().playSound("bonus_winning_icon");
                getGui().setWidgetVisible("bonusintro", false);

                screen.getPresenter().highlight(2, 1);
                getGui().showWidget(bonusSymbolName);
            }
        });

        getGui().addTimer(4000L, new Callback() {
            @Override
            public void run() {
                getGui().setWidgetVisible("bonus_back", false);
                getGui().setWidgetVisible(bonusSymbolName, false);
                getGui().setWidgetVisible("bonusintro", false);
                getGui().setWidgetVisible("bonus_text_01", false);
                getGui().setWidgetVisible("bonus_text_02", false);
                screen.getPresenter().getReels()[2].setStop(1);
                screen.getPresenter().getReels()[2].spin();
                finish();
            }
        });

        bonusAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                // The animation only clears its playing flag here; ending the intro is left to the
                // 4000 ms timer.
                bonusAnim.playing = false;
            }
        };
        bonusAnim.play(20);
    }
}
