/*
 * Runs the book pick that opens free games and tracks the symbol it lands on. showIdle arms the
 * book sprite when the total score is zero. start plays the opening animation, and its finish
 * callback starts a random highlight cycle. Each onDispose call moves that cycle on at 150 ms
 * steps until it settles on selectedSymbol, then shows the bonus logo after two seconds. The
 * logo's callback calls start again. selectedSymbol is set in onLanmeNoBegin, cleared in
 * onLanmeNoEnd, and read by BookSlot and SpecSequence.
 */
package app.alvovik;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import game.features.FeatureMessage;
import game.features.LanmeNoFeature;
import game.features.MainScreen;

import java.util.Random;

public class AlvoVik extends LanmeNoFeature {

    /**
     * Assigned only in showIdle. start and onDispose use it without a null check, so showIdle with
     * a zero score must run first.
     */
    private AnimWidget bookSprite;
    /**
     * Set in start and cleared when the highlight cycle settles. While true, start falls through
     * to the base behaviour.
     */
    boolean pickStarted = false;
    boolean bookReady = false;
    /**
     * Zero means no highlight cycle is running. The book animation's finish callback sets it to
     * the current time.
     */
    long stepStartTime = 0L;
    int stepCount = 0;
    /**
     * Zero means no close is pending. Otherwise it holds the time the cycle settled.
     */
    long closeTime = 0L;
    /**
     * -1 means no symbol has been chosen yet. highlightSymbol(-1) hides every highlight.
     */
    int selectedSymbol = -1;


    public AlvoVik(SlotGameScreen gameView) {
        super(gameView);
    }

    public AbstractGameScreen getGameView() {
        return getMachine();
    }

    @Override
    public void showIdle() {
        if (getGameView().getTotalScore() == 0) {
            getGameView().showWidget("featuretab0");
            bookSprite = ((AnimWidget) getGameView().getWidgets().get("bookopen"));
            bookSprite.stop();
            bookSprite.visible = true;
            bookReady = true;
        }

        super.showIdle();
    }

    @Override
    public void showLanmeNoStart() {
        getGameView().showWidget("redspace");
        getGameView().setVisible("featuretab0", false);
        getGameView().setVisible("bookopen", false);

        getGameView().showWidget("bonuslogo5");
        getGameView().showWidget("add_symtop" + selectedSymbol);
        super.showLanmeNoStart();
    }

    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        getGameView().setVisible("add_symtop" + selectedSymbol, false);
        getGameView().setVisible("bonuslogo5", false);
        // Cleared so the next onLanmeNoBegin takes the symbol from the new result cells.
        selectedSymbol = -1;
        getGameView().setVisible("featuretab2", false);
        getGameView().setVisible("lb_fs_win", false);
        getGameView().setVisible("lb_fs_total_count", false);
    }

    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        // Only the first result cell is used, and only when no symbol is set yet, so repeated
        // begin calls keep the same symbol.
        if (getGameView().getResultCells().length > 0 && selectedSymbol < 0) {
            selectedSymbol = getGameView().getResultCells()[0];
        }
    }

    public void start() {
        // When the showBonusLogo callback calls start, pickStarted and bookReady are both already
        // false, so that call goes straight to super.start.
        if (this.pickStarted || getGameView().getTotalScore() != 0 || !bookReady) {
            super.start();
            return;
        }
        this.pickStarted = true;
        this.bookReady = false;

        getGameView().setVisible("pressabutton", false);
        getGameView().setVisible("redspace", false);

        ((MainScreen) game).showMessage(FeatureMessage.GAMEOVER_PLACE_YOUR_BET);
        getGameView().stopSound("featurestart");
        getGameView().playSound("openbook");

        bookSprite.restart();
        bookSprite.finishCallback = new Callback() {
            public void run() {
                AlvoVik.this.stepStartTime = System.currentTimeMillis();
                // nextInt(8) picks a highlight index from 0 to 7 for the first step.
                int k = new Random().nextInt(8);
                AlvoVik.this.highlightSymbol(k);
            }
        };

        this.game.showButtons();
    }

    public void onDispose() {
        super.onDispose();

        if (this.stepStartTime > 0L) {
            while (System.currentTimeMillis() - this.stepStartTime > 150L) {
                this.stepStartTime += System.currentTimeMillis() - this.stepStartTime;
                this.stepCount++;

                // stepCount passes 10 on the eleventh step. The cycle then stops, records
                // closeTime and shows the final selectedSymbol.
                if (this.stepCount > 10) {
                    this.stepCount = 0;
                    this.closeTime = System.currentTimeMillis();
                    this.stepStartTime = 0L;
                    this.pickStarted = false;

                    getGameView().playSound("bookup");
                    highlightSymbol(this.selectedSymbol);
                    break;
                }

                int i = new Random().nextInt(8);
                getGameView().playSound("bookselect");
                highlightSymbol(i);
            }

        }

        // Two seconds after the cycle settles, all highlights and the book are hidden and the
        // bonus logo plays.
        if (this.closeTime > 0L && System.currentTimeMillis() - this.closeTime > 2000L) {
            this.closeTime = 0L;

            highlightSymbol(-1);
            this.bookSprite.visible = false;

            showBonusLogo();
        }
    }

    /**
     * Shows only add_sym<index> for indexes below the symbol strip length. An index of -1, or one
     * past the strip length, hides them all.
     */
    public void highlightSymbol(int index) {
        for (int i = 0; i < getGameView().getSymbolStrip().length(); i++) {
            getGameView().setVisible("add_sym" + i, i == index);
        }
    }

    public void showBonusLogo() {
        final AlvoVik self = this;

        final AnimWidget bonusLogo = ((AnimWidget) getGameView().getWidgets().get("bonuslogo"));
        bonusLogo.restart();
        bonusLogo.visible = true;
        bonusLogo.finishCallback = new Callback() {
            public void run() {
                self.start();

                bonusLogo.visible = false;
                getGameView().showWidget("bonuslogo5");
            }
        };
    }

    public void handlePendingStops() {
        super.handlePendingStops();
        getGameView().showWidget("featuretab2");
        getGameView().showWidget("lb_fs_win");

        Widget widget = getGameView().getWidget("lb_fs_win");
        if (widget != null && ((BookSlot) getGameView()).showsWinBreakdown()) {
            widget.setPosition(10, 230);
            widget.centerX();
            getGameView().getWidget("lb_fs_total_count").setPosition(widget.position.offset(-15, 50));
        }
        // The label shows the win total divided by the credit price.
        getGameView().setText("lb_fs_win", "" + getGameView().getWinTotal() / MainGame.creditPrice);
        getGameView().showWidget("lb_fs_total_count");
        // Shows used turns plus one, so zero used turns displays as 1.
        getGameView().setText("lb_fs_total_count", "" + (getGameView().getUsedTurns() + 1));
    }

    public void showCounters() {
        super.showCounters();
        getGameView().showWidget("featuretab1");
    }

    public void hideCounters() {
        super.hideCounters();
        getGameView().setVisible("featuretab1", false);
        getGameView().stopSound("featurestart");
    }
}
