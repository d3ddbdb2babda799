/*
 * Keeps the free-game labels in step with the LanmeNo feature. The labels are shown at start,
 * their multiplier and count texts are refreshed on enter, step, idle and pending stops, and they
 * are hidden at the end. Each override calls the inherited hook first and then works through the
 * machine cast to LanmeNoConfig. The remaining-games text is computed with the same formula at
 * start and on dispose.
 */
package lanmeno;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import game.features.LanmeNoFeature;

public class LanmeNoPart extends LanmeNoFeature {	
	public LanmeNoPart(final SlotGameScreen game) {
		super(game);
	}

	public LanmeNoConfig getSlotGame() {
		// A machine of any other type makes this cast throw ClassCastException.
		return (LanmeNoConfig) getMachine();
	}
	
	@Override
	public void onEnter(final GameState prevState) {
		super.onEnter(prevState);
		
		// Multiplier index 0 is used. Once at least one turn is used and the board reaches the
		// minimum win count, one less is shown; for example, a multiplier of 3 is shown as 2.
		final int mult = getSlotGame().getMultiplier(0);
		
		if ((getSlotGame().getUsedTurns() > 0) && hasReachedLimit(getSlotGame().getBoardCode())) {
			getSlotGame().setText("fs_mpl_top_fly", "" + (mult - 1));
		} else {
			getSlotGame().setText("fs_mpl_top_fly", "" + mult);
		}
	}
	
	public boolean hasReachedLimit(final String bc) {
		final boolean res;
		
		// Example: a minimum of 3 with a win count of 3 gives true, and a win count of 2 gives
		// false.
		if (getSlotGame().getWinCount(bc) >= getSlotGame().getMinWinCount()) {
			res = true;
		} else {
			res = false;
		}
		
		return res;
	}
	
	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
	}
	
	@Override
	public void showLanmeNoStart() {
		super.showLanmeNoStart();
		getSlotGame().showLayer("bonustop");
		getSlotGame().showLayer("x");
		getSlotGame().showLayer("fs_mpl_top_fly");
		getSlotGame().setWidgetVisible("lb_fs_mpl", false);
		getSlotGame().setWidgetVisible("freegame", false);
		getSlotGame().setWidgetVisible("lb_fs_played", false);
		getSlotGame().setWidgetVisible("of", false);
		getSlotGame().setWidgetVisible("lb_fs_count", false);
		getSlotGame().showLayer("freegamesremaining");
		getSlotGame().showLayer("lb_fs_rem");
		
		// Remaining games are total minus used plus pending minus 1. Example: 10, 4 and 2 give 7.
		getSlotGame().setText("lb_fs_rem", "" + (getSlotGame().getTotalScore() - getSlotGame().getUsedTurns() + getSlotGame().getPendingScore() - 1));
	}
	
	@Override
	public void showIdle() {
		super.showIdle();
		
		getSlotGame().showLayer("lb_fs_mpl");
		// Result cell 0 is shown as the multiplier. A null or empty result array shows 0.
		int mpl = ((getSlotGame().getResultCells() != null) && (getSlotGame().getResultCells().length >= 1)) ? getSlotGame().getResultCells()[0] : 0;
		getSlotGame().setText("lb_fs_mpl", "" + mpl);
	}
	
	@Override
	public void onLanmeNoStep() {
		super.onLanmeNoStep();
		
		getSlotGame().showLayer("lb_fs_mpl");
		int mpl = ((getSlotGame().getResultCells() != null) && (getSlotGame().getResultCells().length >= 1)) ? getSlotGame().getResultCells()[0] : 0;
		getSlotGame().setText("lb_fs_mpl", "" + mpl);
		
		// Unlike showIdle, a step also refreshes the top multiplier with the same value.
		getSlotGame().setText("fs_mpl_top_fly", "" + mpl);
	}
	
	@Override
	public void handlePendingStops() {
		super.handlePendingStops();
		getSlotGame().showLayer("lb_fs_total_count");
		getSlotGame().setText("lb_fs_total_count", "" + getSlotGame().getTotalScore());
	}
	
	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		// Hides the labels that the start and step hooks made visible.
		getSlotGame().setWidgetVisible("lb_fs_mpl", false);
		getSlotGame().setWidgetVisible("freegamesremaining", false);
		getSlotGame().setWidgetVisible("lb_fs_rem", false);
		getSlotGame().setWidgetVisible("lb_fs_total_count", false);
		getSlotGame().setWidgetVisible("bonustop", false);
		getSlotGame().setWidgetVisible("x", false);
		getSlotGame().setWidgetVisible("fs_mpl_top_fly", false);
	}
	
	@Override
	public void hideCounters() {
		super.hideCounters();
		getSlotGame().setWidgetVisible("lb_fs_mpl", false);
	}
	
	@Override
	public void onDispose() {
		super.onDispose();
		// Uses the same remaining-games formula as showLanmeNoStart.
		getSlotGame().setText("lb_fs_rem", "" + (getSlotGame().getTotalScore() - getSlotGame().getUsedTurns() + getSlotGame().getPendingScore() - 1));
	}
}
