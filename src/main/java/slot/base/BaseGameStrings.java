/*
 * Double-up scene that points its parent's key and sound fields at specific asset names. Each
 * parent initializer runs first, so these values override its defaults. The button keys are static
 * fields of SuperSlotScene, so setting them here changes them for every SuperSlotScene instance,
 * not only this scene.
 */
package slot.base;

import app.game.wheel.AbstractGameScreen;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;

//double up 
public class BaseGameStrings extends DoubleUpScene {
	public BaseGameStrings(AbstractGameScreen game) {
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
		doubleWinKey = "intl_prizewin";
		inputWinKey = "intl_inputwin";
		doubleStepKey = "intl_riskstep";
		doubleNextWinKey = "intl_doubleto";
		doubleToKey = "doubleto_label";
		riskKey = "take_or_risk_label";
		selectorKey = "stayanim";
		selectorAltKey = "stayanimk";
		// Each pattern holds a {n} placeholder instead of a fixed asset name.
		cardKeyPattern = "d{n}";
		backKeyPattern = "cardback{n}";
		pickKeyPattern = "pick_label{n}";
	}

	@Override
	public void initSounds() {
		super.initSounds();
		badSound = "b2_loss";
		okSound = "b2_win";
		selectBetSound = "betpress";
	}
}
