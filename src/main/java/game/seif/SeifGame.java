/*
 * Runs the safe bonus: four picks among four line buttons, each opening a safe whose content comes
 * from the result cell for that pick number, then a two-way super pick. handleMessage feeds
 * pickItem until showBrameVik sets brameVikMode, then feeds superPick. Each pick plays an opening
 * animation whose finish callback adds the win and calls finishPick. finishPick re-enables the
 * unchosen buttons or, after the fourth pick, switches stages. A 255 cell ends the bonus through
 * clearAll instead, and busy blocks new picks while an animation runs.
 */
package game.seif;

import app.ui.AnimWidget;
import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SeifGame extends ScreenBase {

	/**
	 * Picks made, and the result cell index for the current pick: the first pick reads cells[1].
	 */
	int pickCount = 0;
	boolean brameVikMode = false;
	boolean busy = false;
	int bonusWin = 0;
	String itemName;
	/**
	 * Every message received before the super stage is recorded here, and setLineButtons keeps
	 * those buttons disabled.
	 */
	List<String> chosenLines = new ArrayList<String>();

	public SeifGame(AbstractGameScreen game) {
		super(game);
	}

	/** The game this screen belongs to. */
	public AbstractGameScreen getGameScreen() {
		return getGame();
	}

	@Override
	public void attachChild(ComponentBase child) {
		getGameScreen().playSound("snd_show");
		bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
		getGameScreen().setBanner("BONUS", true);
		getGameScreen().hideWidget("button_close");
		getGameScreen().hideWidget("button_max");
		getGameScreen().getAnim("selector").frameMillis = 1;
		getGameScreen().setLabelText("totalbet", "" + getGameScreen().getTotalBet());
		getGame().setWidgetText("balance", "" + (getGame().getCoins() / MainGame.creditPrice));
		updateBonusWin();
	}

	public void updateBonusWin() {
		getGameScreen().setLabelText("bonus_win", "" + bonusWin);
	}

	@Override
	public void handleMessage(final String message) {
		if (!busy)
			getGameScreen().hideWidget(message);

		if (!brameVikMode) {
			// Recorded before the name is checked, so each pressed line button stays disabled for
			// the rest of the stage.
			chosenLines.add(message);

			if ("button_3l".equalsIgnoreCase(message))
				pickItem(1);

			if ("button_5l".equalsIgnoreCase(message))
				pickItem(2);

			if ("button_7l".equalsIgnoreCase(message))
				pickItem(3);

			if ("button_9l".equalsIgnoreCase(message))
				pickItem(4);
		} else {
			// In the super stage, button_1l is choice 1 and button_9l is choice 2.
			if ("button_1l".equalsIgnoreCase(message))
				superPick(1);

			if ("button_9l".equalsIgnoreCase(message))
				superPick(2);

		}
	}

	public void pickItem(int index) {
		// There is no pick limit here; after four picks finishPick moves to the super stage
		// instead of offering more.
		if (busy)
			return;

		pickCount++;

		// All line buttons go off until finishPick turns the unchosen ones back on.
		setLineButtons(false);
		getGameScreen().stopAllSounds();
		getGameScreen().playSound("snd_selectbet");
		final int value = getGameScreen().getResultCells()[pickCount];
		Random r = new Random();
		// Type 4 marks a 0 or 255 cell. A paying cell gets a random item picture 0..3, so at index
		// 2 the widget is one of seif_item0_2 to seif_item3_2.
		int type = 4;
		if (value != 255 && value != 0)
			type = r.nextInt(4);
		itemName = "seif_item" + type + "_" + index;
		getGameScreen().showWidget(itemName);
		getGameScreen().setWidgetVisible("selector", false);

		if (type != 4)
			getGameScreen().addTimer(800, new Callback() {
				@Override
				public void run() {
					getGameScreen().playSound("snd_ok");
				}
			});

		// 0 and 255 differ: 0 plays the fire animation and then continues through finishPick,
		// while 255 plays the bad animation and ends the bonus.
		if (value != 255) {
			final AnimWidget okAnim = getGameScreen().getAnim("okanim" + index);
			if (okAnim != null) {
				// busy stays true until the animation's finish callback reaches finishPick.
				busy = true;
				okAnim.visible = true;
				okAnim.frameMillis = 8;
				okAnim.startFrame = 0;
				okAnim.setLooping(false);
				okAnim.restart();
				okAnim.finishCallback = new Callback() {
					@Override
					public void run() {
						okAnim.visible = false;

						if (value == 0) {
							final AnimWidget fireAnim = getGameScreen().getAnim("fireanim" + index);
							if (fireAnim != null) {
								getGameScreen().playSound("snd_bad");
								fireAnim.frameMillis = 8;
								fireAnim.startFrame = 0;
								fireAnim.visible = true;
								fireAnim.setLooping(false);
								fireAnim.restart();
								fireAnim.finishCallback = new Callback() {
									@Override
									public void run() {
										finishPick();
									}
								};
							}
						} else {// value!=0
							// A paying cell of 3 at bet 20 labels this safe with 60 and adds 60 to
							// bonusWin.
							getGameScreen().showWidget("open" + index);
							finishPick();
							getGameScreen().showWidget("intl_bwin" + index);
							getGameScreen().setLabelText("intl_bwin" + index, "" + value * getGameScreen().getTotalBet());
							bonusWin += (value * getGameScreen().getTotalBet());
							updateBonusWin();
						}
					}
				};
			}
		} else {// bad

			final AnimWidget badAnim = getGameScreen().getAnim("badanim" + index);
			if (badAnim != null) {
				busy = true;
				badAnim.visible = true;
				badAnim.frameMillis = 8;
				badAnim.startFrame = 0;
				badAnim.setLooping(false);
				badAnim.restart();
				badAnim.finishCallback = new Callback() {
					@Override
					public void run() {
						getGameScreen().showWidget("open" + index);
					}
				};

				// These timers run from now, not from the animation's end: the bad sound plays at
				// 1.7s and clearAll runs at 4s.
				getGameScreen().addTimer(1700, new Callback() {
					@Override
					public void run() {
						getGameScreen().playSound("snd_bad");
					}
				});
				getGameScreen().addTimer(4000, new Callback() {
					@Override
					public void run() {
						clearAll();
					}
				});
			}
		}
	}

	public void finishPick() {
		busy = false;
		// Four picks read cells[1..4], the same cells SeifMachine.getWildSymbol sums.
		if (pickCount < 4) {
			setLineButtons(true);
			getGameScreen().showWidget("selector");
		} else {
			getGameScreen().addTimer(2000, new Callback() {
				@Override
				public void run() {
					getGameScreen().stopAllSounds();
					showBrameVik();
				}
			});
		}
	}

	public void showBrameVik() {
		getGameScreen().playSound("snd_show");
		getGameScreen().setBanner("BRAMEVIK", true);
		getGameScreen().hideWidget("button_close");
		getGameScreen().hideWidget("button_max");
		getGameScreen().setWidgetVisible("button_select_sb_2", false);
		getGameScreen().setWidgetVisible("button_select_sb_1", false);
		getGameScreen().getAnim("selector").frameMillis = 1;
		getGameScreen().setLabelText("totalbet", "" + getGameScreen().getTotalBet());
		getGame().setWidgetText("balance", "" + (getGame().getCoins() / MainGame.creditPrice));
		updateBonusWin();
		// Set last, so superPick takes over handleMessage only once the stage is shown.
		brameVikMode = true;
	}

	public void superPick(int index) {
		// Both choices are hidden, so only one super pick happens.
		getGameScreen().hideWidget("button_9l");
		getGameScreen().hideWidget("button_1l");

		getGameScreen().stopAllSounds();
		getGameScreen().setWidgetVisible("selector", false);
		getGameScreen().playSound("btn_selectbet");
		// cells[6] equal to 1 is a win; arrays shorter than seven cells lose.
		final int value = getGameScreen().getResultCells().length >= 7 ? getGameScreen().getResultCells()[6] : 0;
		// The animations are chained: the click animation, then superb_ok or superb_bad for this
		// index, then the payout and clearAll 4s later.
		final AnimWidget clickAnim = getGameScreen().getAnim("clickanim" + index);
		if (clickAnim != null) {
			clickAnim.frameMillis = 8;
			clickAnim.setLooping(false);
			clickAnim.startFrame = 0;
			clickAnim.restart();
			clickAnim.visible = true;
			clickAnim.finishCallback = new Callback() {
				@Override
				public void run() {
					clickAnim.visible = false;
					AnimWidget resultAnim;
					if (value == 1)
						resultAnim = getGameScreen().getAnim("superb_ok" + index);
					else
						resultAnim = getGameScreen().getAnim("superb_bad" + index);

					if (resultAnim != null) {
						if (value == 1) {
							getGameScreen().playSound("snd_ok");
						}
						resultAnim.frameMillis = 8;
						resultAnim.setLooping(false);
						resultAnim.startFrame = 0;
						resultAnim.restart();
						resultAnim.visible = true;
						resultAnim.finishCallback = new Callback() {
							@Override
							public void run() {
								if (value != 1)
									getGameScreen().playSound("snd_bad");
								else {
									getGameScreen().showWidget("intl_sbwin_" + index);
									getGameScreen().setLabelText("intl_sbwin_" + index, "" + 500 * getGameScreen().getTotalBet());
									// Adds 500 times the total bet, the same amount
									// SeifMachine.getWildSymbol adds when cells[6] is 1; at bet 10
									// that is 5000.
									bonusWin += (500 * getGameScreen().getTotalBet());
									updateBonusWin();
								}

								getGameScreen().addTimer(4000, new Callback() {
									@Override
									public void run() {
										clearAll();
									}
								});
							}
						};

					}
				}
			};
		}
	}

	public void setLineButtons(boolean val) {
		getGameScreen().setWidgetEnabled("button_3l", val && !chosenLines.contains("button_3l"));
		getGameScreen().setWidgetEnabled("button_5l", val && !chosenLines.contains("button_5l"));
		getGameScreen().setWidgetEnabled("button_7l", val && !chosenLines.contains("button_7l"));
		getGameScreen().setWidgetEnabled("button_9l", val && !chosenLines.contains("button_9l"));
	}
}
