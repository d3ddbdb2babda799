/*
 * Runs the bonus slot scene by swapping in its own ready and collect states, sound names and
 * button names, and by adding two asynchronous stages to the base spin flow. A finished spin may
 * first run a BonusReelAnimator, whose callback (or an immediate fallback) calls the base
 * finishSpin. A win may first run a PickCollector for the getLanmeNoWin amount before the base win
 * animation. Both helpers are kept in fields so the next startSpin can stop and drop them.
 */
package app.slot.bonus2;

import app.client.MainGame;
import app.game.wheel.Callback;
import app.slot.state.NormalSpinState;
import app.slots.game.AutoSpinAction;
import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

public class BonusScreen extends SlotScene {
    private static final String ISKRA_LAYER = "iskra";
    private BonusReelAnimator reelAnimator;
    private PickCollector pickCollector;

    public BonusScreen(SlotMachine machine) {
        super(machine);
        // The win sequencer is replaced by a BonusWinScreen that shares this scene's presenter.
        this.sequencer = new BonusWinScreen(getGame(), presenter);
    }

    @Override
    protected void initStates() {
        super.initStates();
        readyState = new NormalSpinState(this) {
            @Override
            public void onBetMax() {
                // Bet lines are set to 20 before the base handler runs, so the base bet-max logic
                // works on 20 lines; the collect state below repeats the same override.
                refillSpins();
                super.onBetMax();
            }
        };
        collectState = new AutoSpinAction(this) {
            @Override
            public void onBetMax() {
                refillSpins();
                super.onBetMax();
            }
        };
    }

    @Override
    protected void onResumeHook() {
        sequencer.paused = true;
        sequencer.instant = true;
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Each time the main panel is shown, anims obj_1_6 to obj_5_6 get a frame time of 3 ms.
        for (int i = 1; i <= 5; i++) {
            AnimWidget a = game.findAnim("obj_" + i + "_6");
            a.frameMillis = 3;
        }
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "spin_button";
        reelSpinAnimName = "reelspin";
        sndWheelStopName = "reelstop";
        sndWinName = "smallwin";
        sndSpinAltName = "button";
        sndSelectLineName = "button";
        sndSelectBetName = "button";
    }

    @Override
    public void finishSpin() {
        reelAnimator = new BonusReelAnimator(this, new Callback() {
            @Override
            public void run() {
                completeSpin();
            }
        });
        // When the animator declines to start, the base finish runs at once; otherwise it runs
        // later from the callback.
        if (!reelAnimator.tryStartSpin())
            completeSpin();
    }

    private void completeSpin() {
        super.finishSpin();
        getGame().stopSound(sndSpinName);
        getGame().stopSound(reelSpinAnimName);
    }

    @Override
    protected void playWinAnimation(final int win) {
        // The cast requires the machine to be a SlotBonusBoard. The amount already includes total
        // bet and creditPrice, so the division hands the collector the win entry times total bet:
        // result cells {1, 3} with total bet 5 give 15.
        final int bonusWin = ((SlotBonusBoard) getGame()).getLanmeNoWin();
        if (bonusWin > 0) {
            pickCollector = new PickCollector(bonusWin / MainGame.creditPrice,
                    this, new Callback() {
                @Override
                public void run() {
                    // The bonus is added to the balance with the line win only after the collector
                    // has finished.
                    getGame().addWin(win + bonusWin);
                    finishLanmeNo(win);
                }
            });
            pickCollector.collectPicks();
        } else {
            finishLanmeNo(win);
        }
    }

    public void finishLanmeNo(int win) {
        super.playWinAnimation(win);
    }

    @Override
    public void startSpin() {
        super.startSpin();
        if (reelAnimator != null) {
            reelAnimator.stopAnimations();
            reelAnimator = null;
        }
        if (pickCollector != null) {
            pickCollector.stopPicks();
            pickCollector = null;
        }
        // The ISKRA_LAYER label is cleared at every spin start and hidden again in
        // addWinToBalance.
        getGame().clearLabel(ISKRA_LAYER);
    }

    @Override
    protected void addWinToBalance() {
        super.addWinToBalance();
        getGame().stopSound(sndSpinName);
        getGame().stopSound(reelSpinAnimName);
        getGame().setVisibleByName(ISKRA_LAYER, false);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        blankLabel = "scienitist";
        frameNamePattern = "ramka_{n}";
        frameOffsetX = -25;
        frameOffsetY = -18;
    }

    @Override
    public InfoPager createInfoPager(SlotMachine machine) {
        return new HelpScreen(machine, this);
    }

    public void refillSpins() {
        getGame().setBetLines(20);
    }
}
