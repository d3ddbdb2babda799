package lanmeno;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import game.features.LanmeNoFeature;

public class LanmeNoPart extends LanmeNoFeature {	
	public LanmeNoPart(final SlotGameScreen game) {
		super(game);
	}

	public AbstractGameScreen getSlotGame() {
		return getMachine();
	}
	
	@Override
	public void onEnter(final GameState prevState) {
		super.onEnter(prevState);
		
		final int mult = getSlotGame().getResultCell(0);
		
		if ((getSlotGame().getUsedTurns() > 0) && hasReachedLimit(getSlotGame().getBoardCode())) {
			getSlotGame().setWidgetText("fs_mpl_top_fly", "" + (mult - 1));
		} else {
			getSlotGame().setWidgetText("fs_mpl_top_fly", "" + mult);
		}
	}
	
	public boolean hasReachedLimit(final String bc) {
		final boolean res;
		
		if (getSlotGame().countScatters(bc) >= getSlotGame().getFeatureMinCount()) {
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
		getSlotGame().showWidget("bonustop");
		getSlotGame().showWidget("x");
		getSlotGame().showWidget("fs_mpl_top_fly");
		getSlotGame().setWidgetVisible("lb_fs_mpl", false);
		getSlotGame().setWidgetVisible("freegame", false);
		getSlotGame().setWidgetVisible("lb_fs_played", false);
		getSlotGame().setWidgetVisible("of", false);
		getSlotGame().setWidgetVisible("lb_fs_count", false);
		getSlotGame().showWidget("freegamesremaining");
		getSlotGame().showWidget("lb_fs_rem");
		
		getSlotGame().setWidgetText("lb_fs_rem", "" + (getSlotGame().getTotalScore() - getSlotGame().getUsedTurns() + getSlotGame().getPendingScore() - 1));
	}
	
	@Override
	public void showIdle() {
		super.showIdle();
		
		getSlotGame().showWidget("lb_fs_mpl");
		int mpl = ((getSlotGame().getResultCells() != null) && (getSlotGame().getResultCells().length >= 1)) ? getSlotGame().getResultCells()[0] : 0;
		getSlotGame().setWidgetText("lb_fs_mpl", "" + mpl);
	}
	
	@Override
	public void onLanmeNoStep() {
		super.onLanmeNoStep();
		
		getSlotGame().showWidget("lb_fs_mpl");
		int mpl = ((getSlotGame().getResultCells() != null) && (getSlotGame().getResultCells().length >= 1)) ? getSlotGame().getResultCells()[0] : 0;
		getSlotGame().setWidgetText("lb_fs_mpl", "" + mpl);
		
		getSlotGame().setWidgetText("fs_mpl_top_fly", "" + mpl);
	}
	
	@Override
	public void handlePendingStops() {
		super.handlePendingStops();
		getSlotGame().showWidget("lb_fs_total_count");
		getSlotGame().setWidgetText("lb_fs_total_count", "" + getSlotGame().getTotalScore());
	}
	
	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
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
		getSlotGame().setWidgetText("lb_fs_rem", "" + (getSlotGame().getTotalScore() - getSlotGame().getUsedTurns() + getSlotGame().getPendingScore() - 1));
	}
}
