/*
 * Slot scene that maps the inherited label, button and sound name fields to this game's asset keys
 * and runs the play animation at 3 ms per frame. It handles only the take-or-risk feature itself.
 * showMainPanel reads playKey, which initButtonNames sets to "playanim".
 */
package app.bramevik;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;

public class BrameVikStateScreen extends SuperSlotScene {

    public BrameVikStateScreen(SlotGame g) {
        super(g);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Uses whatever playKey holds when the panel is shown.
        getGame().getAnim(playKey).frameMillis = 3;
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        this.emptySpriteKey="mainanim";
        this.playKey = "playanim";
        this.balanceLabelName = "intl_balance";
        this.totalBetLabelName = "intl_totalbet";
        this.betPlLabelName = "intl_bepl1";
        this.betPl0LabelName = "intl_betpl2";
        this.winLabelName = "intl_win";
        this.linesLabelName = "intl_lines";
        this.buttonPlusLineName = "button_plus_line";
        // The plus-line button also serves as the 1-line key and as its alternate key below.
        this.button1LineKey = "button_plus_line";
        this.button3LineKey = "button_3_line";
        this.button5LineKey = "button_5_line";
        this.button7LineKey = "button_7_line";
        this.button9LineKey = "button_9_line";
        // The 5- and 3-line group names are left empty, while the single keys for 1, 3, 5, 7 and 9
        // lines are set above.
        this.button5LinesName = "";
        this.button3LinesName = "";

        this.checkAutoStartName = "check_button_autostart";
        this.button1LineAltKey = "button_plus_line";

        this.button9LineAltKey = "button_9_line";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        this.sndSelectBetName = "sound_bet";
        this.sndSelectLineName = "sound_line1";
        // Win sounds rise from sound_line1 to sound_line5 across the base, 3, 5, 7 and 9 line
        // keys.
        this.baseWinSoundKey = "sound_line1";
        this.winSound3LinesKey = "sound_line2";
        this.winSound5LinesKey = "sound_line3";
        this.winSound7LinesKey = "sound_line4";
        this.winSound9LinesKey = "sound_line5";
        this.sndSpinName = "sound_rotate";
        // The alternate spin, both autostart sounds and the alternate bet-select sound all reuse
        // sound_bet.
        this.sndSpinAltName = "sound_bet";
        this.sndWheelStopName = "sound_stop";
        this.sndWinName = "sound_win";
        this.autoStartStartName = "sound_bet";
        this.autoStartStopName = "sound_bet";
        this.sndSelectBetAltName = "sound_bet";
    }

    @Override
    public void updateFeatureButtons(FeatureType featureType) {
        // Adds nothing to the inherited behaviour.
        super.updateFeatureButtons(featureType);
    }

    @Override
    public void setFeatureButton(FeatureType featureType, boolean v) {
        // The parent is not called here, so any other feature type changes nothing.
        switch (featureType) {
            case TAKE_OR_RISK:
                // With v true, the risk button, win value and win caption show and the play
                // animation hides; with v false, the reverse happens.
                getGame().setVisible(riskKey, v);
                getGame().setVisible("intl_win", v);
                getGame().setVisible("strl_win", v);
                // The caption text is set again on every call, whether it is shown or hidden.
                getGame().setText("strl_win", "WIN :");
                getGame().setVisible(playKey, !v);
                break;
            default:
                break;
        }
    }

}
