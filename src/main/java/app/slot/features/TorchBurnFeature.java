/*
 * Plays a torch-themed variant of a reel feature. It sets its reel mode and widget ids, then
 * chains animations onto the base steps. Starting runs the base start, then the sound, the
 * ignition animation and the burn move, and settles on a looping burn before reporting done. The
 * loop is shown again when the feature text hides and is hidden after fading out. Completion plays
 * a strike, and after 1100 ms the flame sound and a wall of fire, then hands over to the base
 * completion.
 */
package app.slot.features;

import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class TorchBurnFeature extends FeatureBase {
	private static final String BURN_MOVE = "burn_move";
	private static final String BURN_LOOP = "burn_loop";
	private static final String IGNITION = "ignition";
	private static final String STRIKE = "strike";
	private static final String WALL_OF_FIRE = "wall_of_fire";
	private static final String TORCH_FLAME_FX = "torch_flame_fx";

	public TorchBurnFeature(SlotGameScreen api) {
		super(api);
		reelMode = SymbolIds.HUMAN_TORCH;
	}

	@Override
	protected void initIds() {
		super.initIds();
		reelsId = "reels_freespin_3";
		areaId = "freespin_area_3";
		backId = "freespin_back_3";
		textId = "features_txt_3";
		winId = "feature_win_torch";
		winResultId = "feature_win_result_torch";
	}

	@Override
	protected void hideFeatureText() {
		super.hideFeatureText();
		api().getAnim(BURN_LOOP).visible = true;
		api().getAnim(BURN_LOOP).restart();
	}

	@Override
	protected void runLanmeno(final Callback onDone) {
		final AnimWidget ignition = api().getAnim(IGNITION);
		final AnimWidget burnMove = api().getAnim(BURN_MOVE);
		ignition.finishCallback = new Callback() {
			@Override
			public void run() {
				ignition.visible = false;
				burnMove.play(100);
			}
		};
		burnMove.finishCallback = new Callback() {
			@Override
			public void run() {
				AnimWidget burnLoop = api().getAnim(BURN_LOOP);
				burnMove.visible = false;
				burnLoop.visible = true;
				burnLoop.restart();
				// onDone may be null, so it is called only when present.
				if (onDone != null) {
					onDone.run();
				}
			}
		};
		super.runLanmeno(new Callback() {
			@Override
			public void run() {
				api().playSound("torch_feature");
				ignition.play(15);
			}
		});
	}

	@Override
	protected void fadeOutFeature(final Callback onDone) {
		super.fadeOutFeature(new Callback() {
			@Override
			public void run() {
				// The burn loop is hidden only after the base fade ends, then onDone runs if
				// given.
				api().setWidgetVisible(BURN_LOOP, false);
				if (onDone != null) {
					onDone.run();
				}
			}
		});
	}

	@Override
	public void complete(final Callback onDone) {
		final AnimWidget strike = api().getAnim(STRIKE);
		final AnimWidget wallOfFire = api().getAnim(WALL_OF_FIRE);
		// Each finish handler only hides its own animation, so neither one delays completion.
		wallOfFire.finishCallback = new Callback() {
			@Override
			public void run() {
				wallOfFire.visible = false;
			}
		};
		strike.finishCallback = new Callback() {
			@Override
			public void run() {
				strike.visible = false;
			}
		};
		strike.play(20);
		// Completion is handed to the base 1100 ms after the strike starts, together with the
		// flame sound and wall of fire, without waiting for either animation to end.
		api().addTimer(1100,new Callback() {
			@Override
			public void run() {
				api().playSound(TORCH_FLAME_FX);
				wallOfFire.play(40);
				completeFeature(onDone);
			}
		});
	}

	/**
	 * Inside the anonymous Callback, super would refer to the Callback's parent, so this method is
	 * how the timer reaches the base complete.
	 */
	private void completeFeature(Callback f) {
		super.complete(f);
	}

}
