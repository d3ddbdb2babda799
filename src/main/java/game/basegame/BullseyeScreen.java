/*
 * A slot-machine screen that adds a grid of clickable target buttons and a target animation placed
 * on one reel cell, and runs one extra step before the base win presentation. initButtonNames
 * gives each target button a flat cell index, and clicking one asks the game to highlight that
 * index. moveTarget places the target over the cell named by the game's saved level, both on
 * attach and at the end of every spin. playThen runs the blue-line scan while getLanmeNoLeft is
 * above zero and the bullseye promo otherwise, then hands over to the superclass. The target
 * buttons are enabled and disabled together with the screen's other buttons.
 */
package game.basegame;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.WheelActions;
import app.ui.AnimWidget;
import java.util.HashMap;
import java.util.Map;

public class BullseyeScreen extends SlotMachine{
	
	public static final String TARGET = "target";
	
	private static final String BULLSEYE_FEATURE = "bullseye_feature";
	private static final String bullseyePromoAnim = "bullseye_promo_anim";
	private static final String bullseyePromoPic = "bullseye_promo_pic";
	private static final String lbBullseye = "lb_bullseye";
	private static final String blueLine = "blue_line";
	
	/**
	 * Maps each target button name to its cell index. It is filled by initButtonNames, which must
	 * run before setTargetsEnabled or handleMessage use it.
	 */
	private HashMap<String, Integer> targetIndexByName;
	/** The default reel sound and the free games' ambient, under the screen's own names. */
	protected String reelSpinName;
	protected String fgAmbient;
	/**
	 * LanmeNoController clears this while the free-spin layout is shown. When it is false,
	 * moveTarget still places the target but hides it.
	 */
	protected boolean targetEnabled = true;

	@Override
	public BaseGame getGame() {
		return (BaseGame) game;
	}

	public BullseyeScreen(SlotGame k_) {
		super(k_);
		// Scatter presentation is done by ScatterWinPresenter over this screen's reel group.
		scatterReels = new ScatterWinPresenter(k_, getReelGroup());
	}
	
	@Override
	public void initButtonNames() {
		super.initButtonNames();
		// Indices run reel by reel. With 3 rows, btn_target_1_1 to btn_target_1_3 get 0 to 2 and
		// btn_target_2_1 gets 3. Button names are 1-based and indices are 0-based.
		int index=0;
		targetIndexByName = new HashMap<String, Integer>();
		for(int i=1; i<=getGame().getNumberOfReels(); i++)
			for(int j=1; j<=getGame().getNumberOfRows(); j++)
				targetIndexByName.put("btn_target_"+i+"_"+j, index++);
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		reelSpinName = "reel_spin";
		reelSpinSounds = null;
		fgAmbient = "fg_ambient";
		reelSpinAnimName = reelSpinName;
		freespinAmbient = fgAmbient;
	}
	
	@Override
	public WheelActions createReelView(int controller){
		return new game.basegame.ScannerReel(controller, getGame());
	}
	
	@Override
	public void attachChild(ComponentBase controller) {
		super.attachChild(controller);
		final AnimWidget target = getGame().getAnim(TARGET);
		// Every play of the target animation ends paused once its run finishes.
		target.finishCallback = new Callback() {
			@Override
			public void run() {
				target.pause();
			}
		};
		// The target is placed and then paused at once, so it shows without running.
		moveTarget();
		getGame().getAnim(TARGET).pause();
	}
	
	@Override
	protected void initFreeSpinFeature() {
		super.initFreeSpinFeature();
		// Replaces the free-spin feature set by the superclass with LanmeNoController.
		freeSpinFeature = new LanmeNoController(this);
	}
	
	@Override
	public void finishSpin(){
		// The target is placed again from the saved level before the superclass finishes the spin.
		moveTarget();
		getGame().getAnim(TARGET).pause();
		super.finishSpin();
	}

	@Override
	protected String getReelStopSound(int reel){
		// A reel showing at least one scatter gets its own stop sound, so reel 2 plays
		// "scatter_stop2". Other reels use the superclass sound.
		if(getGame().countSymbolOnReel(reel,getGame().getScatterSymbolId()) > 0)
			return "scatter_stop"+ reel;
		return super.getReelStopSound(reel);
	}
	
	@Override
	public void playThen(final Callback done) {
		// Both branches end in continueBullseye, so the base sequence always follows the extra
		// step with the caller's callback.
		Callback next = new Callback(){
			@Override
			public void run() {
				continueBullseye(done);
			}};
		if(getGame().getLanmeNoLeft() > 0)
			startBlueLineScan(next);
		else
			startBullseyePromo(next);
	}

	/**
	 * Inside the anonymous Callback, super would not reach this class's parent, so this wrapper
	 * calls the superclass playThen.
	 */
	private void continueBullseye(Callback f){
		super.playThen(f);
	}
	
	private void startBullseyePromo(final Callback done) {
		// The promo amount is getPayout(1, board). When it is zero or less, the promo is skipped
		// and done runs at once.
		int winAmount = getGame().getPayout(1, getGame().getBoardCode());
		if(winAmount > 0){
			// The targets stay disabled during the promo. They come back in the finish callback
			// only if the board's win amount is zero.
			setTargetsEnabled(false);
			getGame().playSound(BULLSEYE_FEATURE);
			final AnimWidget promoAnim = getGame().getAnim(bullseyePromoAnim);
			final AnimWidget featureAnim = getGame().getAnim(BULLSEYE_FEATURE);
			featureAnim.finishCallback = new Callback() {
					@Override
					public void run() {
						// The callback clears itself first, so a later play of the feature
						// animation does not repeat this step.
						featureAnim.finishCallback = null;
						setBullseyeVisible(false);
						if(getGame().getWinAmount(getGame().getBoardCode()) == 0)
							setTargetsEnabled(true);
						done.run();
					}
				};
				// The feature animation is drawn where the target widget is, and the label shows
				// the promo amount.
				featureAnim.setPosition(getGame().getWidget(TARGET).position);
				getGame().setText(lbBullseye, ""+winAmount);
				setBullseyeVisible(true);
				promoAnim.play(20);
				featureAnim.play(20);
		} else {
			done.run();
		}
		
	}
	
	private void startBlueLineScan(final Callback done) {
		final AnimWidget blueLineAnim = getGame().getAnim(blueLine);
		WheelActions[] reelViews = getReelGroup().getReels();
		for(WheelActions view: reelViews)
			((ScannerReel)(view)).startScan();
		blueLineAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				blueLineAnim.finishCallback = null;
				blueLineAnim.visible = false;
				for(int i=0; i<getGame().getNumberOfReels(); i++){
					// Reel i takes its slice of the board code, from i*rows to (i+1)*rows. With 3
					// rows, reel 1 gets characters 3 to 5.
					StringBuilder builder = new StringBuilder(getGame().getBoardCode().substring(i*getGame().getNumberOfRows(), (i+1)*getGame().getNumberOfRows()));
					// config value 10 holds the number of scanned positions, listed from index 11 on
					for(int j=11; j<11 + getGame().getConfigValue(10); j++)
						if(getGame().getConfigValue(j)/getGame().getNumberOfRows() == i)
							builder.setCharAt(getGame().getConfigValue(j)%getGame().getNumberOfRows(), SymbolIds.symbolChar(getGame().getSymbolCount()));
					WheelActions reelView = getReelGroup().getReels()[i];
					if(reelView instanceof ScannerReel){
						((ScannerReel)reelView).setScanText(builder.toString(), true);
					}
				}
				WheelActions[] reelViews = getReelGroup().getReels();
				for(WheelActions view: reelViews)
					((ScannerReel)(view)).resetScanItems();
				done.run();
			}
		};
		// The rewrite of the reels happens only when the blue-line animation finishes and calls
		// its callback.
		getGame().playSound("scanner");
		blueLineAnim.visible = true;
		blueLineAnim.play(24);
	}
	
	@Override
	public void stopSequencer(){
		// Clearing both finish callbacks keeps a pending promo or scan from calling its done
		// callback after the sequencer stops.
		getGame().getAnim(BULLSEYE_FEATURE).finishCallback = null;
		getGame().getAnim(blueLine).finishCallback = null;
		if(getGame().getLanmeNoLeft() == 0)
			setBullseyeVisible(false);
		super.stopSequencer();
	}

	/**
	 * true shows the feature, promo animation, promo picture and amount label and hides the target
	 * and logo. false does the reverse.
	 */
	private void setBullseyeVisible(boolean visible) {
		getGame().setWidgetVisible(TARGET, !visible);
		getGame().setWidgetVisible(logoName, !visible);
		getGame().setWidgetVisible(BULLSEYE_FEATURE, visible);
		getGame().setWidgetVisible(bullseyePromoAnim, visible);
		getGame().setWidgetVisible(bullseyePromoPic, visible);
		getGame().setWidgetVisible(lbBullseye, visible);
	}
	
	@Override
	protected boolean isLogoFrameValid(int autoStep){
		return autoStep != 1;
	}
	
	@Override
	public void handleMessage(String text) {
		boolean found = false;
		// Names match without regard to case. A match plays the click sound and highlights that
		// cell index, and any other message goes to the superclass.
		for(Map.Entry<String, Integer> entry : targetIndexByName.entrySet()){
			if(entry.getKey().equalsIgnoreCase(text)){
				found = true;
				getGame().playSound("bullseye_click");
				((BaseGame)getGame()).highlight(entry.getValue());
				break;
			}
		}
		if(!found)
			super.handleMessage(text);
	}

	public void moveTarget() {
		AnimWidget targetAnim = getGame().getAnim(TARGET);
		// The saved level is a flat cell index. With 3 rows, level 7 gives reel 2 and 1-based row
		// 2. The target is drawn offset by (-3,-3) from that cell's coordinates.
		int targetIndex = ((BaseGame)getGame()).getSavedLevel();
		int i = targetIndex/getGame().getNumberOfRows(); 
		int j = targetIndex%getGame().getNumberOfRows() + 1;
		int x = getReelGroup().getReels()[i].getCellX(j);
		int y = getReelGroup().getReels()[i].getCellY(j);
		targetAnim.setPosition(new Point(-3,-3).translate(x, y));
		targetAnim.play(20);
		if(!targetEnabled)
			targetAnim.visible = false;
	}

	@Override
	public void disableButtons() {
		super.disableButtons();
		// The target buttons follow the enabled state of the screen's other buttons.
		setTargetsEnabled(false);
	}

	@Override
	public void showButtons() {
		super.showButtons();
		setTargetsEnabled(true);
	}

	private void setTargetsEnabled(boolean enabled) {
		for(String key : targetIndexByName.keySet()){
			getGame().setButtonEnabled(key, enabled);
		}
	}
	
}
