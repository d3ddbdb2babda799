/*
 * Runs a two-stage bonus screen driven by start-button messages and by timestamp checks in
 * initDefaults. attachChild plays a sound, stamps leaderboardTime and reads two result cells that
 * select the win animation frames. The first start press chains the startf and winf animations,
 * and the winf callback moves step to RUNNING and shows the button again. The second press chains
 * startm and winm, and the winm callback leaves via returnToBase.
 */
package game.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class BonusFeature extends ScreenBase {
	/**
	 * Millisecond timestamps, where 0 means the matching check in initDefaults is disarmed.
	 */
	long spinEndTime = 0, featureEndTime = 0, leaderboardTime = 0, stepStartTime = 0;
	/**
	 * These are zero-based indexes, and adding 1 gives the frame prefix number. For example,
	 * smallWinIndex 2 selects the prefix winf_3_.
	 */
	int mediumWinIndex, smallWinIndex;

	public static final int STEP_IDLE = 0, STEP_RUNNING = 1;
	/**
	 * step changes only inside the winf finish callback, from IDLE to RUNNING, at the same moment
	 * the start button is shown again.
	 */
	int step = STEP_IDLE;

	public BonusFeature(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parent) {
		getGame().playSound("featurestart");
		leaderboardTime = System.currentTimeMillis();

		smallWinIndex = getGame().getResultCell(1);
		mediumWinIndex = getGame().getResultCell(2);
	}

	@Override
	public void handleMessage(String id) {
		// Only the start button id is handled, compared case-insensitively, and other messages are
		// ignored.
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(id)) {
			switch (step) {
				case STEP_IDLE: {
					final AnimWidget startFAnim = getGame().getAnimWidget("startf");
					// If startf is absent, no callback chain is set and step stays IDLE, though
					// the button is still hidden below.
					if (startFAnim != null) {
						startFAnim.visible = true;
						startFAnim.setLooping(false);
						startFAnim.restart();
						startFAnim.finishCallback = new Callback() { @Override
						public void run() {
							startFAnim.visible = false;

							final AnimWidget anim = getGame().getAnimWidget("winf");
							getGame().setFramePrefix(anim, "winf_" + (smallWinIndex + 1) + "_");
							anim.visible = true;
							anim.startFrame = 0;
							anim.setLooping(false);
							anim.restart();
							anim.finishCallback = new Callback() { @Override
							public void run() {
								step = STEP_RUNNING;
								getGame().showWidget(SlotGameScreen.buttonStartName);
								getGame().getAnimWidget("waitm").restart();
							}};
						}};
					}
					// This runs at once, before the animations finish, so the button stays hidden
					// until the winf callback shows it.
					getGame().hideWidget(SlotGameScreen.buttonStartName);

					stepStartTime = System.currentTimeMillis();
					break;
				}
				case STEP_RUNNING: {
					final AnimWidget startMAnim = getGame().getAnimWidget("startm");
					if (startMAnim != null) {
						startMAnim.visible = true;
						// Both second-stage animations get a frameMillis of 10.
						startMAnim.frameMillis = 10;
						startMAnim.setLooping(false);
						startMAnim.restart();
						startMAnim.finishCallback = new Callback() {
							@Override
							public void run() {
								startMAnim.visible = false;

								final AnimWidget anim = getGame().getAnimWidget("winm");
								getGame().setFramePrefix(anim, "winm_" + (mediumWinIndex + 1) + "_");
								anim.visible = true;
								anim.startFrame = 0;
								anim.frameMillis = 10;
								anim.setLooping(false);
								anim.restart();
								anim.finishCallback = new Callback() {
									@Override
									public void run() {
										// The second stage ends the feature, and no step follows
										// RUNNING.
										returnToBase();
									}
								};
							}
						};
					}
					getGame().hideWidget(SlotGameScreen.buttonStartName);

					stepStartTime = System.currentTimeMillis();
					break;
				}
			}
		}
	}

	@Override
	public void initDefaults() {
		super.initDefaults();

		// Each check fires once: its timestamp is zeroed before acting, so later calls skip it.
		// For example, leaderboardTime is stamped in attachChild, so the first call more than 100
		// ms later runs showBonusWin.
		if (spinEndTime > 0 && System.currentTimeMillis() > spinEndTime + 3200) {
			spinEndTime = 0;
			returnToBase();
		}
		if (featureEndTime > 0 && System.currentTimeMillis() > featureEndTime + 5500) {
			featureEndTime = 0;
			returnToBaseDelayed();
		}
		if (leaderboardTime > 0 && System.currentTimeMillis() > leaderboardTime + 100) {
			leaderboardTime = 0;
			showBonusWin();
		}
	}

	/**
	 * Sets the BONUS flag, clears JPOT and starts the ambient loop. It also stops waitm, which the
	 * winf callback restarts later.
	 */
	public void showBonusWin() {
		getGame().setFlag("BONUS", true);
		getGame().setFlag("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);

		AnimWidget anim = getGame().getAnimWidget("waitm");
		if (anim != null) {
			anim.frameMillis = 10;
			anim.stop();
		}
		AnimWidget anim2 = getGame().getAnimWidget("waitf");
		if (anim2 != null) {
			anim2.frameMillis = 10;
		}
	}

	/**
	 * Stops every sound before calling getTurnScreen.
	 */
	public void returnToBase() {
		getGame().stopAllSounds();
		getGame().getTurnScreen();
	}

	public void returnToBaseDelayed() {
		getGame().stopAllSounds();
		getGame().getTurnScreen();
	}
}
