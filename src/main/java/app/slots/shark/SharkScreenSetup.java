package app.slots.shark;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.KanataMainStrings;

public class SharkScreenSetup extends KanataMainStrings {
    public static String birdAnimName;
    public static String waterAnimName;

    public SharkScreenSetup(SlotGame game) {
        super(game);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartName = "button_start";
        checkAutoStartName = "check_button_autostart";
        emptySpriteKey = "mainanim";
        birdAnimName = "birdanim";
        waterAnimName = "wateranim";
        highBetKey = "ring";
        linesLabelName = "intl_lines";
        betPlLabelName = "intl_bepl1";
        betPl0LabelName = "intl_betpl2";
        this.playKey = "playanim";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectLineName = "sound_line1";
        baseWinSoundKey = "sound_line1";
        winSound3LinesKey = "sound_line2";
        winSound5LinesKey = "sound_line3";
        winSound7LinesKey = "sound_line4";
        winSound9LinesKey = "sound_line5";
        sndSpinName = "sound_rotate";
        sndWheelStopName = "sound_stop";
        sndWinName = "sound_extrawin";
        sndSelectBetName = "sound_bet";
        sndSpinAltName = "sound_bet";
        autoStartStartName = "sound_bet";
        autoStartStopName = "sound_bet";
        sndSelectBetAltName = "sound_bet";
        labelUnusedName3 = "sound_bet";
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        getGame().getAnimWidget(emptySpriteKey).frameMillis = 4;
        getGame().getAnimWidget(birdAnimName).frameMillis = 6;
        getGame().getAnimWidget(waterAnimName).frameMillis = 3;
        getGame().getAnimWidget(this.playKey).frameMillis = 4;
    }

    @Override
    public void updateFeatureButtons(FeatureType f) {
        super.updateFeatureButtons(f);
    }

    @Override
    public void setFeatureButton(FeatureType f, boolean b) {
        switch (f) {
            case TAKE_OR_RISK:
                getGame().setWidgetVisible(this.riskKey, b);
                getGame().setWidgetVisible("intl_win", b);
                getGame().setWidgetVisible("pic_win", b);
                getGame().setWidgetText("pic_win", "WIN ");
                getGame().setWidgetVisible(this.playKey, !b);
                return;
            default:
                return;
        }
    }
}
