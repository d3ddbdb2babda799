/*
 * Main-game screen of the slot, on top of MainScreen: it maps button, label and sound names to
 * this layout's widgets and names the win-line labels. It registers the line-bet buttons and sets
 * up the free-game controller, whose area widget shows and hides with the free-game phase. It also
 * limits the win sound to jackpots and marks winning cells only when the board pays.
 */
package game.scene.main;

import app.slots.main.LanmeNoController;
import app.slots.main.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WinLinePresenter;

public class MainSceneLabels extends MainScreen {
    public MainSceneLabels(AbstractGameScreen host) {
        super(host);
        // The default presenter is replaced so that win-line labels are looked up by the pattern
        // "line_{line00}".
        sequencer = new WinLinePresenter(host, presenter) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                lineLabelFormat = "line_{line00}";
            }
        };
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonStartName = "button_start";
        buttonBetOneName = "button_bet";
        buttonBetMaxName = "button_max_bet";
        winLabelName = "lb_win";
        betPlLabelName = "lb_bet";
        linesLabelName = "lb_lines";
        balanceLabelName = "lb_balance";
        totalBetLabelName = "lb_total_bet";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        lanmeNoKey = "freespin_ambient";
        reelSpinAnimName = "reel";
        sndWheelStopName = "reelstop";
    }

    @Override
    protected void addBlineButtons() {
        blineButtons.put("linebutton_1", 1);
        for (int i = 2; i <= getGame().getLineTotal(); i++)
            blineButtons.put("linebutton_" + i, i);
        blineButtons.put("linebutton_1_1", 1);
    }

    @Override
    protected void addIntlBlineButtons() {
        for (int i = 1; i <= getGame().getLineTotal(); i++)
            intlBlineButtons.put("lb_lbet_" + i, i);
        intlBlineButtons.put("lb_lbet_1_1", 1);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new LanmeNoController(this) {
            @Override
            protected void initKeys() {
                super.initKeys();
                // An empty name leaves this screen without a per-spin free-game win label; the
                // count and total use their own labels.
                freeWinLabel = "";
                freeCountLabel = "lb_fs_left";
                freeTotalLabel = "lb_fs_win";
            }

            @Override
            public void onLanmeNoBegin() {
                super.onLanmeNoBegin();
                getMachine().showWidget("freespin_area");
            }

            @Override
            public void onLanmeNoEnd() {
                super.onLanmeNoEnd();
                getMachine().setWidgetVisible("freespin_area", false);
            }
        };
    }

    @Override
    public void playWinSound(boolean isJackpot) {
        // Only jackpots play a sound here; ordinary wins are silent.
        if (isJackpot) getGame().playSound("win");
    }

    @Override
    protected void prepareWinDisplay() {
        // The win is recalculated from the current board code, and cells are marked only when it
        // is positive.
        if (getGame().calculateWin(getGame().getBoardCode()) > 0) {
            getGame().markWinningCells();
        }
    }
}
