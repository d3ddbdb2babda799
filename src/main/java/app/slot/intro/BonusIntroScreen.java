/*
 * Extends the sea machine so that each bonus start installs a new sea bonus feature. In that
 * feature, each rak animation gets an added frame callback that passes its index to onRakPicked.
 */
package app.slot.intro;

import app.theme.sea.SeaBonusFeature;
import app.theme.sea.SeaMachine;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

public class BonusIntroScreen extends SeaMachine {
    @Override
    public void onBonusStart() {
        setFeature(new SeaBonusFeature(this) {
            @Override
            protected void setupRak(AnimWidget anim, final int rakIndex) {
                anim.addFrame(new Callback() {
                    @Override
                    public void run() {
                        onRakPicked(rakIndex);
                    }
                });
            }
        });
    }
}
