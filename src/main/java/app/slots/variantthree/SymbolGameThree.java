/*
 * Game panel for variant three. It installs FreeSpinLineGame as the sequencer and replaces the
 * collect state with one that shows the gamble and take-win widgets. It also replaces the
 * free-spin state with one that names its meter and summary widgets and keeps a free-spin total
 * win label up to date. When a stopped reel shows the special symbol, onReelStopped counts it and
 * sets its frame timing. During free spins, or while enough reels remain to reach the trigger
 * count, it also swaps and plays that reel's special-symbol animation with a matching stop sound.
 */
package app.slots.variantthree;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.WheelActions;
import app.slot.screen.FreeSpinFeature;
import app.slot.screen.GambleButtonHandler;
import app.slot.screen.GambleSlotGame;
import app.slot.screen.HelpPager;
import app.slot.screen.SlotScreen;
import app.slot.state.GameState;
import app.ui.AnimWidget;

public class SymbolGameThree extends GambleSlotGame {

	public SymbolGameThree(AbstractGameScreen game) {
		super(game);
		this.sequencer = new FreeSpinLineGame(this.game, presenter);
	}

	@Override
	protected void initStates() {
		super.initStates();
		this.collectState = new GambleButtonHandler(this) {

			@Override
			public void onEnter(GameState lastState) {
				getScreen().showWidget(gamblePlayKey);
				getScreen().showWidget(takeWinKey);
				super.onEnter(lastState);
			}

			@Override
			public boolean canExit(GameState newState) {
				getScreen().setWidgetVisible(gamblePlayKey,
						false);
				getScreen().setWidgetVisible(takeWinKey,
						false);
				return super.canExit(newState);
			}
		};
		this.freeGamesState = new FreeSpinFeature(this) {
			{
				this.meterTextName = "txt_fsmain";
				this.meterFontName = "fnt_freespinmeter";
				this.winSummaryTextName = "txt_fssummary";
				this.winSummaryFontName = "fnt_fs_winsummary";
				this.summarySoundName = "snd_freespinsummary";
				// The summary delay is set to the id value of the summary sound.
				this.winSummaryDelay = this.getScreen().getSoundId(summarySoundName);
				this.showStartButton = true;
			}
			protected void showMainPanel() {
				super.showMainPanel();
				// The total win is shown in coins, using integer division by creditPrice.
				this.getScreen().setWidgetText("fnt_fstotalwin", this.getScreen().getTotalWin()
						/ MainGame.creditPrice + "");
			};
			
			 protected void setFeatureVisible(boolean visible) {
				 super.setFeatureVisible(visible);
				 // The total-win label is shown and hidden together with the feature.
				 this.getScreen().setWidgetVisible("fnt_fstotalwin", visible);
			 };
			public void onDispose() {
				 super.onDispose();
				 // The label is written once more on dispose, so it holds the total as it stands
				 // at that point.
				 this.getScreen().setWidgetText("fnt_fstotalwin", this.getScreen()
						 .getTotalWin() / MainGame.creditPrice + "");
			};
		};
	}

	public void initButtonNames() {
		super.initButtonNames();
		this.buttonInfoName = "btn_viewpays";
	};

	public void initSoundNames() {
		super.initSoundNames();
		this.sndFsBackgroundKey = "snd_freespinbackground";
		sndWheelStopName = "snd_stop";
		sndSpinName = "snd_coinrush";
		this.sndSpinAltName = "snd_buttonpress4";
		this.reelSpinAnimName = "snd_spin";
		this.autoStartStartName = "snd_buttonpress1";
		this.autoStartStopName = "snd_buttonpress1";
		this.sndSelectBetName = "snd_buttonpress2";
		this.sndSelectLineName = "snd_buttonpress3";
	}

	@Override
	public HelpPager createHelpPager(SlotScreen screen) {
		return new SpinTextGame((SlotScreen) this.game, this);
	}
	
	@Override
	public WheelActions createReelView(int i) {
		return new AnimatedWheel(i, getGame()) {
			{
				this.reboundDistance = 30;
				this.reboundMs = 100;
				this.moveMs = 100;
				this.endMs = 200;
				this.pullDistance = 15;
				this.pullMs = 100;
				this.speed = 1350;
				this.spinDelay = 50;
				this.stopDelay = 240;
				this.minSteps = 3;
			}
		};
	}

	public void onReelStopped(int id) {
		String stopSound = sndWheelStopName;
		if(game.countSymbolInReel(id, this.game.getSpecialSymbol()) > 0) {
			// reelStopCount goes up only for reels that show the special symbol, and it is
			// incremented before the trigger check below.
			this.reelStopCount++;
			// first row of this reel that shows the special symbol
			int row;
			// Searches this reel's column in the board code at index rows × (id − 1) + row; with 3
			// rows, reel 2 checks indexes 3, 4 and 5.
			for(row = 0; row < getGame().getNumberOfRows()
					&& AbstractGameScreen.symbolAt(getGame().getBoardCode(), getGame().getNumberOfRows() * (id - 1) + row) != this.getGame().getSpecialSymbol(); row++) {
			}
			AnimWidget cell = this.getPresenter().getCell(id - 1, row);
			cell.frameMillis = ((SlotScreen) this.game).getLineWidth(this.game.getSpecialSymbol());
			if(getGame().getTotalScore() > 0) {
				stopSound = "snd_symbol12_adder";
				this.getPresenter().getReels()[id - 1].
				setColumnText(this.getGame().getSpecialSymbol(), "flc_symbol12_adder.gif_");
				cell.play(((SlotScreen) this.getGame()).getLineWidth(this.getGame()
						.getSpecialSymbol()));
			} else if(getGame().getNumberOfReels() - id >= this.getGame().
					getTriggerCount() - reelStopCount) {
				stopSound = "snd_reelstop";
				this.getPresenter().getReels()[id - 1].
				setColumnText(this.getGame().getSpecialSymbol(), "flc_symbol12_land.gif_");
				cell.play(((SlotScreen) this.getGame()).getLineWidth(this.getGame()
						.getSpecialSymbol()));
			}
		}
		// Reels without the special symbol, or where neither branch applies, keep the default stop
		// sound.
		getGame().playSound(stopSound);
	}
}
