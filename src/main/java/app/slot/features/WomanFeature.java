/*
 * Runs the INVISIBLE_WOMAN free-spin feature screen, and reelMode is the symbol searched for on
 * the board. The multiplier and win labels are shown when the feature text hides or the feature
 * runs, updated by setSpinValue, and hidden on fade-out. At finish, a woman symbol on the board
 * starts an animation sequence that raises the multiplier by one and ends through the woman
 * animation's callback. Without one, the base finish runs.
 */
package app.slot.features;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import scene.action.Actions;
import app.ui.AnimWidget;

public class WomanFeature extends FeatureBase {
	private static final String WOMAN_SYMBOL_FORMAT = "woman_{n}";
	private static final String ENERGY_SPHERE_FORMAT = "energy_sphere_{n}";
	private static final String KABOOM = "kaboom";
	private static final String WOMAN_FEATURE = "woman_feature";
	private static final String WOMAN_BUBBLE_FX = "woman_bubble_fx";
	private static final String FEATURE_WIN_WOMAN_BIG = "feature_win_woman_big";
	private static final String LB_WIN_WOMAN = "lb_weature_win_woman";
	private static final String FREESPIN_AREA_TXT = "freespin_area_txt_03";
	private static final String LB_FS_MPL = "lb_fs_mpl";

	/**
	 * Shown in LB_FS_MPL and applied in winText. hideFeatureText resets it from state value 10.
	 */
	protected int multiplier = 1;

	public WomanFeature(SlotGameScreen api) {
		super(api);
		reelMode = SymbolIds.INVISIBLE_WOMAN;
	}

	@Override
	protected void initIds() {
		// Called after super so these ids replace the base ones.
		super.initIds();
		reelsId = "reels_freespin_4";
		areaId  = "freespin_area_4";
		backId  = "freespin_back_4";
		textId  = "features_txt_4";
		winId  = "feature_win_woman";
		winResultId  = "feature_win_result_woman";
	}

	@Override
	protected void hideFeatureText() {
		super.hideFeatureText();
		// The starting multiplier is state value 10 plus one. The decrement below is balanced by
		// the bump that finish schedules when findWomanCell finds a woman cell.
		multiplier = api().getStateValue(10)+1;
		if(api().getScreenMode()==2 && api().getStateValue(31)==4 && findWomanCell()!=null){
			multiplier--;
		}
		api().showWidget(FREESPIN_AREA_TXT);
		api().showWidget(LB_FS_MPL);
		api().setText(LB_FS_MPL, ""+multiplier);
		api().showWidget(FEATURE_WIN_WOMAN_BIG);
		api().showWidget(LB_WIN_WOMAN);
		api().setText(LB_WIN_WOMAN, ""+spinValue/MainGame.creditPrice);
	}

	@Override
	protected void runLanmeno(final Callback onDone) {
		api().showWidget(FREESPIN_AREA_TXT);
		api().showWidget(LB_FS_MPL);
		api().setText(LB_FS_MPL, ""+multiplier);
		// After the base run completes, the win labels appear reset to 0, and then the caller's
		// callback runs.
		super.runLanmeno(new Callback() {
			@Override
			public void run() {
				api().showWidget(FEATURE_WIN_WOMAN_BIG);
				api().showWidget(LB_WIN_WOMAN);
				api().setText(LB_WIN_WOMAN, "0");
				if (onDone != null) {
					onDone.run();
				}
			}
		});
	}

	@Override
	protected void fadeOutFeature(final Callback onDone) {
		super.fadeOutFeature(new Callback() {
			@Override
			public void run() {
				api().setWidgetVisible(FEATURE_WIN_WOMAN_BIG, false);
				api().setWidgetVisible(LB_WIN_WOMAN, false);
				api().setWidgetVisible(FREESPIN_AREA_TXT, false);
				api().setWidgetVisible(LB_FS_MPL, false);
				if (onDone != null) {
					onDone.run();
				}
			}
		});
	}

	@Override
	protected String winText() {
		 // Uses integer arithmetic: spinValue 25, creditPrice 10 and multiplier 3 give "2x3=7",
		 // because the product is divided rather than the rounded base.
		 return (spinValue/MainGame.creditPrice)+"x"+multiplier+"="+(spinValue*multiplier/MainGame.creditPrice);
	}

	@Override
	protected void finish(final Callback onDone) {
		final Point pos = findWomanCell();
		if (pos != null) {
			final AnimWidget woman = api().getAnim(WOMAN_SYMBOL_FORMAT.replace("{n}",""+(pos.x+1)));
			final AnimWidget sphere = api().getAnim(ENERGY_SPHERE_FORMAT.replace("{n}",""+(pos.x+1)));
			// pos.x is the reel and pos.y the row. Reel 2, row 1 places the woman at (302, 192),
			// or at x 387 on Android.
			woman.setPosition(new Point(6+pos.x*148+(GameRegistry.platform == GameRegistry.Platform.Android ? 85: 0), 56+pos.y*136));
			api().playSound(WOMAN_FEATURE);
			final AnimWidget kaboom = api().getAnim(KABOOM);
			// The caller's callback fires only when the woman animation ends. Clearing
			// finishCallback first stops a later play from calling it again.
			woman.finishCallback = new Callback() {
				@Override
				public void run() {
					woman.finishCallback = null;
					onDone.run();
				}
			};
			woman.play(20);
			// At 2000 ms the sphere starts at the woman and moves over 300 ms toward the kaboom.
			// When it arrives it hides and the kaboom plays.
			api().addTimer(2000, new Callback() {
				@Override
				public void run() {
					sphere.setPosition(woman.position);
					Point p1 = new Point(woman.position.x+7,woman.position.y-16);
					Point p2 = new Point(kaboom.position.x+90,kaboom.position.y+18);
					Actions.moveBetween(sphere, 300, p1, p2, new Callback(){
						@Override
						public void run() {
							api().playSound(WOMAN_BUBBLE_FX);
							sphere.visible = false;
							kaboom.play(20);
						}
					});
					sphere.play(20);
				}
			});
			// The multiplier rises at 2400 ms on its own timer, whether or not the sphere has
			// arrived.
			api().addTimer(2400, new Callback() {
				@Override
				public void run() {
					bumpMultiplier();
				}
			});
		} else {
			super.finish(onDone);
		}
	}

	private Point findWomanCell() {
		// Here y walks the reels and x the rows, both from the end, so the match with the highest
		// reel and then the highest row index is returned as (reel, row).
		for (int y = api().getNumberOfReels()-1; y >= 0; y--) {
			for (int x = api().getNumberOfRows()-1; x >= 0; x--) {
				if (AbstractGameScreen.valueAt(api().getBoardCode(), y*api().getNumberOfRows()+x) == reelMode) {
					return new Point(y, x);
				}
			}
		}
		return null;
	}

	private void bumpMultiplier() {
		multiplier++;
		api().setText(LB_FS_MPL, ""+multiplier);
	}

	@Override
	protected void setSpinValue(int spinValue) {
		super.setSpinValue(spinValue);
		// Reads the field after super has stored it, and displays the value in credits.
		api().setText(LB_WIN_WOMAN, ""+this.spinValue/MainGame.creditPrice);
	}
}
