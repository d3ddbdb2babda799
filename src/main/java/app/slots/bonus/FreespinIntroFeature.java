/*
 * Free-spin intro that clears the board, plays the intro sound, shows its buttons and the
 * multiplier label, and binds START to the continue message. Until free spins are active, only
 * that message is handled: it hides the intro widgets, restores the normal START binding and
 * resets the step state. Once freeSpinActive is set, all messages go to the superclass.
 */
package app.slots.bonus;

import app.game.gamble.FreeSpinFeature;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;

public class FreespinIntroFeature extends FreeSpinFeature {

	public FreespinIntroFeature(SlotGameScreen gs) {
		super(gs);
		// Filled in after super(gs), so the inherited names bonusContinue, winDialog and
		// lbWinTotal are available here.
		freespinButtons = new String[] { "lanmeno_back", "lanmeno_win", 
				bonusContinue };
		moreFreespinButtons = new String[] { "lanmeno_back", "more_lanmeno" };
		luckyButtons = new String[] { "lanmeno_back", winDialog, lbWinTotal,
				bonusContinue };
	}

	@Override
	protected void initKeys() {
		super.initKeys();
		freespinIntro = "freespin_intro_f";
		buttonName = "add_continue_button";
		minLines = 1;
		maxLines = 24;
	}

	@Override
	protected void startIntro() {
		sequencerOwner.stopSequencer();
		game().clearBoard();
		game().playSound(freespinIntro);
		for (String btn : freespinButtons) {
			game().showWidget(btn);
		}
		// Pressing START now sends bonusContinue, which onMessage handles.
		game().getKeyMap().put(ButtonIds.START, bonusContinue);
		game().setWidgetText("mpl_lbl", game().getMultiplier() + "");
		game().showWidget("mpl_lbl");
	}

	@Override
	public void onLanmeNoStep() {
		game().clearBoard();
		super.onLanmeNoStep();
	};

	@Override
	protected void setFreeSpinLayout(boolean fslayout) {
		super.setFreeSpinLayout(fslayout);
		game().setWidgetVisible("lucky_spins", fslayout);
		game().setWidgetVisible("lucky_spins_win", fslayout);
	}

	@Override
	public void onMessage(String msg) {
		if (!freeSpinActive) {
			// The match ignores case, and any other message is dropped while free spins are
			// inactive.
			if (bonusContinue.equalsIgnoreCase(msg)) {
				game().playSound(buttonName);
				for (String btn : freespinButtons) {
					game().setWidgetVisible(btn, false);
				}
				// Puts back the START binding that startIntro replaced.
				game().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
				resetLanmeNo();
				game().setWidgetVisible("mpl_lbl", false);
			}
		} else {
			super.onMessage(msg);
		}
	}

}
