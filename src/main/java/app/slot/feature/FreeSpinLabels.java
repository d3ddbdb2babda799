/*
 * Switches the HUD between the betting controls and the free-spin labels as the LanmeNoState hooks
 * fire. On begin it shows the free-spin labels and fills in the multiplier and pending score. On
 * end it restores the buttons. On dispose it refreshes the label text.
 */
package app.slot.feature;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;

public class FreeSpinLabels extends LanmeNoState {
	public FreeSpinLabels(final SlotGameScreen slotGameScreen) {
		super(slotGameScreen);
	}

	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		// Runs after the superclass begin hook, so any state it sets up is in place before the
		// labels are filled.
		this.setFreeSpinHud(true);
		this.getMachine().setText("lb_fs_mpl", this.getMachine().getMultiplier() + "");
		this.getMachine().setText("lb_fs_left", this.getMachine().getPendingScore() + "");
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		this.setFreeSpinHud(false);
	}

	/**
	 * The four buttons always get the opposite visibility to the four free-spin elements, so the
	 * two sets never show at the same time.
	 */
	public void setFreeSpinHud(final boolean visible) {
		this.game.getGame().setElementVisible(SlotGameScreen.buttonPlusLineName, !visible);
		this.game.getGame().setElementVisible(SlotGameScreen.buttonBetOneName, !visible);
		this.game.getGame().setElementVisible(SlotGameScreen.buttonBetMaxName, !visible);
		this.game.getGame().setElementVisible(SlotGameScreen.buttonStartName, !visible);
		this.game.getGame().setElementVisible("free_rem", visible);
		this.game.getGame().setElementVisible("free_mpl", visible);
		this.game.getGame().setElementVisible("lb_fs_left", visible);
		this.game.getGame().setElementVisible("lb_fs_mpl", visible);
	}

	@Override
	public void onDispose() {
		super.onDispose();
		this.game.getGame().setText("lb_fs_mpl", this.game.getGame().getMultiplier() + "");
		// A positive total score switches the left label from the pending score to the remaining
		// turns.
		if (this.getMachine().getTotalScore() > 0) {
			this.game.getGame().setText("lb_fs_left", this.game.getGame().getRemainingTurns() + "");
		} else {
			this.game.getGame().setText("lb_fs_left", this.game.getGame().getPendingScore() + "");
		}
	}
}
