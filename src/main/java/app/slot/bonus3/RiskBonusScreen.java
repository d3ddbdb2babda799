/*
 * Configures a slot screen for a risk bonus: it sets widget, label, button and sound names, speeds
 * up some animations, and toggles the win caption for the take-or-risk feature. When the game
 * counts exactly two scatter symbols, playWinAnimation also runs a KeyAnimator next to the normal
 * win animation. It hides the win labels during that animation and may show them again 1300 ms
 * later. A static guard allows only one key animation per spin, and startSpin() clears that guard.
 */
package app.slot.bonus3;

import app.game.wheel.Callback;
import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class RiskBonusScreen extends SuperSlotScene {

    /**
     * Static, so it is shared by every instance of this screen. While it is non-null, later win
     * animations in the same spin skip the key animation, and startSpin() resets it.
     */
    private static KeyAnimator riskAnimator = null;
    /** The "WIN" caption shown with the win label. */
    protected String strlWinName;
    // the sounds of the screen, as it names them (initSoundNames passes them on to the slot screen's names)
    public static String betSoundKey, winSound1LinesKey, spinSoundKey, betAltSoundKey, stopSoundKey, winLineSoundKey,
            plusLineSoundKey, autoStartSoundKey, selectBetSoundKey, lineSoundKey;

    public RiskBonusScreen(SlotGame machine) {
        super(machine);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Each widget is looked up by name and may be missing, so each is changed only when found.
        // A smaller frameMillis means a shorter frame time.
        final AnimWidget emptySprite = getGame().getAnim(emptySpriteKey);
        if(emptySprite != null) {
            emptySprite.frameMillis = 5;
        }
        final AnimWidget playAnim = getGame().getAnim(playKey);
        if(playAnim != null) {
            playAnim.frameMillis = 3;
        }
        final AnimWidget catAnim = getGame().getAnim("catanim");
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
        strlWinName = "strl_win";
        // The win caption also fills the inherited fourth label slot.
        labelUnusedName4 = strlWinName;

        buttonPlusLineName = "button_plus_line";
        button1LineKey = buttonPlusLineName;
        button3LineKey = "button_3_line";
        button5LineKey = "button_5_line";
        button7LineKey = "button_7_line";
        button9LineKey = "button_9_line";
        // Empty names leave these two inherited buttons without a widget name on this screen.
        button5LinesName = "";
        button3LinesName = "";
        checkAutoStartName = "check_button_autostart";
        button1LineAltKey = buttonPlusLineName;
        button9LineAltKey = "button_9_line";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        betSoundKey = "sound_bet";
        winSound1LinesKey = "sound_line1";
        // The one-line win sound also acts as the base win sound.
        baseWinSoundKey = winSound1LinesKey;
        winSound3LinesKey = "sound_line3";
        winSound5LinesKey = "sound_line5";
        winSound7LinesKey = "sound_line7";
        winSound9LinesKey = "sound_line9";
        spinSoundKey = "sound_rotate";
        betAltSoundKey = "sound_bet";
        stopSoundKey = "sound_stop";
        winLineSoundKey = "sound_winline";
        plusLineSoundKey = "sound_bet";
        autoStartSoundKey = "sound_bet";
        selectBetSoundKey = plusLineSoundKey;
        lineSoundKey = plusLineSoundKey;
        // Copies this screen's sound keys into the inherited names that the slot screen reads.
        // Several of them point to the same "sound_bet" key.
        sndSelectBetName = betSoundKey;
        sndSelectLineName = winSound1LinesKey;
        sndSpinName = spinSoundKey;
        sndSelectBetAltName = betAltSoundKey;
        sndWheelStopName = stopSoundKey;
        sndWinName = winLineSoundKey;
        sndSpinAltName = plusLineSoundKey;
        autoStartStartName = autoStartSoundKey;
        autoStartStopName = selectBetSoundKey;
        labelUnusedName3 = lineSoundKey;
    }

    @Override
    public void updateFeatureButtons(FeatureType featureType) {
        super.updateFeatureButtons(featureType);
    }

    @Override
    public void setFeatureButton(FeatureType featureType, boolean value) {
        // Only the take-or-risk feature changes anything here; every other feature type is
        // ignored.
        switch (featureType) {
            case TAKE_OR_RISK:
                getGame().setVisible(winLabelName, value);
                getGame().setVisible(strlWinName, value);
                getGame().setText(strlWinName, "WIN :");
                // The play animation is shown only while the win caption is hidden, and hidden
                // while it is shown.
                getGame().setVisible(playKey, !value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void playWinAnimation(int lineCount) {
        // The key animation starts only when the game counts exactly two scatter symbols and no
        // key animation has run yet this spin.
        if (((ChestZenviTra) this.getGame()).countScatterSymbols() == 2 && riskAnimator == null) {
            riskAnimator = new KeyAnimator(this, null);
            riskAnimator.start();
            superPlayWinAnimation(lineCount);
            // The win labels are hidden while the key animation plays and may be shown again after
            // 1300 ms. That is later than the animator's own 1200 ms finish.
            if (this.winLabelName != null && this.strlWinName != null) {
                this.game.setVisible(this.winLabelName, false);
                this.game.setVisible(this.strlWinName, false);
            }
            this.getGame().addTimer(1300, new Callback() {
                @Override
                public void run() {
                    // The labels come back only if the risk level is positive or a key state holds
                    // a win.
                    if ((RiskBonusScreen.this.getGame().getRiskLevel() > 0 || RiskBonusScreen.this.hasAnyKeyWin()) && winLabelName != null && strlWinName != null) {
                        RiskBonusScreen.this.game.showElement(winLabelName);
                        RiskBonusScreen.this.game.showElement(strlWinName);
                    }

                }
            });
        } else {
            superPlayWinAnimation(lineCount);
        }

    }

    /**
     * Scans game states 50 through 64 inclusive and returns true at the first positive value. It
     * returns false when all fifteen are zero or negative.
     */
    public boolean hasAnyKeyWin() {
        int i = 50;
        while (true) {
            if (i > 64) {
                return false;
            }
            if (this.getGame().getState(i) > 0) {
                break;
            }
            i++;
        }
        return true;
    }

    @Override
    public void startSpin() {
        // Clears the guard so the next spin can play the key animation again.
        riskAnimator = null;
        super.startSpin();
    }

    /**
     * Gives direct access to the parent class's win animation, which both branches of
     * playWinAnimation use.
     */
    public void superPlayWinAnimation(int lineCount) {
        super.playWinAnimation(lineCount);
    }
}
