/*
 * A bonus screen variant with per-line bet buttons, its own button, label and sound names, and
 * faster animation for obj_ widgets. During a normal spin state, messages named b_line<n> set the
 * number of bet lines and refresh the sequencer. The info button stops the sequencer and switches
 * the skin to the view factory's help state.
 */
package app.slots.bonus3;

import app.game.wheel.AbstractGameScreen;
import app.slot.state.NormalSpinState;
import app.slots.bonus2.BonusScreen;
import app.ui.AnimWidget;

import java.util.Map;

public class LineButtonScreen extends BonusScreen {
    public LineButtonScreen(AbstractGameScreen g) {
        super(g);
        // The back button name is blanked after the super constructor has run.
        backButtonName = "";
    }

    @Override
    public void openInfo() {
        stopSequencer();
        getGame().playSound(sndSpinAltName);
        // The sequencer is stopped before the help state replaces the current skin.
        getGame().setSkin(getGame().getViewFactory().createHelpState());
    }

    @Override
    public void handleMessage(String n) {
        super.handleMessage(n);
        // super.handleMessage() runs first, and line buttons act only while the current state is a
        // NormalSpinState.
        if (currentState instanceof NormalSpinState) {
            // "b_line_1" needs its own branch because substring(6) would give "_1", which
            // Integer.parseInt cannot read.
            if (n.equals("b_line_1")) {
                getGame().playSound("snd_click");
                getGame().setBetLines(1);
                sequencer.update(true);
            } else
            if (n.startsWith("b_line")) {
                getGame().playSound("snd_click");
                // "b_line" has six characters, so "b_line5" gives 5; a suffix that is not a number
                // makes parseInt throw NumberFormatException.
                int v = Integer.parseInt(n.substring(6));
                getGame().setBetLines(v);
                sequencer.update(true);
            }
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        // These assignments follow super.initButtonNames() so they replace the base names; several
        // controls get an empty name.
        autoPlayButtonName = "";
        helpButtonName = "button_win";
        spinButtonName = "button_spin";
        betMaxButtonName = "button_betmax";
        betOneButtonName = "button_betone";
        plusLineButtonName = "";
        betUpButtonName = "";
        betDownButtonName = "";
        collectButtonName = "button_collect";
        selectGameButtonName = "button_select_game";
        closeButtonName = "lobby_close";
        betMaxLabelName = "lobby_bmax";
        winLabelName = "label_win";
        betPlLabelName = "label_betpl";
        betLabelName = "bet_label";
        linesLabelName = "label_linecount";
        balanceLabelName = "balance_label";
        totalBetLabelName = "label_totalbet";
        // The aliases copy the names set above, so they must stay after those assignments or they
        // would copy the base values.
        buttonInfoName = helpButtonName;
        buttonStartName = spinButtonName;
        buttonBetMaxName = betMaxButtonName;
        buttonBetOneName = betOneButtonName;
        buttonPlusLineName = plusLineButtonName;
        button5LinesName = betUpButtonName;
        button3LinesName = betDownButtonName;
        checkAutoStartName = autoPlayButtonName;
        buttonCollectName = collectButtonName;
        buttonSelectGameName = selectGameButtonName;
        buttonCloseName = closeButtonName;
        buttonMaxName = betMaxLabelName;
        betPl0LabelName = betLabelName;
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectLineName = "snd_click";
        sndWheelStopName = "snd_reelstop";
        sndSelectBetName = "snd_click";
        sndSelectLineName2 = "snd_click";
        sndSpinAltName = "snd_click";
        sndSelectBetAltName = "";
        sndWinName = "snd_bigwin";
        // sndSpinName copies sndSelectLineName2 after it is set, so both are "snd_click".
        sndSpinName = sndSelectLineName2;
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // The entry type is raw, so the key is cast to String; every AnimWidget whose name starts
        // with "obj_" gets a frame time of 6 ms.
        for (Map.Entry e : game.getWidgets().entrySet()) {
            if (((String) e.getKey()).startsWith("obj_")) {
                if (e.getValue() instanceof AnimWidget) {
                    ((AnimWidget)e.getValue()).frameMillis = 6;
                }
            }
        }
    }
}
