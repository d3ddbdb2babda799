/*
 * Two-step bonus screen driven by the start button. The first press plays the winf animation
 * chosen by result cell 1, and that animation's finish callback moves to the second stage. The
 * second press plays the winm animation chosen by result cell 2, shows result cells 3 and 4 on
 * labels, and returns to the main screen after 7.5 seconds. attachChild captures the indices and
 * the start time, and initDefaults polls the clock to switch on bonus mode.
 */
package app.slot.rulessa;

import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

public class WinfWinmBonusFeature extends ScreenBase {
	/**
	 * A value of 0 turns the matching check in initDefaults off; otherwise the check fires once
	 * the clock passes the stored time plus that check's grace period.
	 */
	long stage1Deadline = 0;
	long stage2Deadline = 0;
	long featureStartTime = 0;
	long lastActionTime = 0;
	
	int winmIndex;
	int winfIndex;
	
	/**
	 * Only the winf finish callback advances this to STAGE_WINM, and nothing in this class sets it
	 * back.
	 */
	int stage = STAGE_WINF;
	public static final int STAGE_WINF = 0;
	public static final int STAGE_WINM = 1;

	public WinfWinmBonusFeature(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase component) {
		getGame().playSound("featurestart");
		featureStartTime = System.currentTimeMillis(); // set start timer
		// Frame prefixes add 1 to these cell values, so a cell of 0 loads frames starting "winf1_"
		// and a cell of 2 loads "winf3_".
		winfIndex = getGame().getResultCells()[1];
		winmIndex = getGame().getResultCells()[2];
	}
	
	
	@Override
	public void handleMessage(String id) {
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(id)) {
			// bonus game clicked
			switch (stage) {
			case STAGE_WINF:
			{
				AnimWidget widget = getGame().getAnimWidget("winf");
				if (widget!=null) {
					// If the widget is missing, both the animation and its callback are skipped,
					// so the stage stays at STAGE_WINF.
					getGame().initFrames(widget, "winf"+(winfIndex+1)+"_");
					getGame().playSound("bonusgamesreelspeen");
					widget.visible=true;
					widget.startFrame=0;
					widget.frameMillis=7;
					widget.setLooping(false);
					widget.restart();
					widget.finishCallback=new Callback() {
						@Override
						public void run() {
							stage=STAGE_WINM;
							getGame().enableWidget(SlotGameScreen.buttonStartName);
							getGame().playSound("bonusgamessuccess");
							AnimWidget widget = getGame().getAnimWidget("waitm");
							widget.visible=true;
							widget.restart();
						}
					};
				}
				getGame().hideWidget(SlotGameScreen.buttonStartName);
				lastActionTime = System.currentTimeMillis();
				break;
			}
			case STAGE_WINM:
			{
				AnimWidget widget = getGame().getAnimWidget("winm");
				if (widget!=null) {
					getGame().initFrames(widget, "winm"+(winmIndex+1)+"_");
					getGame().playSound("bonusgamesreelspeen");
					widget.visible=true;
					widget.startFrame=0;
					widget.frameMillis=7;
					widget.setLooping(false);
					widget.restart();
					widget.finishCallback=new Callback() {
						@Override
						public void run() {
							getGame().showWidget("windialog");
							getGame().showWidget("lb_fs_count");
							getGame().setText("lb_fs_count", ""+getGame().getResultCell(3));
							getGame().showWidget("lb_fs_mpl");
							getGame().setText("lb_fs_mpl", ""+getGame().getResultCell(4));
						}
					};
					// This return timer is scheduled only when the winm widget exists. It runs 7.5
					// s after the press, whether or not the animation has finished.
					getGame().addTimer(7500, new Callback() {
						@Override
						public void run() {
							getGame().stopAllSounds();
							getGame().returnToMain();
						}
					});
				}
				getGame().setWidgetVisible("bonus_bg", false);
				getGame().showWidget("bonus_bg_multiplier");
				getGame().hideWidget(SlotGameScreen.buttonStartName);
				lastActionTime = System.currentTimeMillis();
				break;
			}
			}
		}
	}
	
	@Override
	public void initDefaults() {
		super.initDefaults();
		// Each check zeroes its own field before acting, so a passing condition fires only once
		// per arming.
		if (stage1Deadline>0 && System.currentTimeMillis()>stage1Deadline + 3200) {
			stage1Deadline=0;
			endWinfRound();
		}
		if (stage2Deadline>0 && System.currentTimeMillis()>stage2Deadline+5500) {
			stage2Deadline = 0;
			endWinmRound();
		}
		// Example: for a feature started at time t, bonus mode switches on at the first
		// initDefaults call after t+3000 ms.
		if (featureStartTime>0 && System.currentTimeMillis()>featureStartTime+3000) {
			featureStartTime = 0;
			enableBonusMode();
		}
	}
	
	public void enableBonusMode() {
		getGame().setIndicator("BONUS", true);
		getGame().setIndicator("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);
		AnimWidget widget = getGame().getAnimWidget("waitm");
		if (widget!=null) {
			widget.frameMillis=10;
			widget.stop();
		}
		widget = getGame().getAnimWidget("waitf");
		if (widget!=null) {
			widget.frameMillis=10;
		}
	}
	
	public void endWinfRound() {
		getGame().stopAllSounds();
		getGame().returnToMain();
	}
	
	public void endWinmRound() {
		getGame().stopAllSounds();
		getGame().returnToMain();
	}

}
