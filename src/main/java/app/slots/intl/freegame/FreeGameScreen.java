/*
 * Slot scene for the free-game machine. It maps the base scene's label, button and sound fields to
 * this machine's widget names, and uses FreeGameState for free games and FreeGameHud for the
 * free-spin controller. Showing the main panel sets the frame delays of several animations, each
 * looked up by name and skipped if absent.
 */
package app.slots.intl.freegame;

import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class FreeGameScreen extends SuperSlotScene {
    public static String playAnimName = "playanim";
    public FreeGameScreen(SlotGame g) {
        super(g);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // emptySpriteKey is only set in initButtonNames, so the lookup finds the intended
        // animation only if that method has run first.
        AnimWidget anim = getGame().getAnim(emptySpriteKey);
        if(anim != null){
            anim.frameMillis = 3;
        }
        anim = getGame().getAnim(playAnimName);
        if(anim != null){
            anim.frameMillis = 3;
        }
        anim = getGame().getAnim("lampanim");
        if(anim != null){
            anim.frameMillis = 5;
        }
        anim = getGame().getAnim("svecha1");
        if(anim != null){
            anim.frameMillis = 5;
        }
    }
    @Override
    public void initButtonNames() {
        super.initButtonNames();
        // Label names match the keys that FreeGameHud and FreeGameBetPanel write to, so all three
        // update the same widgets.
        emptySpriteKey = "chuvak0";
        winLabelName = "intl_win";
        totalBetLabelName = "intl_totalbet";
        balanceLabelName = "intl_balance";
        linesLabelName = "intl_lines";
        betPlLabelName = "intl_betpll";
        betPl0LabelName = "intl_betplr";
        // The plus-line button also serves as the one-line key and its alternate, so one widget
        // answers to three roles.
        buttonPlusLineName = "button_plus_line";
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
        // Several sound roles share "sound_bet", and the line sound also doubles as the base win
        // sound.
        sndSelectBetName = "sound_bet";
        sndSelectLineName = "sound_line1";
        baseWinSoundKey = "sound_line1";
        winSound3LinesKey = "sound_line2";
        winSound5LinesKey = "sound_line3";
        winSound7LinesKey = "sound_line4";
        winSound9LinesKey = "sound_line5";
        sndSpinName = "sound_rotate";
        sndSpinAltName = "sound_bet";
        sndWheelStopName = "sound_stop";
        sndWinName = "sound_win";
        autoStartStartName = "sound_bet";
        autoStartStopName = "sound_bet";
        sndSelectBetAltName = "sound_bet";
        labelUnusedName3 = "sound_bet";
    }

    @Override
    protected void initStates() {
        super.initStates();
        // Set after super.initStates so this free-games state replaces whatever the base set.
        freeGamesState = new FreeGameState(this);
    }

    @Override
    public HelpPager createFreeSpinController(SlotGame g) {
        return new FreeGameHud(g, this);
    }
}
