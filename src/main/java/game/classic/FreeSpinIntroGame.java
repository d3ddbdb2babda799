/*
 * Free spin intro variant that plays "bonus_back_anim" first and builds the rest of the intro only
 * when that animation finishes. At that point it shows the backdrop, the won-symbol layer and two
 * messages, and turns on cycling. After 2 s it reveals the won symbol with "frame_freegames", and
 * after 6 s it hides all of these and starts the feature. It also changes the last multiplier
 * table entry.
 */
package game.classic;

import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import game.bonus.base.FreeSpinFeature;

public class FreeSpinIntroGame extends FreeSpinFeature {


    public FreeSpinIntroGame(SlotGameScreen game) {
        super(game);
        // Differs from the parent table only at index 8, which now gives a multiplier of 2 instead
        // of 1.
        freeSpinMultipliers = new int[]{5, 5, 5, 6, 6, 4, 4, 3, 2};
    }

    @Override
    protected void playIntro() {
        game.stopSequencer();
        getMachine().stopAllSounds();
        // show bonus back
        getMachine().playSound("freespin_intro_f");
        final AnimWidget bonusBackAnim = getMachine().getAnimWidget("bonus_back_anim");
        bonusBackAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                // The callback is cleared first so that a later finish of the same widget cannot
                // run the intro chain again.
                bonusBackAnim.finishCallback = null;
                bonusBackAnim.visible = false;
                getMachine().setWidgetVisible("bonus_back_anim", false);
                getMachine().showWidget("bonus_back");
                getMachine().showWidget(symbolsLayerName);
                getMachine().showWidget("you_have_won");
                getMachine().showWidget("scatter_info_message");
                lastCycleTime = System.currentTimeMillis();
                // show symbol
                getMachine().addTimer(2000, new Callback() {
                    @Override
                    public void run() {
                        lastCycleTime = 0;
                        getMachine().playSound("bonus_winning_icon");
                        getMachine().showWidget("frame_freegames");
                        int symbol = currentStep - SymbolIds.SYMBOL_A + 1;
                        getMachine().setLayerSymbol(symbolsLayerName, symbolsPrefix + (symbol < 10? "0" : "") + symbol);
                    }
                });
                // start feature
                getMachine().addTimer(6000, new Callback() {
                    @Override
                    public void run() {
                        getMachine().setWidgetVisible("bonus_back", false);
                        getMachine().setWidgetVisible(symbolsLayerName, false);
                        getMachine().setWidgetVisible("you_have_won", false);
                        getMachine().setWidgetVisible("scatter_info_message", false);
                        getMachine().setWidgetVisible("frame_freegames", false);
                        start();
                    }
                });
            }
        };

        // Nothing after this point advances the intro; the intro continues only when this
        // animation finishes and runs the callback.
        bonusBackAnim.play(20);
    }

}
