/*
 * Free-games state for this slot: it runs the intro and win dialogs, sets the free-spin win values
 * and holds at most one bonus feature at a time. Counter 0, falling back to counter 31, picks
 * which FeatureBase subclass createFeature builds. startFeature plays it, complete and
 * afterFeature run its hooks around spins, and canExit shows its win and drops it. ValmeTec calls
 * these from its spin cycle, and the continue button reaches onMessage through the key map.
 */
package app.slot.features;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.SymbolIds;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;

public class LanmeNoFeature extends FreeSpinFeature
{
    /**
     * Static ids read by FeatureBase; they stay null until initKeys has run.
     */
    protected static String logoId;
    protected static String frameId;

    public LanmeNoFeature(SlotGameScreen a_) {
        super(a_);
    }

    @Override
    protected void initKeys() {
        super.initKeys();
        logoId = "logo_freegames";
        frameId = "freespin_mid_frame";
        freespinIntro = "pending";
        freespinEnd = "outro";
        lbFsMultiplier = "";
    }

    @Override
    public void onEnter(GameState f) {
        screen.showButtons();
        prepareFeature();
        // Shows the total win in credits, truncated by integer division.
        getGame().setText(ValmeTec.winLabelName, getGame().getTotalWin()/ MainGame.creditPrice+"");
        setWinBeforeFs(SymbolIds.roll(getGame().getRng(), 1) * MainGame.creditPrice);
        // Line presenter speed is set to 500 for the free games; onLanmeNoEnd restores the saved
        // value.
        savedSpeed = screen.linePresenter.speed;
        screen.linePresenter.speed = 500;
        // With both counts at zero or below, the intro plays and waits for the continue button;
        // otherwise the spin layout and values are set up at once.
        if (getGame().getLanmeNoTotal() <= 0 && getGame().getLanmeNoLeft() <= 0) {
            freeSpinActive = false;
            setWinFs(0);
            playFreespinIntro();
        }
        else {
            freeSpinActive = true;
            showFreeSpinIntro();
            setupSpins();
        }
    }

    private int savedSpeed;
    @Override
    protected void playFreespinIntro() {
        // The continue button is shown only after the slide-in ends, and the STATE key is bound to
        // it at that point.
        screen.stopSequencer();
        getGame().clearBoard();
        getGame().playSound(freespinIntro);
        slideItems(true, new Callback() {
            public void run() {
                getGame().showWidget(bonusContinue);
                getGame().getKeyMap().put(ButtonIds.STATE, bonusContinue);
            }
        }, "lanmeno");
    }

    /**
     * Builds winFs from a roll with argument 5 times creditPrice, less a multiplied roll in phase
     * 2 when counter 31 is 4 and counter 0 is below 2. A feature is built when counter 0 is above
     * 1 or in phase 2. If one exists, it gets its own payout and starts with immediate true,
     * skipping its intro animation.
     */
    protected void setupSpins() {
        int value = SymbolIds.roll(getGame().getRng(), 5) * MainGame.creditPrice;
        if (getGame().getPhase() == 2 && hasMultiplier() && !hasSymbolCount(0))
            value -= SymbolIds.roll(getGame().getRng(), 11) * (getGame().getCounter(10) + 1) * MainGame.creditPrice;
        setWinFs(value);
        if (hasSymbolCount(0) || getGame().getPhase() == 2)
            createFeature();

        // Restores the spin count shown for the feature picked by counter 0; for example, counter
        // 0 at 2 shows 3.
        if (getGame().getPhase() == 2 && hasSymbolCount(0) && !hasSymbolCount(31))
            getGame().setLanmeNoCount(SPIN_COUNTS[getGame().getCounter(0)]);
        if (isFeatureActive()) {
            value = SymbolIds.roll(getGame().getRng(), 11) * MainGame.creditPrice;
            setPayout(value);
            startFeature(null, true);
        }
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        screen.linePresenter.speed = savedSpeed;
    }

    protected void setPayout(int value_) {
        feature.setSpinValue(value_);
    }

    /**
     * Before each spin, runs the feature's complete hook only when counter 0 is above 1 and a
     * feature exists; otherwise runs f at once.
     */
    protected void complete(Callback f) {
        if (hasSymbolCount(0) && isFeatureActive())
            feature.complete(f);
        else
            f.run();
    }

    /**
     * After each spin, the feature's finish animation runs only when counter 31 is above 1 and a
     * feature exists.
     */
    protected void afterFeature(Callback f) {
        if (hasSymbolCount(31) && isFeatureActive())
            feature.finish(f);
        else
            f.run();
    }

    protected boolean hasMultiplier() {
        return getGame().getCounter(31) == 4;
    }

    /**
     * Keeps an existing feature. Index 2 to 5 picks Thing, TorchBurn, Woman or MrFantastic; for
     * example, counter 0 at 1 and counter 31 at 4 gives a WomanFeature. Any other index leaves
     * feature null.
     */
    protected void createFeature() {
        int index = screen.getGame().getCounter(0);
        if (index < 2)
            index = screen.getGame().getCounter(31);

        if (feature == null && index >= 2 && index <= 5) {
            switch(index) {
                case 2:
                    feature = new ThingFeature(screen);
                    break;
                case 3:
                    feature = new TorchBurnFeature(screen);
                    break;
                case 4:
                    feature = new WomanFeature(screen);
                    break;
                case 5:
                    feature = new MrFantasticFeature(screen);
                    break;
            }
        }
    }

    /**
     * Needs feature to be non-null. The first call swaps the static ambient to special_ambient and
     * starts it looping when the feature calls back; later calls just run done. gamble is passed
     * as play's immediate flag.
     */
    protected void startFeature(final Callback done, boolean gamble) {
        if (!feature.started) {
            screen.getGame().stopSound(SlotMachine.freespinAmbient);
            SlotMachine.freespinAmbient = "special_ambient";
            feature.play(new Callback() {
                public void run() {
                    screen.getGame().playSoundLooped(SlotMachine.freespinAmbient, true);
                    if (done != null)
                        done.run();
                }
            }, gamble);
        }
        else if (done != null)
            done.run();
    }

    protected void canExit(final Callback done) {
        // When counter 31 is 4, a WomanFeature adds spinValue times its multiplier to winFs before
        // the win is shown.
        if (hasMultiplier() && feature instanceof WomanFeature)
            setWinFs(getWinFs() + feature.spinValue * ((WomanFeature)feature).multiplier);
        feature.showWin(new Callback() {
            public void run() {
                screen.getGame().stopSound(SlotMachine.freespinAmbient);
                SlotMachine.freespinAmbient = "fg_ambient";
                screen.getGame().playSoundLooped(SlotMachine.freespinAmbient, true);
                // Clearing feature lets the next createFeature build a new one.
                feature = null;
                done.run();
            }
        });
    }

    protected boolean isReelLocked() {
        return getGame().getCounter(9) == 0;
    }

    @Override
    public void onWinDisplay() {
        screen.stopSequencer();
        getGame().clearBoard();
        slideItems(true, new Callback() {
            public void run() {
                getGame().playSound(freespinEnd);
                // Each label is divided separately, so the total may differ from the sum of the
                // other two: with 30 and 30 raw and creditPrice 50, the labels read 0, 0 and 1.
                getGame().setText(lbWinBeforeFs, winBeforeFs / MainGame.creditPrice + "");
                getGame().setText(lbWinFs, winFs / MainGame.creditPrice+ "");
                getGame().setText(lbWinTotal, (winBeforeFs + winFs) / MainGame.creditPrice+ "");

                getGame().showWidget(lbWinBeforeFs);
                getGame().showWidget(lbWinFs);
                getGame().showWidget(lbWinTotal);
                getGame().showWidget(bonusContinue);
                getGame().getKeyMap().put(ButtonIds.STATE, bonusContinue);
                if (screen.isAutoStart())
                    lastBonusTime = System.currentTimeMillis();
            }
        }, winDialog);
    }


    @Override
    public void onMessage(String msg) {
        // Only the continue button is handled. freeSpinActive picks which dialog it closes: the
        // intro, which onEnter sets up with freeSpinActive false, or the win dialog.
        if (bonusContinue.equalsIgnoreCase(msg)) {
            lastBonusTime = 0L;
            // Rebinds the STATE key to the start button so the next press spins again.
            getGame().getKeyMap().put(ButtonIds.STATE, SlotGameScreen.buttonStartName);
            if (!freeSpinActive) {
                getGame().stopSound(freespinIntro);
                getGame().playSoundLooped(SlotMachine.freespinAmbient, true);
                setFreeSpinLayout(true);
                getGame().setWidgetVisible(bonusContinue, false);
                slideItems(false, new Callback() {
                    public void run() {
                        finishFreespinMode();
                    }
                }, "lanmeno");
            }
            else {
                getGame().setWidgetVisible(lbWinBeforeFs, false);
                getGame().setWidgetVisible(lbWinFs, false);
                getGame().setWidgetVisible(lbWinTotal, false);
                getGame().setWidgetVisible(bonusContinue, false);
                slideItems(false, new Callback() {
                    public void run() {
                        screen.showNextWin();
                    }
                }, winDialog);
            }
        }
    }

    protected boolean isFeatureActive() {
        return feature != null;
    }

    @Override
    protected void setFreeSpinLayout(boolean active_) {
        super.setFreeSpinLayout(active_);
        getGame().setWidgetVisible("reels_freespin_1", active_);
        getGame().setWidgetVisible(logoId, active_);
        getGame().setWidgetVisible("freespin_area_txt_01", active_);
        getGame().setWidgetVisible("freespin_area_txt_02", active_);
        getGame().setWidgetVisible(frameId, active_);
        getGame().setWidgetVisible("marvel", !active_);
        for (int i = 1; i <= 4; i++)
            getGame().setWidgetVisible("lb_jp_"+i, !active_);
    }

    /**
     * True only when the counter is at least 2, not merely non-zero.
     */
    protected boolean hasSymbolCount(int symbolNo_) {
        return getGame().getCounter(symbolNo_) > 1;
    }

    private FeatureBase feature = null;
    /**
     * Spin counts indexed by counter 0; indexes 0 and 1 give none.
     */
    public static final int[] SPIN_COUNTS = {0, 0, 3, 4, 4, 4};
}
