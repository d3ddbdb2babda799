/*
 * Game scene for this slot that sets its frame, sound and sequencer settings and runs at most one
 * feature animation at a time in activeFeature. A cash bonus plays a LineWinFeature before the
 * line win is credited with the bonus added, and a triggered round plays a BulletHoleFeature
 * before the base collectWin runs. While a feature is set, each message goes to its onSymbolClick
 * before the base handler, and startSpin resets it.
 */
package app.slot.feature;

import app.client.MainGame;
import app.game.wheel.Callback;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class FeatureController extends SlotScene {
	/**
	 * Null when no feature runs; cleared by the BulletHoleFeature callback and by startSpin.
	 */
	FeatureAnimation activeFeature;

	public FeatureController(final SlotMachine slotMachine) {
		super(slotMachine);
		this.activeFeature = null;
		super.sequencer = new BetLinePayTable(this.getGame(), super.presenter);
	}

	@Override
	protected void initStates() {
		super.initStates();
		super.freeGamesState = new FreeSpinLabels(this);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		this.frameNamePattern = "ramka{n}";
		this.frameOffsetY = -14;
		this.frameOffsetX = -14;
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		this.sndSpinName = "bet";
		super.reelSpinAnimName = "sound17";
		this.sndWinName = "bigwin";
		this.sndSpinAltName = "button";
		this.sndSelectLineName = "bet";
		this.sndSelectBetName = "bet";
	}

	@Override
	protected void onResumeHook() {
		super.onResumeHook();
		super.sequencer.useWinInfo = true;
		super.sequencer.pulseWinningSymbols = true;
	}

	@Override
	public void playWinSound(final boolean b) {
		// Sounds only on request or in mode 4; getScreenMode() over creditPrice plus the cash
		// bonus above the total bet picks bigwin, otherwise smallwin.
		if (b || this.getGame().getValue(0) == 4) {
			if (this.getGame().getScreenMode() / MainGame.creditPrice
					+ ((LineSlotGame) this.getGame()).getCashWinBonus() > this.getGame().getTotalBet()) {
				this.getGame().playSound(this.sndWinName);
			} else {
				this.getGame().playSound("smallwin");
			}
		}
	}

	@Override
	protected void playWinAnimation(final int win) {
		// cashBonus is value 1 * total bet * creditPrice, so 5 * 10 * 2 = 100 is shown as 50 and
		// 100 is added to the win afterwards.
		final int cashBonus = ((LineSlotGame) this.getGame()).getCashWinBonus();
		if (cashBonus > 0) {
			(this.activeFeature = new LineWinFeature(cashBonus / MainGame.creditPrice, this, new Callback() {
				@Override
				public void run() {
					FeatureController.this.getGame().addWin(win + cashBonus);
					FeatureController.this.continueAfterWin(win);
				}
			})).play();
		} else {
			this.continueAfterWin(win);
		}
	}

	/**
	 * Lets the feature callback reach the base win animation past this class's override.
	 */
	public void continueAfterWin(final int win) {
		super.playWinAnimation(win);
	}

	@Override
	protected void highlightSymbolCells(final int n) {
	}

	@Override
	protected void collectWin() {
		// Values 1 and 2 hold the free-spin count and multiplier for the feature; the base
		// collectWin waits for its callback.
		if (((LineSlotGame) this.getGame()).isLanmeNoTriggered()) {
			this.stopSequencer();
			final int lanmeNo = this.getGame().getValue(1);
			final int multiplier = this.getGame().getValue(2);
			(this.activeFeature = new BulletHoleFeature(lanmeNo, multiplier, this, new Callback() {
				@Override
				public void run() {
					FeatureController.this.activeFeature = null;
					FeatureController.this.finishBaseWin();
				}
			})).play();
		} else {
			this.finishBaseWin();
		}
	}

	private void finishBaseWin() {
		super.collectWin();
	}

	@Override
	public void startSpin() {
		if (this.activeFeature != null) {
			this.activeFeature.reset();
			this.activeFeature = null;
		}
		super.startSpin();
	}

	@Override
	public void handleMessage(final String s) {
		if (this.activeFeature != null) {
			this.activeFeature.onSymbolClick(s);
		}
		super.handleMessage(s);
	}
}
