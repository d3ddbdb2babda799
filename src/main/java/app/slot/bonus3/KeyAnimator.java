/*
 * Marks every board cell holding the key symbol, then plays a short looping key animation and,
 * after a fixed delay, tears it down and hands control back. start() does all the visible work and
 * schedules finish() on the game timer. The animation field is shared by the two so finish() can
 * hide it. finish() then clears the presenter selection and runs the optional callback.
 */
package app.slot.bonus3;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.core.util.SymbolIds;
import app.ui.AnimWidget;

public class KeyAnimator {

    /**
     * Screen that owns the board, presenter and animations this animator drives.
     */
    private final RiskBonusScreen game;
    private final Callback callback;
    AnimWidget anim;

    public KeyAnimator(RiskBonusScreen screen, Callback callback) {
        this.game = screen;
        this.callback = callback;
    }

    public void start() {
        for(int i = 0; i < 5; ++i) {
            for(int j = 0; j < 3; ++j) {
                // Cells are read column-major with three rows per column, so column 2, row 1 reads
                // board index 2*3+1 = 7.
                int symbol = AbstractGameScreen.getSymbolAt(this.game.getGame().getBoardCode(), i * 3 + j);
                if (symbol == SymbolIds.KEY) {
                    this.game.getPresenter().setCellState(i, j, 0);
                }
            }
        }

        this.game.getGame().playSound("sound_addpartkey");
        int num = this.game.getGame().getState(31);
        // Game state 31 picks the animation variant; a value of 2 selects "keyanim2".
        this.anim = this.game.getGame().getAnim("keyanim" + num);
        this.anim.visible = true;
        this.anim.restart();
        this.anim.setLooping(true);
        this.anim.frameMillis = 5;
        // finish() runs once, 1200 ms later.
        this.game.getGame().addTimer(1200, new Callback() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected void finish() {
        game.getPresenter().clearSelection();
        // The null check covers a finish() call made before start() has set the animation.
        if(this.anim != null) {
            this.anim.visible = false;
        }

        // A null callback means nothing follows; RiskBonusScreen passes null.
        if(this.callback != null) {
            this.callback.run();
        }

    }
}
