/*
 * Game screen of the free-spin scene, built on BonusScreen. It swaps in FreeSpinLabelController
 * and FreeSpinPanel as its free-game and collect states, and maps its button, label and sound
 * names to the widgets of this layout. It also owns the help overlay: openInfo creates a
 * HelpToggle, and handleMessage sends all input to it until hideHelp clears helpPanel. Button
 * hiding and showing act on the same seven widgets, and the line labels follow the current bet and
 * line count.
 */
package game.scene.freespin;

import app.gui.Widget;
import game.features.WheelBoard;
import app.slots.bonus2.BonusScreen;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.ui.AnimWidget;

import java.util.Map;

public class TelteDex extends BonusScreen {
    protected String lineLabelPrefix = "linel";

    /**
     * Non-null only while help is open; HelpToggle.hideHelp sets it back to null.
     */
    protected HelpToggle helpPanel;

    public TelteDex(AbstractGameScreen host) {
        super(host);
        // The action queue is switched on when the screen is built.
        actionQueue.active = true;
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new FreeSpinLabelController(this);
        collectState = new FreeSpinPanel(this);
    }

    @Override
    protected boolean canSkipAnimation() {
        // Each skip check counts as a free-game step, which starts the splash the first time.
        // Returning false means the animation is never skipped.
        freeGamesState.onLanmeNoStep();
        return false;
    }

    @Override
    public WheelActions createReelView(int reel) {
        return new WheelBoard(reel, getGame()) {
            @Override
            public AnimWidget getCell(int row, int col) {
                // The cell's animation is restarted each time a cell is fetched, so it plays from
                // its start.
                AnimWidget w = super.getCell(row, col);
                w.restart();
                return w;
            }

            @Override
            protected String popupImageName() {
                return "line_1";
            }
        };
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        // An empty name leaves this screen with no auto-start checkbox widget.
        checkAutoStartName = "";
        buttonPlusLineName = "button_1l";
        button3LinesName = "button_7l";
        button5LinesName = "button_25l";
        winLabelName = "win_lable";
        betPlLabelName = "bet_lable1";
        betPl0LabelName = "bet_lable";
        linesLabelName = "lines_lable";
        balanceLabelName = "balance_lable";
        totalBetLabelName = "totalbet_lable";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSpinAltName = "snd_selectline";
        sndWinName = "snd_bigwin";
    }

    public HelpToggle createHelpPanel(FreeSpinScene freeSpinScreen) {
        return new HelpToggle(freeSpinScreen, this);
    }

    @Override
    public void openInfo() {
        stopSequencer();
        getGame().playSound(sndSpinAltName);
        // Help is opened only when the host is a FreeSpinScene; otherwise only the sequencer stop
        // and the sound take effect.
        if (!(getGame() instanceof FreeSpinScene)) return;
        helpPanel = createHelpPanel((FreeSpinScene) getGame());
        helpPanel.showHelp();
    }

    @Override
    public void disableButtons() {
        // The seven widgets hidden here are the ones showButtons shows again, so the two methods
        // must list the same names.
        super.disableButtons();
        game.setWidgetVisible(buttonStartName, false);
        game.setWidgetVisible(buttonInfoName, false);
        game.setWidgetVisible(buttonPlusLineName, false);
        game.setWidgetVisible(button3LinesName, false);
        game.setWidgetVisible(button5LinesName, false);
        game.setWidgetVisible(buttonBetOneName, false);
        game.setWidgetVisible(buttonBetMaxName, false);
    }

    @Override
    public void showButtons() {
        super.showButtons();
        game.showWidget(buttonStartName);
        game.showWidget(buttonInfoName);
        game.showWidget(buttonPlusLineName);
        game.showWidget(button3LinesName);
        game.showWidget(button5LinesName);
        game.showWidget(buttonBetOneName);
        game.showWidget(buttonBetMaxName);
    }

    @Override
    public void updateLines() {
        super.updateLines();
        // The loop runs from 0 up to and including the line total, and each label shows the bet
        // per line. With 9 lines and 3 bet lines, linel0 to linel3 are visible and linel4 to
        // linel9 are hidden.
        for (int i = 0; i <= getGame().getLineTotal(); i++) {
            getGame().setWidgetText(lineLabelPrefix + i, "" + getGame().getBetAmount());
            getGame().setWidgetVisible(lineLabelPrefix + i, i <= getGame().getBetLines());
        }
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Every animated widget whose name starts with "obj_" loops with 7 ms per frame.
        for (Map.Entry<String, Widget> wdt : game.getWidgets().entrySet()) {
            if (wdt.getKey().startsWith("obj_") && wdt.getValue() instanceof AnimWidget) {
                AnimWidget anw = (AnimWidget) wdt.getValue();
                anw.frameMillis = 7;
                anw.setLooping(true);
            }
        }
    }

    @Override
    public void handleMessage(String message) {
        if (helpPanel != null) {
            helpPanel.handleInfoButton(message);
        } else super.handleMessage(message);
    }

    /** Shows the win of the turn once the help is closed (as BonusScreen's intro does). */
    public void requestClose(Callback callback) {
        // The callback is passed straight on; HelpToggle passes null.
        playThen(callback);
    }
}
