/*
 * Runs the free-spins trigger feature on the reels. A gun animation plays over the target cell
 * while the partner cell is shown and hidden on timers, then seven staggered reel animations give
 * way to seven clickable bullet-hole buttons. Picking one hole plays the matching reel animation,
 * shows the free-spin count and multiplier beside that button, and finishes 1.5 s later.
 * showFeature fills reelAnims, the last reel animation's finish fills holeButtons, and
 * onSymbolClick and onFinished then read both lists.
 */
package app.slot.feature;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.ButtonActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BulletHoleFeature extends FeatureAnimation {
	/**
	 * Free-spin count written into the lb_fs_left_i label once a hole is picked.
	 */
	private final int lanmeNo;
	/**
	 * Written into the lb_fs_mpl_i label next to the free-spin count.
	 */
	private final int multiplier;
	private AnimWidget gunAnim;
	private AnimWidget targetCell;
	/**
	 * Seven animations; the one at index i belongs to button btn_bullet_hole_(i+1).
	 */
	private List<AnimWidget> reelAnims;
	/**
	 * Filled only by showBulletHoles, so it stays empty until the last reel animation finishes,
	 * and clicks are ignored until then.
	 */
	private List<ButtonActor> holeButtons;

	public BulletHoleFeature(final int lanmeNo, final int multiplier, final FeatureController featureController, final Callback callback) {
		super(featureController, callback);
		this.reelAnims = new ArrayList();
		this.holeButtons = new ArrayList();
		this.targetSymbol = SymbolIds.FREE_SPINS_SYMBOL;
		this.partnerSymbol = SymbolIds.FREE_SPINS_PARTNER;
		this.lanmeNo = lanmeNo;
		this.multiplier = multiplier;
	}

	@Override
	protected void showFeature() {
		super.showFeature();
		// Cells are 136 wide and 125 tall, offset by (-76, 41); column 2, row 1 gives (196, 166).
		final Point point = new Point(-76 + 136 * this.column, 41 + this.row * 125);
		// Timeline in ms from this call: partner cell shown at 850, sound at 1100, reel animations
		// from 1600, partner cell hidden at 3600.
		final int speed = 12;
		final int showDelay = 850;
		final int hideDelay = 3600;
		final int soundDelay = 1100;
		final int reelDelay = 1600;
		// The gun animation faces the side the partner symbol sits on, and the partner column is
		// taken from that same side.
		this.gunAnim = this.controller.getGame().getAnim(this.partnerOnLeft ? "tgl" : "tgr");
		this.gunAnim.setPosition(point);
		final int partnerColumn = (this.partnerOnLeft ? (this.column - 1) : (this.column + 1));
		this.targetCell = this.controller.getPresenter().getCellAnim(this.column, this.row, 0);
		final AnimWidget partnerCell = this.controller.getPresenter().getCellAnim(partnerColumn, this.row, 0);
		this.controller.getPresenter().flush();
		// Each reel animation starts 250 ms after the previous one, so the seventh starts at 1600
		// + 6 * 250 = 3100 ms.
		for (int i = 0; i < 7; ++i) {
			final AnimWidget anim = this.controller.getGame().getAnim("manyreel_" + (i + 1));
			this.controller.getGame().addTimer(reelDelay + i * 250, new Callback() {
				@Override
				public void run() {
					anim.play(20);
				}
			});
			this.reelAnims.add(anim);
		}
		// Only the seventh, last-started reel animation leads on to the hole buttons.
		this.reelAnims.get(6).finishCallback = new Callback() {
			@Override
			public void run() {
				BulletHoleFeature.this.showBulletHoles();
			}
		};
		// When the gun finishes it is hidden and hideFrame runs.
		this.gunAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				BulletHoleFeature.this.gunAnim.visible = false;
				BulletHoleFeature.this.controller.getPresenter().getCellAnim(BulletHoleFeature.this.column, BulletHoleFeature.this.row, 0);
				BulletHoleFeature.this.hideFrame();
			}
		};
		this.controller.getGame().addTimer(showDelay, new Callback() {
			@Override
			public void run() {
				BulletHoleFeature.this.controller.getPresenter().showCell(partnerColumn, BulletHoleFeature.this.row);
			}
		});
		this.controller.getGame().addTimer(hideDelay, new Callback() {
			@Override
			public void run() {
				// If the partner cell animation carries a widget in userData, that widget is made
				// visible again once the animation is stopped and hidden.
				BulletHoleFeature.this.controller.getPresenter().hideCell(partnerColumn, BulletHoleFeature.this.row);
				partnerCell.stop();
				partnerCell.visible = false;
				if (partnerCell.userData instanceof Widget) {
					((Widget) partnerCell.userData).visible = true;
				}
			}
		});
		this.controller.getGame().addTimer(soundDelay, new Callback() {
			@Override
			public void run() {
				BulletHoleFeature.this.controller.getGame().playSound("longtg");
			}
		});
		// The timers above are already counting when the gun animation starts at speed 12.
		this.gunAnim.play(speed);
	}

	private void showBulletHoles() {
		final Iterator<AnimWidget> iterator = this.reelAnims.iterator();
		while (iterator.hasNext()) {
			iterator.next().visible = false;
		}
		// Button numbers run from 1 to 7, one per reel animation.
		for (int i = 1; i <= 7; ++i) {
			final ButtonActor buttonActor = (ButtonActor) this.controller.getGame().getWidget("btn_bullet_hole_" + i);
			buttonActor.enabled = true;
			buttonActor.visible = true;
			this.holeButtons.add(buttonActor);
		}
		this.controller.getGame().show("bullet_hole_info");
	}

	@Override
	protected void onSymbolClick(final String s) {
		// Messages that don't name a hole button are ignored, which also covers clicks before
		// showBulletHoles has run.
		if (!this.holeButtons.contains(this.controller.getGame().getWidget(s))) {
			return;
		}
		// All holes are disabled at once so only one pick counts.
		final Iterator<ButtonActor> iterator = this.holeButtons.iterator();
		while (iterator.hasNext()) {
			(iterator.next()).enabled = false;
		}
		final ButtonActor button = (ButtonActor) this.controller.getGame().getWidget(s);
		button.visible = false;
		this.controller.getGame().playSound("boom");
		final Point freeInfoPos = new Point(button.position.x + 20, button.position.y + 20);
		final Point leftPos = new Point(button.position.x + 57, button.position.y + 25);
		final Point mplPos = new Point(button.position.x + 57, button.position.y + 75);
		// The hole number is the last character of the name: btn_bullet_hole_3 gives 3 and reel
		// animation index 2; this relies on single-digit button numbers.
		final int parseInt = Integer.parseInt(s.substring(s.length() - 1, s.length()));
		final AnimWidget animWidget = this.reelAnims.get(parseInt - 1);
		animWidget.finishCallback = new Callback() {
			@Override
			public void run() {
				// The callback clears itself first so a later run of this animation does not show
				// the labels again.
				animWidget.finishCallback = null;
				BulletHoleFeature.this.controller.getGame().getWidget("free_info").setPosition(freeInfoPos);
				BulletHoleFeature.this.controller.getGame().show("free_info");
				BulletHoleFeature.this.controller.getGame().getWidget("lb_fs_left_i").setPosition(leftPos);
				BulletHoleFeature.this.controller.getGame().show("lb_fs_left_i");
				BulletHoleFeature.this.controller.getGame().setText("lb_fs_left_i", BulletHoleFeature.this.lanmeNo + "");
				BulletHoleFeature.this.controller.getGame().getWidget("lb_fs_mpl_i").setPosition(mplPos);
				BulletHoleFeature.this.controller.getGame().show("lb_fs_mpl_i");
				BulletHoleFeature.this.controller.getGame().setText("lb_fs_mpl_i", BulletHoleFeature.this.multiplier + "");
				// The feature ends 1.5 s after the labels appear.
				BulletHoleFeature.this.controller.getGame().addTimer(1500L, new Callback() {
					@Override
					public void run() {
						BulletHoleFeature.this.onFinished();
					}
				});
			}
		};
		animWidget.play(20);
	}

	@Override
	protected void onFinished() {
		// Cleanup hides every label and widget the feature may have shown, whether or not a hole
		// was picked.
		this.controller.getGame().setElementVisible("free_info", false);
		this.controller.getGame().setElementVisible("lb_fs_left_i", false);
		this.controller.getGame().setElementVisible("lb_fs_mpl_i", false);
		this.controller.getGame().setElementVisible("bullet_hole_info", false);
		if (this.reelAnims != null) {
			final Iterator<AnimWidget> iterator = this.reelAnims.iterator();
			while (iterator.hasNext()) {
				iterator.next().visible = false;
			}
		}
		if (this.holeButtons != null) {
			final Iterator<ButtonActor> iterator2 = this.holeButtons.iterator();
			while (iterator2.hasNext()) {
				iterator2.next().visible = false;
			}
		}
		// targetCell stays null when showFeature never ran; otherwise its animation is stopped and
		// the widget kept in userData is shown again.
		if (this.targetCell != null) {
			this.targetCell.stop();
			this.targetCell.visible = false;
			if (this.targetCell.userData instanceof Widget) {
				((Widget) this.targetCell.userData).visible = true;
			}
		}
		// The base class is told last, after every widget is reset.
		super.onFinished();
	}
}
