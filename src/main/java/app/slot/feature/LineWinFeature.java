/*
 * Plays the cash-win feature: it finds CASH_WIN_SYMBOL beside CASH_WIN_PARTNER, then chains
 * animations through finish callbacks. The arrow plays first. When it ends, it hides itself,
 * starts the cell and mark animations, and hides the frame. When the cell animation ends, the win
 * label shows winAmount and the controller callback fires. reset hides those labels again.
 */
package app.slot.feature;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

public class LineWinFeature extends FeatureAnimation {
	private int winAmount;
	private AnimWidget arrowAnim;

	public LineWinFeature(final int winAmount, final FeatureController featureController, final Callback callback) {
		super(featureController, callback);
		this.targetSymbol = SymbolIds.CASH_WIN_SYMBOL;
		this.partnerSymbol = SymbolIds.CASH_WIN_PARTNER;
		this.winAmount = winAmount;
	}

	@Override
	protected void showFeature() {
		super.showFeature();
		Point arrowPos;
		if (this.partnerOnLeft) {
			// The arrow is placed on the partner's side: 44 px left of the target cell, or 63 px
			// into it when the partner is on the right.
			arrowPos = new Point(-44 + 136 * this.column, 59 + this.row * 125);
		} else {
			arrowPos = new Point(63 + 136 * this.column, 57 + this.row * 125);
		}
		final Point markPos = new Point(-22 + 136 * this.column, 34 + this.row * 125);
		final Point youWinPos = new Point(77 + 136 * this.column, 110 + this.row * 125);
		// Example for column 1 and row 0: the youwin widget goes to (213, 110) and the amount
		// label to (266, 140).
		final Point lbPos = new Point(130 + 136 * this.column, 140 + this.row * 125);
		this.arrowAnim = this.controller.getGame().getAnim(this.partnerOnLeft ? "ml" : "mr");
		final AnimWidget markAnim = this.controller.getGame().getAnim("mark");
		this.arrowAnim.setPosition(arrowPos);
		markAnim.setPosition(markPos);
		final AnimWidget cellAnim = this.controller.getPresenter().getCellAnim(this.column, this.row, 0);
		this.controller.getPresenter().flush();
		cellAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				// Clearing the callback stops it from running again if the cell animation is
				// replayed; a widget stored in userData is shown again and the reference is
				// dropped.
				cellAnim.finishCallback = null;
				cellAnim.visible = false;
				if (cellAnim.userData instanceof Widget) {
					((Widget) cellAnim.userData).visible = true;
				}
				cellAnim.userData = null;
				final Widget widget = LineWinFeature.this.controller.getGame().getWidget("youwin");
				widget.setPosition(youWinPos);
				widget.visible = true;
				final Widget widget2 = LineWinFeature.this.controller.getGame().getWidget("lb_mr_win");
				widget2.setPosition(lbPos);
				LineWinFeature.this.controller.getGame().setText("lb_mr_win", LineWinFeature.this.winAmount + "");
				widget2.visible = true;
				// Completion is reported only here, so the callback waits for the arrow and then
				// the cell animation to finish.
				LineWinFeature.this.onFinished();
			}
		};
		markAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				markAnim.visible = false;
			}
		};
		this.arrowAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				LineWinFeature.this.arrowAnim.visible = false;
				cellAnim.play(20);
				markAnim.play(20);
				LineWinFeature.this.hideFrame();
			}
		};
		// Starting the arrow is what sets off the whole callback chain; nothing else runs until it
		// finishes.
		this.arrowAnim.play(12);
	}

	@Override
	protected void reset() {
		// Hides the youwin and amount widgets that the cell callback made visible.
		this.controller.getGame().setElementVisible("youwin", false);
		this.controller.getGame().setElementVisible("lb_mr_win", false);
	}
}
