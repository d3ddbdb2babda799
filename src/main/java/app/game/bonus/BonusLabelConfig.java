/*
 * Adapts a double-up scene to this game's widget names, sounds and labels. initKeys assigns both
 * static SuperSlotScene button keys and inherited instance keys. attachChild, resetRound and the
 * risk outcome hooks call the parent first and then adjust the extra labels.
 */
package app.game.bonus;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;

public class BonusLabelConfig extends DoubleUpScene {
	public BonusLabelConfig(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void initKeys() {
		super.initKeys();
		// These are static fields, so the assignments affect every SuperSlotScene user. The names
		// match the buttons that BonusFeatureController handles.
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button3LineKey = "button_3_line";
		SuperSlotScene.button5LineKey = "button_5_line";
		SuperSlotScene.button7LineKey = "button_7_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SuperSlotScene.buttonStartKey = "button_start";
		balanceKey = "intl_balance";
		doubleWinKey = "intl_inputwin";
		doubleStepKey = "intl_riskstep";
		doubleToKey = "doubleto_label";
		doubleNextWinKey = "intl_doubleto";
		riskKey = "take_or_risk_label";
		selectorKey = "double_anim";
		// The selector and its alternate use the same animation.
		selectorAltKey = "double_anim";
		cardKeyPattern = "d{n}";
		backKeyPattern = "cardback{n}";
		pickKeyPattern = "pick_label{n}";
		deckSizeWithJoker = 52;
	}

	@Override
	public void initSounds() {
		super.initSounds();
		badSound = "b2_loss";
		okSound = "b2_win";
		selectBetSound = "betpress";
	}

	@Override
	public void attachChild(ComponentBase child) {
		super.attachChild(child);
		getGame().showWidget(doubleNextWinKey);
		// Division happens before doubling. A last win of 305 with a creditPrice of 10 gives 30,
		// shown as 60.
		getGame().setText(doubleNextWinKey, getGame().getLastWin() / MainGame.creditPrice * 2 + "");
		String totalBetKey = "intl_totalbet";
		getGame().showWidget(totalBetKey);
		getGame().setText(totalBetKey, getGame().getTotalBet() + "");
		getGame().findAnim(selectorKey).frameMillis = 5;
	}

	@Override
	public void onRiskWin() {
		super.onRiskWin();
		getGame().showWidget(riskKey);
	}

	@Override
	public void resetRound() {
		super.resetRound();
		// Shown again after the parent reset.
		getGame().showWidget(doubleNextWinKey);
		getGame().showWidget(doubleToKey);
	}

	@Override
	public void onRiskLose() {
		super.onRiskLose();
		// After a loss, both the target amount and the current win display read zero.
		getGame().setText(doubleNextWinKey, "0");
		getGame().setText(doubleWinKey, "0");
	}
}
