/*
 * Main play scene for SlotMachine. It sets up pay-line sequencing, a reward timer that resets the
 * risk level, and an auto-spin collect state, and it assigns the widget, label and sound names.
 * When the main panel appears it fills in the captions and frame animations. While an InfoPager
 * exists, handleMessage hands every button to it. The widget names live in static fields shared by
 * all instances, so BonusScene overwriting them in initButtonNames changes them for every scene.
 */
package app.slots.game;

import app.game.wheel.RewardTimer;
import app.game.wheel.WheelActions;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;
import app.ui.FontLabel;

public class SlotScene extends SlotGameScreen {
    public static String nextButton;

    public static String prevButton;

    public static String backButton;



    /** Caption label of the balance */
    public static String balanceLabel;
    /** Caption label of the pay lines */
    public static String linesLabel;
    /** Caption label of the bet */
    public static String betLabel;
    /** Caption label of the total bet */
    public static String totalBetLabel;

    /** Caption label of the win */
    public static String winLabel;
    /** Animation whose frame time is set when the main panel is shown */
    public static String blankLabel;

    /** Name prefix of the line toggle buttons */
    public static String lineButtonPrefix;


    protected InfoPager infoPager;
    public static String frameNamePattern;
    public static int frameOffsetX;
    public static int frameOffsetY;
    static {
        // initButtonNames never sets blankLabel, so showMainPanel looks up this empty name and
        // null-checks the result.
        blankLabel = "";
    }

    public SlotScene(SlotMachine machine) {
        super(machine);
        // BonusScene replaces this sequencer with BonusPayLines after this constructor returns.
        sequencer = new PayLines(getGame(), presenter);
        actionQueue = new RewardTimer(this) {
            protected void award(int i) {
                // With a target of 0, the difference computed in SlotMachine.setRiskLevel is
                // positive only if the current level is below 0, so normally no coins are added
                // here.
                host.getGame().setRiskLevel(0);
            }
        };
        actionQueue.active = true;
    }

    protected void onResumeHook() {
        // Reapplied on every resume, so both delays return to 1500 each time the scene comes back.
        sequencer.hideDelay = 1500;
        sequencer.stepDelay = 1500;
    }


    protected void initStates() {
        super.initStates();
        collectState = new AutoSpinAction(this);
    }


    public void initButtonNames() {
        super.initButtonNames();
        buttonStartName = "button_spin";
        buttonBetMaxName = "button_max_bet";
        buttonPlusLineName = "button_lines";
        buttonBetOneName = "button_bet";

        buttonInfoName = "button_pay";
        checkAutoStartName = "";
        // showMainPanel replaces {n} with the one-based reel number to get each frame name.
        frameNamePattern = "ramka{n}";
        frameOffsetX = -14;
        frameOffsetY = -14;

        // info panel
        prevButton = "button_prev";
        nextButton = "button_next";
        backButton = "button_back";

        // label widgets
        balanceLabelName = "lb_balance";
        linesLabelName = "lb_lines";
        betPlLabelName = "lb_bet";
        totalBetLabelName = "lb_total_bet";
        winLabelName = "lb_win";

        // label texts
        balanceLabel = "lbs_balance";
        linesLabel = "lbs_lines";
        totalBetLabel = "lbs_total_bet";
        betLabel = "lbs_bet";
        winLabel = "lbs_win";
        lineButtonPrefix = "line_button_";
    }

    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "spin_button";
        sndWheelStopName = "reelstop";
    }

    public WheelActions createReelView(int i) {
        return new SlotReels(i, getGame());
    }

    protected void showMainPanel() {
        super.showMainPanel();
		AnimWidget blank = getGame().getAnim(blankLabel);
		// Only this lookup is null-checked; the loop below needs a frame animation to exist for
		// every reel.
		if(blank != null) blank.frameMillis = 6;

        getGame().setLabelText(balanceLabel, "Balance");
        getGame().setLabelText(betLabel, "Bet");
        getGame().setLabelText(linesLabel, "Lines");
        getGame().setLabelText(totalBetLabel, "Total Bet");
        getGame().setLabelText(winLabel, "Win");
        
        // BonusScene sets the pattern to null, which skips the per-reel frames. Example: reel
        // index 0 uses the pattern with {n} replaced by 1.
        if(frameNamePattern != null) {
	        for(int i = 0; i < game.getNumberOfReels(); i++) {
	            String frame = frameNamePattern.replace("{n}", "" + (i + 1));
	            getGame().getAnim(frame).frameMillis = 30;
	        }
        }
    }

    public void updateLines() {
        super.updateLines();

        // Lines run from 1 to getLineTotal inclusive. Those up to getBetLines are shown, the rest
        // are hidden, and every label gets the bet amount as text. Example: 20 total and 5 bet
        // lines show lb_bet_1 to lb_bet_5 and hide 6 to 20.
        for(int i = 1; i <= getGame().getLineTotal(); i++) {
            // line number labels
            Widget widget = getGame().getWidget("lb_bet_" + i);
            if(widget != null) {
	            // The two label classes are checked separately, and a widget of any other class
	            // under this name is left untouched.
	            if(widget instanceof FontLabel) {
	            	FontLabel label = (FontLabel) widget;
	            	label.visible = i <= getGame().getBetLines();
	                label.setText("" + getGame().getBetAmount());
	            }
	            if(widget instanceof BitmapTextWidget) {
	            	BitmapTextWidget label = (BitmapTextWidget) widget;
	            	label.visible = i <= getGame().getBetLines();
	                label.setText("" + getGame().getBetAmount());
	            }
            }
            // line toggle buttons
            getGame().setWidgetVisible(lineButtonPrefix + i, i <= getGame().getBetLines());
        }
    }

    public void openInfo() {
        // The sequencer stop and the sound happen before the type check, so a game that is not a
        // SlotMachine still gets both but no pager.
        stopSequencer();
        getGame().playSound(sndSpinAltName);
        if(!(game instanceof SlotMachine)) return;
        SlotMachine machine = (SlotMachine) game;

        // Built through createInfoPager so BonusScene can substitute HelpPager. Once stored, it
        // receives every button through handleMessage.
        infoPager = createInfoPager(machine);
        infoPager.start();
    }

    /** The game of this scene. */
    public SlotMachine getMachine() {
        return (SlotMachine) game;
    }

    public InfoPager createInfoPager(SlotMachine machine) {
        return new InfoPager(machine, this);
    }

    
    public void handleMessage(String button) {
        if(infoPager != null) infoPager.onButton(button);
        else super.handleMessage(button);
        }

    public void showNextWin() {
        super.showNextWin();
        // Runs after the superclass shows the win, so each call credits getLastWin to the coins
        // once.
        getGame().setCoins(getGame().getCoins() + getGame().getLastWin());
        }

    
    public void startSpin() {
        // The machine is reset before the superclass starts the spin. BonusScene additionally
        // finishes its WinPicker after this returns.
        getGame().resetMachine();
        super.startSpin();
        }
}
