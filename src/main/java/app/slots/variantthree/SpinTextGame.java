/*
 * Help pager that uses one button sound for previous, next and close. On show, it fills the
 * balance, lines, bet-per-line, total-bet and win labels from MainGame and the slot screen.
 */
package app.slots.variantthree;

import app.client.MainGame;
import app.slot.screen.GambleSlotGame;
import app.slot.screen.HelpPager;
import app.slot.screen.SlotScreen;

public class SpinTextGame extends HelpPager {

	public SpinTextGame(SlotScreen screen, GambleSlotGame gameView) {
		super(screen, gameView);
	}

	@Override
	protected void initSounds() {
		super.initSounds();
		this.soundPrev = "snd_buttonpress4";
		this.soundNext = "snd_buttonpress4";
		this.soundClose = "snd_buttonpress4";
	}

	public void show() {
		super.show();
		// Balance and win are divided by creditPrice to give coins, and the total bet is
		// betPerLine times betLines, for example 5 × 9 = 45.
		this.slot.setWidgetText(GambleSlotGame.balanceLabelName, MainGame.credit / MainGame.creditPrice + "");
		this.slot.setWidgetText(GambleSlotGame.linesLabelName, MainGame.betLines+ "");
		int betAmount = MainGame.betPerLine;
		this.slot.setWidgetText(GambleSlotGame.betPlLabelName, betAmount + "");
		this.slot.setWidgetText(GambleSlotGame.totalBetLabelName, (MainGame.betPerLine * MainGame.betLines)
				+ "");
		this.slot.setWidgetText(GambleSlotGame.winLabelName, this.slot.getTotalWin() / MainGame.creditPrice
				+ "");
	}

	@Override
	public void handleButton(String buttonId) {
		// Any button other than back or next is passed on as the back-to-game button.
		if (GambleSlotGame.btnBackKey.equalsIgnoreCase(buttonId) || GambleSlotGame.btnNextKey.equalsIgnoreCase(buttonId))
			super.handleButton(buttonId);
		else
			super.handleButton(GambleSlotGame.btnBackToGameKey);
	}
}
