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

	int pickCount = 0;
	boolean brameVikMode = false;
	boolean busy = false;
	int bonusWin = 0;
	String itemName;
	List<String> chosenLines = new ArrayList<String>();

	public SeifGame(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase child) {
		getGame().playSound("snd_show");
		bonusWin = getGame().getRiskLevel() / MainGame.progressPercent;
		getGame().loadScene("BONUS", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().getAnimWidget("selector").frameMillis = 1;
		getGame().setWidgetText("totalbet", "" + getGame().getTotalBet());
		getGame().setWidgetText("balance", "" + (getGame().getCoins() / MainGame.progressPercent));
		updateBonusWin();
	}

	public void updateBonusWin() {
		getGame().setWidgetText("bonus_win", "" + bonusWin);
	}

	@Override
	public void handleMessage(final String message) {
		if (!busy)
			getGame().hideWidget(message);

		if (!brameVikMode) {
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
			if ("button_1l".equalsIgnoreCase(message))
				superPick(1);

			if ("button_9l".equalsIgnoreCase(message))
				superPick(2);

		}
	}

	public void pickItem(int index) {
		if (busy)
			return;

		pickCount++;

		setLineButtons(false);
		getGame().stopAllSounds();
		getGame().playSound("snd_selectbet");
		final int value = getGame().getResultCells()[pickCount];
		Random r = new Random();
		int type = 4;
		if (value != 255 && value != 0)
			type = r.nextInt(4);
		itemName = "seif_item" + type + "_" + index;
		getGame().showWidget(itemName);
		getGame().setWidgetVisible("selector", false);

		if (type != 4)
			getGame().addTimer(800, new Callback() {
				@Override
				public void run() {
					getGame().playSound("snd_ok");
				}
			});

		if (value != 255) {
			final AnimWidget okAnim = getGame().getAnimWidget("okanim" + index);
			if (okAnim != null) {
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
							final AnimWidget fireAnim = getGame().getAnim("fireanim" + index);
							if (fireAnim != null) {
								getGame().playSound("snd_bad");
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
							getGame().showWidget("open" + index);
							finishPick();
							getGame().showWidget("intl_bwin" + index);
							getGame().setLabelText("intl_bwin" + index, "" + value * getGame().getTotalBet());
							bonusWin += (value * getGame().getTotalBet());
							updateBonusWin();
						}
					}
				};
			}
		} else {// bad

			final AnimWidget badAnim = getGame().getAnimWidget("badanim" + index);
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
						getGame().showWidget("open" + index);
					}
				};

				getGame().addTimer(1700, new Callback() {
					@Override
					public void run() {
						getGame().playSound("snd_bad");
					}
				});
				getGame().addTimer(4000, new Callback() {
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
		if (pickCount < 4) {
			setLineButtons(true);
			getGame().showWidget("selector");
		} else {
			getGame().addTimer(2000, new Callback() {
				@Override
				public void run() {
					getGame().stopAllSounds();
					showBrameVik();
				}
			});
		}
	}

	public void showBrameVik() {
		getGame().playSound("snd_show");
		getGame().loadScene("BRAMEVIK", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().setWidgetVisible("button_select_sb_2", false);
		getGame().setWidgetVisible("button_select_sb_1", false);
		getGame().getAnimWidget("selector").frameMillis = 1;
		getGame().setWidgetText("totalbet", "" + getGame().getTotalBet());
		getGame().setWidgetText("balance", "" + (getGame().getCoins() / MainGame.progressPercent));
		updateBonusWin();
		brameVikMode = true;
	}

	public void superPick(int index) {
		getGame().hideWidget("button_9l");
		getGame().hideWidget("button_1l");

		getGame().stopAllSounds();
		getGame().setWidgetVisible("selector", false);
		getGame().playSound("btn_selectbet");
		final int value = getGame().getResultCells().length >= 7 ? getGame().getResultCells()[6] : 0;
		final AnimWidget clickAnim = getGame().getAnimWidget("clickanim" + index);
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
						resultAnim = getGame().getAnim("superb_ok" + index);
					else
						resultAnim = getGame().getAnim("superb_bad" + index);

					if (resultAnim != null) {
						if (value == 1) {
							getGame().playSound("snd_ok");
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
									getGame().playSound("snd_bad");
								else {
									getGame().showWidget("intl_sbwin_" + index);
									getGame().setLabelText("intl_sbwin_" + index, "" + 500 * getGame().getTotalBet());
									bonusWin += (500 * getGame().getTotalBet());
									updateBonusWin();
								}

								getGame().addTimer(4000, new Callback() {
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
		getGame().setWidgetEnabled("button_3l", val && !chosenLines.contains("button_3l"));
		getGame().setWidgetEnabled("button_5l", val && !chosenLines.contains("button_5l"));
		getGame().setWidgetEnabled("button_7l", val && !chosenLines.contains("button_7l"));
		getGame().setWidgetEnabled("button_9l", val && !chosenLines.contains("button_9l"));
	}
}
