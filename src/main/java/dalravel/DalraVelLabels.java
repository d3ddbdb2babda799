/*
 * Sets this game's widget names, label keys and sound names on the shared slot string
 * configuration, including static button keys on SuperSlotScene that every user of those fields
 * sees. When attached, it shows the doubling target as twice the risk in credits (risk 500 at
 * credit price 10 shows 100) and sets the frame times of the fire and man animations. A reset
 * round shows the doubling labels again and hides the risk widget. A lost risk hides them, shows
 * the lose label and sets the doubled win to 0.
 */
package dalravel;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameStrings;

public class DalraVelLabels extends BaseGameStrings {

	public DalraVelLabels(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void initKeys() {
		super.initKeys();
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button3LineKey = "button_3_line";
		SuperSlotScene.button5LineKey = "button_5_line";
		SuperSlotScene.button7LineKey = "button_7_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SuperSlotScene.buttonStartName = "button_start";
		balanceKey = "intl_balance";
		doubleWinKey = "intl_doublewin";
		inputWinKey = "intl_inputwin";
		doubleStepKey = "intl_doublestep";
		doubleToKey = "doubleto_label";
		doubleNextWinKey = "intl_doubleto";
		pickKeyPattern = "pick{n}";
	}
	@Override
	public void initSounds() {
		super.initSounds();
		badSound = "sound_lose";
		okSound = "sound_openuser";
		selectBetSound = "sound_bet";
	}
	@Override
	public void attachChild(ComponentBase childState) {
		super.attachChild(childState);
		getGame().showWidget(doubleNextWinKey);
		getGame().setWidgetText(doubleNextWinKey, "" + getGame().getRiskLevel() / MainGame.creditPrice * 2);
		getGame().getAnim("fireanim").frameMillis = 6;
		getGame().getAnim("mananim").frameMillis = 4;
	}

	@Override
	public void resetRound() {
		super.resetRound();
		getGame().showWidget(doubleNextWinKey);
		getGame().showWidget(doubleToKey);
		getGame().setWidgetVisible(riskKey, false);
	}

	@Override
	public void onRiskLose() {
		super.onRiskLose();
		getGame().setWidgetVisible(doubleToKey, false);
		getGame().setWidgetVisible(doubleNextWinKey, false);
		getGame().showWidget("loose_label");
		getGame().setLabel(doubleWinKey, "0");
	}
}
