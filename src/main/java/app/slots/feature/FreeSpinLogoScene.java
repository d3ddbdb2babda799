/*
 * Runs the free-spin feature with a wild-choosing intro and a rotating logo. startIntro opens a
 * WildSymbolCycler, and handleMessage sends button text to it until its listener clears the field
 * and calls onIntroDone. onStart passes a positive getSymbolCount(0) to FreeSpinSlot.setLanmeNo
 * and sets lastCycleTime, which turns on the logo cycling in onAutoStart. reset sets lastCycleTime
 * to zero, which turns it off. canExit clears lanmeNo before it defers to the superclass.
 */
package app.slots.feature;

import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;

public class FreeSpinLogoScene extends FreeSpinFeature {

	public FreeSpinLogoScene(SlotGameScreen game) {
		super(game);
		moreFreespinNames = new String[]{"more_lanmeno", winDialog};
		totalWinKeys = new String[]{winDialog, ("win_dialog_txt"), lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue};
	}
	
	@Override
	protected void initKeys() {
		super.initKeys();
		bonusContinue = "button_continue";
		freeSpinEmptyKey = "freespin_logo";
		lbFsMultiplier = "";
		freespinMore = "add_ttl_fg_added";
		freespinEnd = "add_ttl_fg_outro";
		buttonName = "add_ttl_fg_continue_button";
		minLines = 5;
		maxLines = 9;
	}
	
	private WildSymbolCycler intro;
	
	@Override
	protected void startIntro() {
		intro = new WildSymbolCycler(getGame());
		intro.listener = new Callback() {
			@Override
			public void run() {
				// The field is cleared before onIntroDone runs, so later button messages go to the
				// superclass and not to the finished cycler.
				intro = null;
				onIntroDone();
			}
		};
		intro.start();
	}
	
	@Override
	protected void onStart() {
		// Only a positive count is applied, so a zero count leaves the earlier lanmeNo in place.
		if (getGame().getSymbolCount(0) > 0 && getGame() instanceof FreeSpinSlot) {
			((FreeSpinSlot)getGame()).setLanmeNo(getGame().getSymbolCount(0));
		}
		getGame().getAnimation(logoName).stop();
		// A non-zero timestamp turns on the cycling in onAutoStart, and the 8-second interval is
		// counted from here.
		lastCycleTime = System.currentTimeMillis();
		super.onStart();
	}
	
	@Override
	public void onFinish() {
		getGame().stopAllSounds();
		super.onFinish();
	}
	
	@Override
	public void reset() {
		lastCycleTime = 0;
		super.reset();
	}
	
	@Override
	public boolean canExit(GameState newScreen) {
		// The reset to 0 happens on every call, even when the superclass then refuses the exit.
		if (getGame() instanceof FreeSpinSlot) {
			((FreeSpinSlot)getGame()).setLanmeNo(0);
		}
		return super.canExit(newScreen);
	}
	
	@Override
	public void handleMessage(String text) {
		if (intro != null) {
			intro.onButton(text);
		} else {
			super.handleMessage(text);
		}
	}
	
	private static String logoName = "freespin_logo";
	private int logoIndex = 0;
	private long lastCycleTime = 0;
	
	@Override
	public void onAutoStart() {
		super.onAutoStart();
		// every 8 seconds switch the logo to its next frame, skipping frame 1
		if (lastCycleTime > 0 && System.currentTimeMillis() - lastCycleTime >= 8000) {
			lastCycleTime = System.currentTimeMillis();
			++logoIndex;
			if (logoIndex == 1) {
				++ logoIndex;
			}
			// The index wraps to 0 past the last frame. With 4 frames it runs 0, 2, 3, 0, because
			// 1 is skipped.
			if (logoIndex >= getGame().getAnimation(logoName).frames.length) {
				logoIndex = 0;
			}
			getGame().getAnimation(logoName).setLastFrame(logoIndex);
		}
	}
	
}
