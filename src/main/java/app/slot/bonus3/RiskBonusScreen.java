package app.slot.bonus3;

import app.game.wheel.Callback;
import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class RiskBonusScreen extends SuperSlotScene {

    private static KeyAnimator riskAnimator = null;

    public RiskBonusScreen(SlotGame machine) {
        super(machine);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        final AnimWidget emptySprite = getGame().getAnimWidget(emptySpriteKey);
        if(emptySprite != null) {
            emptySprite.frameMillis = 5;
        }
        final AnimWidget playAnim = getGame().getAnimWidget(playKey);
        if(playAnim != null) {
            playAnim.frameMillis = 3;
        }
        final AnimWidget catAnim = getGame().getAnimWidget("catanim");
        if(catAnim != null) {
            catAnim.frameMillis = 5;
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        emptySpriteKey = "smokeanim";
        playKey = "playanim";
        totalBetLabelName = "intl_totalbet";
        balanceLabelName = "intl_balance";
        linesLabelName = "intl_lines";
        betPlLabelName = "intl_bepl1";
        betPl0LabelName = "intl_betpl2";
        winLabelName = "intl_win";
        labelUnusedName4 = "strl_win";

        buttonPlusLineName = "button_plus_line";
        button1LineKey = buttonPlusLineName;
        button3LineKey = "button_3_line";
        button5LineKey = "button_5_line";
        button7LineKey = "button_7_line";
        button9LineKey = "button_9_line";
        button5LinesName = "";
        button3LinesName = "";
        checkAutoStartName = "check_button_autostart";
        button1LineAltKey = buttonPlusLineName;
        button9LineAltKey = "button_9_line";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSelectBetName = "sound_bet";
        sndSelectLineName = "sound_line1";
        baseWinSoundKey = sndSelectLineName;
        winSound3LinesKey = "sound_line3";
        winSound5LinesKey = "sound_line5";
        winSound7LinesKey = "sound_line7";
        winSound9LinesKey = "sound_line9";
        sndSpinName = "sound_rotate";
        sndSelectBetAltName = "sound_bet";
        sndWheelStopName = "sound_stop";
        sndWinName = "sound_winline";
        sndSpinAltName = "sound_bet";
        autoStartStartName = "sound_bet";
        autoStartStopName = sndSpinAltName;
        labelUnusedName3 = sndSpinAltName;
    }

    @Override
    public void updateFeatureButtons(FeatureType featureType) {
        super.updateFeatureButtons(featureType);
    }

    @Override
    public void setFeatureButton(FeatureType featureType, boolean value) {
        switch (featureType) {
            case TAKE_OR_RISK:
                getGame().setWidgetVisible(winLabelName, value);
                getGame().setVisible(labelUnusedName4, value);
                getGame().setText(labelUnusedName4, "WIN :");
                getGame().setWidgetVisible(playKey, !value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void playWinAnimation(int lineCount) {
        if (((ChestZenviTra) this.getGame()).countScatterSymbols() == 2 && riskAnimator == null) {
            riskAnimator = new KeyAnimator(this, null);
            riskAnimator.start();
            superPlayWinAnimation(lineCount);
            if (this.winLabelName != null && this.labelUnusedName4 != null) {
                this.game.setWidgetVisible(this.winLabelName, false);
                this.game.setVisible(this.labelUnusedName4, false);
            }
            this.getGame().addTimer(1300, new Callback() {
                @Override
                public void run() {
                    if ((RiskBonusScreen.this.getGame().getRiskLevel() > 0 || RiskBonusScreen.this.hasAnyKeyWin()) && winLabelName != null && labelUnusedName4 != null) {
                        RiskBonusScreen.this.game.showWidget(winLabelName);
                        RiskBonusScreen.this.game.showWidget(labelUnusedName4);
                    }

                }
            });
        } else {
            superPlayWinAnimation(lineCount);
        }

    }

    public boolean hasAnyKeyWin() {
        int i = 50;
        while (true) {
            if (i > 64) {
                return false;
            }
            if (this.getGame().getResultCell(i) > 0) {
                break;
            }
            i++;
        }
        return true;
    }

    @Override
    public void startSpin() {
        riskAnimator = null;
        super.startSpin();
    }

    public void superPlayWinAnimation(int lineCount) {
        super.playWinAnimation(lineCount);
    }
}
