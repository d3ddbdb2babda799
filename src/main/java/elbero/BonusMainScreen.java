/*
 * Main bonus scene that maps the base scene's label, button and sound slots to this game's asset
 * names, then sets the frame time of the main sprite when the main panel shows. showMainPanel
 * finds that sprite through emptySpriteKey, so it relies on the value initButtonNames stores
 * there.
 */
package elbero;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;

public class BonusMainScreen extends SuperSlotScene {
    public BonusMainScreen(SlotGame context) {
        super(context);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        emptySpriteKey = "anim_main";
        balanceLabelName = "intl_balance";
        totalBetLabelName = "intl_totalbet";
        betPlLabelName = "intl_betpl";
        winLabelName = "intl_win";
        linesLabelName = "intl_lines";
        buttonPlusLineName = "button_plus_line";
        // The plus-line button, the one-line key and its alternate key all share one asset, as do
        // the 9-line key and its alternate.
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
        // The alternate spin, both autostart sounds and the alternate bet sound reuse the same
        // betpress sound as bet selection.
        sndSpinAltName = "betpress";
        sndWheelStopName = "stop";
        sndWinName = "tada";
        autoStartStartName = "betpress";
        autoStartStopName = "betpress";
        sndSelectBetAltName = "betpress";
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // The layout must contain anim_main, because the lookup result is used without a null
        // check.
        getGame().findAnim(emptySpriteKey).frameMillis = 4;
    }
}
