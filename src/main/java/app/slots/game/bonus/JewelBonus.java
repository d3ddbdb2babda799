/*
 * Runs a pick-a-stone bonus screen. attachChild shows the BONUS panel with the three choose
 * buttons disabled and plays the scroll. Clicking the finished scroll hides it and enables the
 * buttons. Each pick breaks a stone; when it finishes, the jewel's value is added to total, and
 * after enough picks a two-second timer ends the bonus round.
 */
package app.slots.game.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class JewelBonus extends ScreenBase {
	int pickIndex = 1;
	int total = 0;
	boolean finished = false;
	private AnimWidget scrollAnimation;

	public JewelBonus(AbstractGameScreen game) {
		super(game);
		}

	@Override
	public void attachChild(ComponentBase parent) {
		getGame().resetMachine();
		game.showPanel("BONUS", true);
		getGame().disableWidget("button_choose_1");
		getGame().disableWidget("button_choose_2");
		getGame().disableWidget("button_choose_3");
		getGame().getAnim("anim_fire_left").frameMillis = 15;
		getGame().getAnim("anim_fire_right").frameMillis = 15;
		getGame().getAnim("anim_stone_1").frameMillis = 0;
		getGame().getAnim("anim_stone_2").frameMillis = 0;
		getGame().getAnim("anim_stone_3").frameMillis = 0;
		scrollAnimation = getGame().getAnim("anim_scroll");
		scrollAnimation.play(35);
		final Callback afterScroll = new Callback() {

			@Override
			public void run() {
				scrollAnimation.visible = false;
				scrollAnimation.getClickArea().visible = false;
				getGame().playSound("button");
				getGame().enableWidget("button_choose_1");
				getGame().enableWidget("button_choose_2");
				getGame().enableWidget("button_choose_3");
			}
		};
		
		// once the scroll has played, a click on it closes it
		scrollAnimation.finishCallback = new Callback() {

			@Override
			public void run() {
				// The click area exists only after the scroll finishes, so the choose buttons
				// cannot be enabled mid-animation.
				scrollAnimation.setClickArea(100, 170, 310, 40, afterScroll);
			}
		};

	}

    public void handleMessage(String cell) {
        getGame().playSound("button");
        getGame().showButton(cell);
	if(cell.startsWith("button_choose_")) {
		if(!finished) {
			getGame().playSound("crystals");
			// Strips the 14-character button_choose_ prefix, so button_choose_2 yields 2, which
			// selects the matching stone, jewel and label.
			final String choice = cell.substring(14);
			getGame().disableWidget("button_choose_1");
			getGame().disableWidget("button_choose_2");
			getGame().disableWidget("button_choose_3");
			getGame().setWidgetVisible(cell, false);
			AnimWidget stone = getGame().getAnim("anim_stone_" + choice);
			stone.play(15);
			final AnimWidget jewel = getGame().getAnim("anim_jewel_" + choice);
			stone.finishCallback = new Callback() {

				@Override
				public void run() {
					jewel.play(5);
					// The value is this pick's jewel multiplier times the total bet; for example,
					// a multiplier of 3 and a bet of 10 add 30 to total.
					int jewelValue = getGame().getJewelValue(pickIndex);
					int value = jewelValue * getGame().getTotalBet();
					total += value;
					getGame().setWidgetVisible("ln_jewel_" + choice, true);
					getGame().setLabelText("ln_jewel_" + choice, "" + value);
					getGame().enableWidget("button_choose_1");
					getGame().enableWidget("button_choose_2");
					getGame().enableWidget("button_choose_3");
					pickIndex++;
					// pickIndex starts at 1, so with four result cells the round finishes after
					// the third pick, and finished then ignores later clicks.
					if(pickIndex >= getGame().getResultCells().length) {
						finished = true;
						getGame().addTimer(2000, new Callback() {

							@Override
							public void run() {
								getGame().endBonusRound();
							}
						});
					}
				}
			};
		}
		    
	}
    }

}
