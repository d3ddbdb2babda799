/*
 * Main reel scene for this game. It installs ReelStopRules as the action queue and a win-line view
 * whose line labels use the form line_N. It then adds widget updates on top of the base class:
 * line markers follow the number of bet lines, and a lopata marker shows for a total bet of 10 or
 * more. The paid label is cleared each spin. The overrides of initButtonNames and initSoundNames
 * assign the widget, button and sound names this layout uses.
 */
package slot.bonus2;

import app.client.MainGame;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.lorrotia.slot.WinLineView;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import slot.base.KanataMainStrings;

public class LineGame extends KanataMainStrings {
	public static String lopataKey="lopata";
	public static String paidLabel="lb_paid";
	public LineGame(SlotGame game) {
		super(game); 
		// The action queue and sequencer are replaced after super(game), then onResumeHook runs
		// with these replacements in place.
		actionQueue=new ReelStopRules(this);
		sequencer=new WinLineView(getGame(), presenter){
			
			@Override
			protected void initDefaults() {
				 
				super.initDefaults();
				lineLabelFormat="line_{line}";
				
			}
		};
		onResumeHook();
	}
	
	
	@Override
	public void updateLines() {
		 
		super.updateLines();
		for(int i=1; i<=getGame().getLineTotal();i++){
			getGame().setWidgetVisible("sline"+i, i<=getGame().getBetLines());
			getGame().setWidgetVisible("linebutton_l_"+i, i<=getGame().getBetLines());
			getGame().setWidgetVisible("linebutton_r_"+i, i<=getGame().getBetLines());
			}
		
	}
	@Override
	public void updateTotalBetLabel() {
		super.updateTotalBetLabel();
		// The threshold of 10 matches the check ZenviTra uses to decide whether the bonus starts
		// with its extra life.
		getGame().setWidgetVisible(lopataKey, getGame().getTotalBet()>=10);
	}
	@Override
	public void startSpin() {
		 
		super.startSpin();
		setPaid(0);
	}
	
	public void setPaid(int value){
		// The value is in coins and is shown in credits, so 250 with a creditPrice of 10 displays
		// 25.
		getGame().setWidgetText(paidLabel, ""+value/ MainGame.creditPrice);
	}
	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		getGame().setWidgetText(winLabelName, "0");
		getGame().setWidgetText(paidLabel, "0");
		AnimWidget emptySprite=getGame().getAnim(emptySpriteKey);
		emptySprite.restart();
		emptySprite.frameMillis=3;
	}
	
	/**
	 * Several names are shared statics, so they also affect DoubleGame and any other scene that
	 * reads them.
	 */
	@Override public void initButtonNames() {
		super.initButtonNames();
		emptySpriteKey="foot_anim";		
		balanceLabelName="lb_balance";
		totalBetLabelName="lb_totalbet";
		betPlLabelName="lb_bet";
		betPl0LabelName="lb_bet";
		linesLabelName="lb_lines";
		winLabelName="lb_win";
		
		SuperSlotScene.buttonPlusLineName="button_line_1";
		 
		
		SuperSlotScene.button1LineKey="button_line_1";
		SuperSlotScene.button3LineKey="button_line_3";
		SuperSlotScene.button5LineKey="button_line_5";
		SuperSlotScene.button7LineKey="button_line_7";
		SuperSlotScene.button9LineKey="button_line_9";	
		
		
		 
		// Empty names leave the 3-line and 5-line buttons without a widget in this layout.
		SlotGameScreen.button3LinesName="";
		SlotGameScreen.button5LinesName="";
		SlotGameScreen.checkAutoStartName="check_button_autostart";
	
		 SuperSlotScene.button1LineAltKey="button_line_1"; 
		 SuperSlotScene.button9LineAltKey="button_line_9";
		 }
	 
	@Override public void initSoundNames() {
		super.initSoundNames();
		// Chained assignments give several sound slots the same clip, and two slots an empty name.
		emptySoundKey=sndSelectBetName="betpress";
		sndWheelStopName="reelstop";
		sndWinName="bigwin";
		sndSpinName=labelUnusedName3="";
		sndSelectBetAltName=autoStartStartName=autoStartStopName="betpress";
	}
}
