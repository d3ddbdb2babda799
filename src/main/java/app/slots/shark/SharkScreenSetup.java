/*
 * Main screen setup that assigns widget, animation and sound keys, tunes frame timing when the
 * main panel appears, and handles the take-or-risk button itself. showMainPanel reads animation
 * names that initButtonNames assigns, so initButtonNames must run before it.
 */
package app.slots.shark;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.KanataMainStrings;

public class SharkScreenSetup extends KanataMainStrings {
    /**
     * These static names are shared by every instance and hold whatever the latest init call
     * assigned.
     */
    public static String birdAnimName;
    public static String waterAnimName;
    public static String mainAnimName;
    public static String ringName;
    public static String sndLine1Name, sndLine2Name, sndLine3Name, sndLine4Name, sndLine5Name;

    public SharkScreenSetup(SlotGame game) {
        super(game);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        // These keys are statics on SuperSlotScene, so assigning them here changes them for every
        // scene that reads them.
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartKey = "button_start";
        checkAutoStartName = "check_button_autostart";
        mainAnimName = "mainanim";
        birdAnimName = "birdanim";
        waterAnimName = "wateranim";
        ringName = "ring";
        linesLabelName = "intl_lines";
        betPlLabelName = "intl_bepl1";
        betPl0LabelName = "intl_betpl2";
        this.playKey = "playanim";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectLineName = "sound_line1";
        sndLine1Name = "sound_line1";
        sndLine2Name = "sound_line2";
        sndLine3Name = "sound_line3";
        sndLine4Name = "sound_line4";
        sndLine5Name = "sound_line5";
        // The base win sound and the 3, 5, 7 and 9-line win sounds map in order to sound_line1
        // through sound_line5.
        baseWinSoundKey = sndLine1Name;
        winSound3LinesKey = sndLine2Name;
        winSound5LinesKey = sndLine3Name;
        winSound7LinesKey = sndLine4Name;
        winSound9LinesKey = sndLine5Name;
        sndSpinName = "sound_rotate";
        sndWheelStopName = "sound_stop";
        sndWinName = "sound_extrawin";
        sndSelectBetName = "sound_bet";
        // One key, sound_bet, is reused for the alternate spin, both autostart sounds, the
        // alternate bet select and labelUnusedName3.
        sndSpinAltName = "sound_bet";
        autoStartStartName = "sound_bet";
        autoStartStopName = "sound_bet";
        sndSelectBetAltName = "sound_bet";
        labelUnusedName3 = "sound_bet";
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Frame times are set after the parent call so they win over anything it set: main and
        // play 4, bird 6, water 3.
        getGame().getAnim(mainAnimName).frameMillis = 4;
        getGame().getAnim(birdAnimName).frameMillis = 6;
        getGame().getAnim(waterAnimName).frameMillis = 3;
        getGame().getAnim(this.playKey).frameMillis = 4;
    }

    @Override
    public void updateFeatureButtons(FeatureType f) {
        super.updateFeatureButtons(f);
    }

    @Override
    public void setFeatureButton(FeatureType f, boolean b) {
        // Only TAKE_OR_RISK changes widgets. Showing the risk and win widgets hides the play
        // animation, and hiding them shows it again, while the win label text is reset to WIN
        // either way.
        switch (f) {
            case TAKE_OR_RISK:
                getGame().setWidgetVisible(this.riskKey, b);
                getGame().setWidgetVisible("intl_win", b);
                getGame().setWidgetVisible("pic_win", b);
                getGame().setLabelText("pic_win", "WIN ");
                getGame().setWidgetVisible(this.playKey, !b);
                return;
            default:
                return;
        }
    }
}
