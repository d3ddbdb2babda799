/*
 * Sets up one slot variant on top of GambleSlotGame. It installs LineWinPresenter as the win
 * sequencer, sets button and sound names, tunes the reel animation timing, and replaces the
 * collect state with one that shows the gamble and take-win widgets while it is active. A second
 * view-pays button is disabled and enabled together with the other buttons, and its messages are
 * rerouted to the regular info button name. The win sound is chosen after each spin from the
 * scorer's winning keys, and the spin sound changes while getTotalScore is positive.
 */
package app.slots.variantone;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.ComponentBase;
import app.game.wheel.WheelActions;
import app.slot.screen.GambleButtonHandler;
import app.slot.screen.GambleSlotGame;
import app.slot.screen.HelpPager;
import app.slot.screen.SlotScreen;
import app.slot.state.GameState;
import app.slots.variantthree.SpinTextGame;
import app.ui.AnimWidget;

public class SymbolGameOne extends GambleSlotGame {
	/**
	 * Because this field is static, the value set by initButtonNames is shared by every instance
	 * of this class.
	 */
	private static String viewPaysButtonId;

	public SymbolGameOne(AbstractGameScreen game) {
		super(game);
		// presenter is inherited and is passed in as the reel group that the sequencer works on.
		this.sequencer = new LineWinPresenter(game, presenter);
	}

	public void initButtonNames() {
		super.initButtonNames();
		btnBackToGameKey = "btn_backtogame";
		this.buttonInfoName = "btn_viewpays";
		this.viewPaysButtonId = "btn_viewpays_1";
	}

	public void initSoundNames() {
		super.initSoundNames();
		this.sndSelectLineName = "snd_selectcolumn_1";
		// Selecting a line, selecting a bet and stopping auto start all play the same sound.
		sndSelectBetName = sndSelectLineName;
		autoStartStopName = sndSelectLineName;

		sndSpinName = "snd_coinrush";
		sndSpinAltName = "snd_buttonpress1";
		sndWheelStopName = "snd_stop";
	}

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
				// The widgets are hidden before the base state is asked, so they stay hidden even
				// when super.canExit returns false.
				getScreen().setWidgetVisible(gamblePlayKey, false);
				getScreen().setWidgetVisible(takeWinKey, false);
				return super.canExit(newState);
			}
		};
	}

	@Override
	public HelpPager createHelpPager(SlotScreen screen) {
		return new SpinTextGame(screen, this) {
			@Override
			protected void initSounds() {
				super.initSounds();
				this.soundClose = "snd_buttonpress1";
			};

			@Override
			public void show() {
				super.show();
				// Each time help opens, the back-to-game animation gets a frameMillis of 3, but
				// only if that widget exists.
				AnimWidget w = SymbolGameOne.this.getGame().findAnimWidget("flc_backtogame");
				if (w != null)
					w.frameMillis = 3;
				this.slot.showMessage("");
			}
		};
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

	@Override
	public void attachChild(ComponentBase c) {
		super.attachChild(c);
		AnimWidget vpFlc = this.getGame().findAnimWidget("flc_viewpays");
		AnimWidget vpFlc1 = this.getGame().findAnimWidget("flc_viewpays_1");
		AnimWidget fsTxt = this.getGame().findAnimWidget("txt_fsmain");

		// All three animations must exist; if any one is missing, none of them is changed.
		if (vpFlc != null && vpFlc1 != null && fsTxt != null) {
			vpFlc.frameMillis = 3;
			vpFlc1.frameMillis = 3;
			fsTxt.frameMillis = 3;
		}
	}

	@Override
	public void startSpin() {
		// A positive getTotalScore selects the free-spin spin sound, and the name is set before
		// super.startSpin runs.
		this.reelSpinAnimName = getGame().getTotalScore() > 0 ? "snd_freespin"
				: "snd_spin";
		super.startSpin();
	}

	@Override
	public void disableButtons() {
		super.disableButtons();
		getGame().disableWidget(this.viewPaysButtonId);
	}

	public void showButtons() {
		super.showButtons();
		getGame().enableWidget(this.viewPaysButtonId);
	}

	@Override
	public void playWinSound(boolean amountWon) {
		String sound = "";
		boolean scatterWin = false;
		boolean bonusWin = false;
		// Every winning key is checked: a wild symbol sets scatterWin, and the special symbol sets
		// bonusWin.
		for (Integer key : this.getGame().getScorer().getKeys()) {
			if (this.getGame().getScorer().getSymbolAt(key) == this.getGame()
					.getWildId())
				scatterWin = true;
			else if (this.getGame().getScorer().getSymbolAt(key) == this
					.getGame().getSpecialSymbol())
				bonusWin = true;
		}

		// scatterWin takes priority over bonusWin, which takes priority over the amount sound;
		// with none of these, the empty string is played.
		if (amountWon)
			sound = isBigWin() ? "snd_symbol12" : "snd_win";
		if (scatterWin)
			sound = "snd_topwin";
		else if (bonusWin)
			sound = "snd_symbol13";

		getGame().playSound(sound);
	}

	private boolean isBigWin() {
		// Uses integer division: a screen mode of 1000 with a creditPrice of 10 gives 100, which
		// counts as a big win only when the total bet is below 100.
		return this.getGame().getScreenMode() / MainGame.creditPrice > this
				.getGame().getTotalBet();
	}

	@Override
	public void updateLines() {
		super.updateLines();
		// Widgets sline1 to slineN are visible up to getBetLines; for example, 20 lines with 9 bet
		// shows sline1 to sline9 and hides the rest.
		for (int i = 1; i <= this.getGame().getLineTotal(); i++)
			getGame().setWidgetVisible("sline" + i,
					i <= this.getGame().getBetLines());
	}

	@Override
	public void handleMessage(String message) {
		// The match ignores case, so the second view-pays button acts exactly like the main info
		// button.
		if (this.viewPaysButtonId.equalsIgnoreCase(message)) {
			super.handleMessage(buttonInfoName);
		} else
			super.handleMessage(message);
	}

}
