/*
 * Base for a feature animation that finds a target symbol standing beside a partner symbol on a
 * 3-row by 5-reel board, shows a frame animation over that spot, and reports completion through
 * the callback. Subclasses set targetSymbol and partnerSymbol in their constructors and extend
 * showFeature; play reads those fields, so it must run after they are set. If no matching pair
 * exists, play runs the callback at once without showing anything.
 */
package app.slot.feature;

import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

public abstract class FeatureAnimation {
	protected final FeatureController controller;
	protected final Callback callback;
	/**
	 * -1 marks unset; row stays -1 when no pair is found, which play uses to skip the animation.
	 */
	protected int targetSymbol = -1;
	protected int partnerSymbol = -1;
	protected int row = -1;
	protected int column = -1;
	protected boolean partnerOnLeft;
	private AnimWidget frameAnim;

	public FeatureAnimation(final FeatureController controller, final Callback callback) {
		this.partnerOnLeft = false;
		this.controller = controller;
		this.callback = callback;
	}

	public void play() {
		this.findFeatureCell();
		if (this.row == -1) {
			this.onFinished();
		} else {
			this.showFeature();
		}
	}

	protected void showFeature() {
		this.frameAnim = this.controller.getGame().getAnim("ramka_x2");
		this.frameAnim.setPosition(this.getFramePosition());
		this.frameAnim.frameMillis = 30;
		this.frameAnim.show();
		this.frameAnim.restart();
	}

	protected Point getFramePosition() {
		// Cells are 136 wide and 125 tall, offset by (30, 45); for example, column 2 and row 1
		// give (302, 170).
		int x = 136 * this.column + 30;
		int y = 45 + this.row * 125;
		if (this.partnerOnLeft) {
			// When the partner is on the left, the frame starts one cell width earlier, at the
			// partner's column.
			x -= 136;
		}
		return new Point(x, y);
	}

	// Looks for the target symbol with the partner symbol on the reel directly left or right of it.
	private void findFeatureCell() {
		// The scan goes row by row, so the first match in that order wins, and a left partner is
		// checked before a right one.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 5; ++j) {
				// The board is indexed as row + reel * 3, so moving by ±3 reaches the same row on
				// the neighbouring reel; the j checks keep that index inside reels 0 to 4.
				if (AbstractGameScreen.getCellValue(this.controller.getGame().getBoardCode(), i + j * 3) == this.targetSymbol) {
					if (j != 0
							&& AbstractGameScreen
									.getCellValue(this.controller.getGame().getBoardCode(), i + j * 3 - 3) == this.partnerSymbol) {
						this.row = i;
						this.column = j;
						this.partnerOnLeft = true;
						return;
					}
					if (j != 4
							&& AbstractGameScreen
									.getCellValue(this.controller.getGame().getBoardCode(), i + j * 3 + 3) == this.partnerSymbol) {
						this.row = i;
						this.column = j;
						this.partnerOnLeft = false;
						return;
					}
				}
			}
		}
	}

	protected void onSymbolClick(final String name) {
	}

	protected void onFinished() {
		if (this.callback != null) {
			this.callback.run();
		}
	}

	protected void hideFrame() {
		if (this.frameAnim != null) {
			this.frameAnim.visible = false;
		}
	}

	protected void reset() {
	}
}
