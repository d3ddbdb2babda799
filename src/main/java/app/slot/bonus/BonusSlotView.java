/*
 * Scene for BonusSlot: it installs a LineWinPresenter, the FreeSpinLabels state and a HelpScreen,
 * and sets its own frame and sound names. When the machine reports a free-spin total,
 * playWinAnimation first runs a PickMeSequence. That sequence's callback sets the total win and
 * continues through finishCascade into the base win animation. startSpin resets any cascade left
 * from the previous spin.
 */
package app.slot.bonus;

import app.client.MainGame;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class BonusSlotView extends SlotScene {

    private PickMeSequence cascade;

    public BonusSlotView(SlotMachine g) {
        super(g);
        this.sequencer = new LineWinPresenter(getMachine(), presenter);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();

        for (int i = 1; i <= getMachine().getLineTotal(); i++) {
            Widget label = getMachine().getWidget("lb_bet_" + i);
            // flags value 1 marks a label already moved, so repeated calls shift each label left
            // by 2 only once.
            if (label.flags != 1) {
                label.setPosition(label.position.offset(-2, 0));
                label.flags = 1;
            }
        }
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new FreeSpinLabels(this);
    }

    @Override
    public void playWinSound(boolean withFlag) {
        if (withFlag) {
            if (isBigWin()) {
                getMachine().playSound(sndWinName);
            } else {
                getMachine().playSound("smallwin");
            }
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        frameNamePattern = "ramka_{n}";
        frameOffsetX = -50;
        frameOffsetY = -57;
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        reelSpinAnimName = "reelspin1";
        sndWinName = "bigwin";
        sndSpinAltName = "button";
        sndSelectLineName = "button";
        sndSelectBetName = "button";
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        sequencer.useWinInfo = true;
        sequencer.pulseWinningSymbols = true;
    }

    @Override
    protected void highlightSymbolCells(int s) {
        super.highlightSymbolCells(BonusSlot.symbolKind);
    }

    @Override
    protected void addWinToBalance() {
        // Set before super so the delay applies to this payout: 2600 ms for a big win, 1000
        // otherwise.
        sequencer.stepDelay = isBigWin() ? 2600 : 1000;
        super.addWinToBalance();
    }

    @Override
    protected void playWinAnimation(final int cashWin) {
        final int bonusWin = ((BonusSlot) getMachine()).getFreeSpinTotal();

        if (bonusWin > 0) {
            // The sequence gets credits, while the callback adds the money amount to cashWin.
            cascade = new PickMeSequence(bonusWin / MainGame.creditPrice, this, new Callback() {
                @Override
                public void run() {
                    getMachine().setTotalWin(cashWin + bonusWin);
                    finishCascade(cashWin);
                }
            });
            cascade.startPicks();
        } else {
            finishCascade(cashWin);
        }
    }

    @Override
    public void startSpin() {
        super.startSpin();
        // Drops a cascade left from the last spin before the new one runs.
        if (cascade != null) {
            cascade.reset();
            cascade = null;
        }
    }

    public void finishCascade(int freeSpinWin) {
        super.playWinAnimation(freeSpinWin);
    }

    private boolean isBigWin() {
        // Compares getScreenMode in credits with total bet; 600 with creditPrice 10 is 60, which
        // beats a bet of 50.
        return (getMachine().getScreenMode() / MainGame.creditPrice) > (getMachine().getTotalBet());
    }

    @Override
    public InfoPager createInfoPager(SlotMachine h) {
        return new HelpScreen(h, this);
    }
}
