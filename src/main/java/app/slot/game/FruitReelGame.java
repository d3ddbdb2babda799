/*
 * Configures the main reel scene with this game's widget and sound names, its line widgets and a
 * win-line view that labels lines as wline<number>. The constructor installs that view and then
 * runs onResumeHook. initButtonNames fills in the names that showMainPanel and setFeatureButton
 * read later. playKey, riskKey and bonusKey all name the same widget, which shapes the
 * take-or-risk button logic.
 */
package app.slot.game;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.lorrotia.slot.WinLineView;
import app.ui.AnimWidget;

public class FruitReelGame extends SuperSlotScene {
    /**
     * Static and set in initButtonNames, so showMainPanel relies on that method having run first.
     */
    public static String iceAnimName;

    public FruitReelGame(SlotGame game) {
        super(game);
        sequencer = new WinLineView(getGame(), presenter) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                lineLabelFormat = "wline{line}";
            }
        };
        onResumeHook();
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();

        AnimWidget animW = getGame().getAnim(playKey);
        // Each speed change applies only when the animation exists in the scene.
        if (animW != null) {
            animW.frameMillis = 2;
        }

        animW = getGame().getAnim(emptySpriteKey);
        if (animW != null) {
            animW.frameMillis = 6;
        }

        animW = getGame().getAnim(iceAnimName);
        if (animW != null) {
            animW.frameMillis = 4;
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        emptySpriteKey = "fruct_anim";
        playKey = "lbl_1_255";
        iceAnimName = "ice_anim";

        labelUnusedName4 = "pic_win";
        riskKey = "lbl_1_255";
        bonusKey = "lbl_1_255";

        balanceLabelName = "intl_balance";
        totalBetLabelName = "intl_totalbet";
        betPlLabelName = "intl_betpl_l";
        betPl0LabelName = "intl_betpl_r";
        winLabelName = "intl_win";
        linesLabelName = "intl_lines";
        buttonPlusLineName = "button_plus_line";

        // These line button keys are static in SuperSlotScene, and DoubleUpGame sets the same
        // values.
        button1LineKey = "button_plus_line";
        button3LineKey = "button_3_line";
        button5LineKey = "button_5_line";
        button7LineKey = "button_7_line";
        button9LineKey = "button_9_line";

        button5LinesName = "";
        button3LinesName = "";

        checkAutoStartName = "check_button_autostart";

        button1LineAltKey = "button_plus_line";
        button9LineAltKey = "button_9_line";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectBetName = "betpress";
        sndSelectLineName = "line1";
        baseWinSoundKey = "line1";
        winSound3LinesKey = "line3";
        winSound5LinesKey = "line5";
        winSound7LinesKey = "line7";
        winSound9LinesKey = "line9";
        sndSpinName = "rotate";
        sndSpinAltName = "betpress";
        sndWheelStopName = "stop";
        sndWinName = "tada";
        autoStartStartName = "betpress";
        autoStartStopName = "betpress";
        sndSelectBetAltName = "betpress";
        labelUnusedName3 = "betpress";
    }

    @Override
    public void updateLines() {
        super.updateLines();
        for (int i = 1; i <= getGame().getLineTotal(); i++) {
            getGame().setVisible("sline" + i, i <= getGame().getBetLines());
            getGame().setVisible("bline" + i, i <= getGame().getBetLines());
            getGame().setVisible("lineb" + i, i <= getGame().getBetLines());
        }
    }

    @Override
    protected void initStates() {
        super.initStates();
        // Replaces the collect state made by the base class with ReelGameState.
        collectState = new ReelGameState(this);
    }

    @Override
    public void updateFeatureButtons(FeatureType type) {
        super.updateFeatureButtons(type);
    }

    @Override
    public void setFeatureButton(FeatureType type, boolean visible) {
        switch (type) {
            case TAKE_OR_RISK:
                // Order matters: riskKey equals playKey here, so the second call leaves the shared
                // widget visible whatever the first call did.
                getGame().setVisible(playKey, !visible);
                getGame().setVisible(riskKey, visible || riskKey.equals(playKey));
                break;
            default:
                break;
        }
    }
}
