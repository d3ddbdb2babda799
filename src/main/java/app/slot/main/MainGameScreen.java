/*
 * Sets up the main slot scene. It installs a "wl{line}" win-line sequencer, sets frame timings for
 * two animations, assigns label, button and sound names, supplies a five-page help pager, toggles
 * per-line elements, and uses EyeTransition as the collect state. The static fields
 * lineWinLabelName and sndBetName are written by the init methods and then copied into inherited
 * fields, so every instance shares the last values written.
 */
package app.slot.main;

import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.WinLineView;
import slot.base.KanataMainStrings;
import app.ui.AnimWidget;

public class MainGameScreen extends KanataMainStrings {

    public static final String GRAMOPHONE_ID = "patefon";
    /**
     * Static, so assigning it in initButtonNames changes the value seen by all instances.
     */
    public static String lineWinLabelName;
    public static String sndBetName;

    public MainGameScreen(SlotGame game) {
        super(game);
        sequencer = new WinLineView(this.getGame(), this.presenter) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                lineLabelFormat = "wl{line}";
            }
        };
        onResumeHook();
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // This reads the key assigned in initButtonNames; if that has not run yet, the inherited
        // value is used.
        AnimWidget sprite = this.getGame().getAnim(this.emptySpriteKey);
        if (sprite != null) {
            sprite.frameMillis = 10;
        }
        AnimWidget patefon = this.getGame().getAnim(GRAMOPHONE_ID);
        if (patefon != null) {
            patefon.frameMillis = 7;
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        emptySpriteKey = "eyes00";
        linesLabelName = "lbl_lines";
        balanceLabelName = "lbl_balance";
        totalBetLabelName = "lbl_totalbet";
        betPlLabelName = "l_lbl_betpl";
        betPl0LabelName = "r_lbl_betpl";
        winLabelName = "lbl_win";
        lineWinLabelName = "line_win";
        // This must follow the assignment above so that it copies "line_win" and not an earlier
        // value.
        labelUnusedName4 = lineWinLabelName;
        buttonPlusLineName = "button_plus_line";
        // The plus-line button and its 1-line and alternate keys all share the same element name.
        button1LineKey = "button_plus_line";
        button3LineKey = "button_3_line";
        button5LineKey = "button_5_line";
        button7LineKey = "button_7_line";
        button9LineKey = "button_9_line";
        checkAutoStartName = "check_button_autostart";
        button1LineAltKey = "button_plus_line";
        button9LineAltKey = "button_9_line";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectLineName = "line1";
        baseWinSoundKey = "line1";
        winSound3LinesKey = "line3";
        winSound5LinesKey = "line5";
        winSound7LinesKey = "line7";
        winSound9LinesKey = "line9";
        sndWinName = "winline";
        sndSelectBetName = "bet";
        sndSpinAltName = "bet";
        sndSelectBetAltName = "bet";
        sndBetName = "bet";
        // This copies sndBetName, so it depends on the assignment just above it.
        labelUnusedName3 = sndBetName;
    }

    @Override
    public HelpPager createFreeSpinController(SlotGame game) {
        return new HelpPager(game, this) {
            @Override
            protected int countPages() {
                // The pager always reports a fixed count of five pages.
                return 5;
            }

        };
    }

    @Override
    public void updateLines() {
        super.updateLines();
        // The same visibility rule as in the bonus variant, but the first group uses the "sl"
        // prefix.
        for (int i = 1; i <= this.getGame().getLineTotal(); i++) {
            this.getGame().setElementVisible("sl" + i, i <= this.getGame().getBetLines());
            this.getGame().setElementVisible("bline" + i, i <= this.getGame().getBetLines());
            this.getGame().setElementVisible("lineb" + i, i <= this.getGame().getBetLines());
        }
    }

    @Override
    protected void initStates() {
        super.initStates();
        // This is set after super.initStates(), so it replaces whatever collect state the base
        // assigned.
        this.collectState = new EyeTransition(this);
    }
}
