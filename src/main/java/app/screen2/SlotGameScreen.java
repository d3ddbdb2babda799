/*
 * Runs one slot-game round as a state machine. Attaching loads the scene, fills the labels and
 * reels, and picks a starting state from the turn state. startSpin spins the reels and requests a
 * turn, and applyResult writes the response's credit and board and asks the reels to stop.
 * finishSpin then computes the win and chains through the free-game, collect, stopped, autostart
 * and ready states by callbacks passed to setStateThen. The widget, sound and button names are
 * static, so every instance shares them; the constructor sets them. Subclasses hook in through
 * protected methods that do nothing by default.
 */
package app.screen2;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.ButtonIds;
import game.features.MainScreen;
import app.net.Response;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.ReelGroup;
import app.game.wheel.RewardTimer;
import app.game.wheel.GameComponent;
import app.game.wheel.WheelActions;
import app.game.wheel.WheelBase;
import app.game.wheel.WheelRowStore;
import app.game.wheel.WinLinePresenter;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import app.slot.state.GameTurn;
import app.slot.state.GameTurnFinish;
import app.slot.state.HavePrizeState;
import app.slot.state.NormalSpinState;

import java.util.ArrayList;
import java.util.List;

public class SlotGameScreen extends GameComponent {


	/**
	 * Stays null until the first successful setStateThen; while it is null, handleMessage drops
	 * every event.
	 */
	protected GameState currentState = null;

	protected ReelGroup presenter;

	/**
	 * playThen stores its follow-up in this object's pendingCallback before starting it.
	 */
	public WinLinePresenter sequencer;


	/**
	 * queueAction stores its callback here and then starts the timer, so a later queueAction
	 * replaces an earlier callback.
	 */
	public RewardTimer actionQueue;

	/**
	 * Set by startSpin and cleared by finishSpin. The win sound therefore plays only after a spin
	 * started here, not when attachChild resumes straight into finishSpin.
	 */
	protected boolean winPending = false;
	protected int spinCount = 0;

	/**
	 * Each state object is created once in initStates, and setStateThen compares them by identity
	 * and class.
	 */
	public LanmeNoState freeGamesState;
	public GameTurn stoppedState;
	public NormalSpinState readyState;
	public HavePrizeState collectState;
	public GameTurnFinish autoStartState;

	/**
	 * These names are static, so the values set by the most recently constructed screen apply to
	 * all instances.
	 */
	public static String buttonInfoName;
	/** The help button of the screens that name it so (app.slots.bonus3). */
	public static String helpButtonName;
	/** The auto-play button of app.slots.base (its screen sets checkAutoStartName to it). */
	public static String autoPlayButtonName;
	public static String buttonStartName;

	public static String buttonBetMaxName;
	public static String buttonBetOneName;

	public static String buttonPlusLineName;
	public static String button5LinesName;
	public static String button3LinesName;


	/**
	 * Serves both as a check widget, read by isAutoStart, and as the message name handled in
	 * handleMessage.
	 */
	public static String checkAutoStartName;

	public static String buttonCollectName;
	public static String buttonSelectGameName;
	public static String buttonCloseName;
	public static String buttonMaxName;
	public static String buttonUnusedName;

	public static String sndSpinName;
	public static String reelSpinAnimName;
	public static String sndWheelStopName;
	public static String sndWinName;
	public static String sndSelectLineName;
	public static String sndSelectBetName;
	public static String sndSpinAltName;

	public static String autoStartStartName;
	public static String autoStartStopName;
	public static String labelUnusedName1;
	public static String labelUnusedName2;
	public static String sndSelectBetAltName;
	public static String labelUnusedName3;
	public static String winLabelName;
	public static String totalWinLabelName;
	public static String creditLabelName;
	public static String betPlLabelName;
	public static String betPl0LabelName;
	public static String linesLabelName;
	public static String balanceLabelName;
	public static String totalBetLabelName;
	public static String fsCountLabelName;
	public static String fsPlayedLabelName;
	public static String labelUnusedName4;
	public static String labelUnusedName5;

	/**
	 * Reset to zero at each spin and incremented once for each stopped reel that shows at least
	 * one scatter symbol.
	 */
	protected int reelStopCount;

	/**
	 * Order matters here. The states exist before anything can switch to them, the sequencer is
	 * given the presenter so the presenter is built first, and mapButtonIds stores the current
	 * name strings, so the names are set before it runs.
	 */
	public SlotGameScreen(AbstractGameScreen game) {
		super(game);
		initStates();
		presenter = new ReelGroup(this);
		sequencer = new WinLinePresenter(getGame(), presenter);
		actionQueue = new RewardTimer(this);
		initButtonNames();
		initSoundNames();
		mapButtonIds();
	}

	@Override
	public void attachChild(ComponentBase parentComponent) {
		// Loads the scene first, then attaches the reels and extras, refreshes every label from
		// the game's values and enables the buttons.
		showMainPanel();

		presenter.attachAll();
		setupExtras();

		updateLines();
		updateBetLabels();
		updateTotalBetLabel();
		updateWinLabels();
		updateBalance();
		updateExtras();
		showButtons();

		// Puts the stored board back on the reels, so the screen shows the last result again.
		presenter.setReelStrings(game.getBoardCode());

		// Turn state 0 enters the free-game state when free games remain and the ready state
		// otherwise; 2 or 4 resumes by finishing the spin. Any other value sets no state on a
		// first attach, so input is ignored.
		int ts = game.getTurnState();
		if (ts == 0) {
			if (game.getTotalScore() > 0) {
				setStateThen(freeGamesState, new Callback() {
					@Override
					public void run() {
						// The callback also runs when the state did not change, so start is called
						// only if the free-game state reports itself active.
						if (freeGamesState.isActive()) {
							currentState.start();
						}
					}
				});
			} else {
				setState(readyState);
			}
		} else if (ts == 2 || ts == 4) {
			finishSpin();
		}
	}

	public void onResume() {
		onResumeHook();
	}

	protected void setupExtras() {
	}

	protected void onResumeHook() {
	}

	protected void showMainPanel() {
		game.loadScene("MAIN", true);
	}

	@Override
	public void initDefaults() {
		// Advances the reels, then the win-line sequencer, then the timer, and finally calls the
		// current state's onDispose hook.
		presenter.tick();
		sequencer.update();
		actionQueue.update();
		if (currentState != null) {
			currentState.onDispose();
		}
	}

	public void setState(GameState nextState) {
		setStateThen(nextState, null);
	}

	/**
	 * A null next state does nothing, and the callback is dropped. The same instance skips onEnter
	 * but still runs cb. Another instance of the same class is swapped in with neither canExit nor
	 * onEnter. For a different class, canExit must allow the change, otherwise nothing happens and
	 * cb is dropped. Example: if readyState.canExit(collectState) is false, the state stays ready
	 * and cb never runs.
	 */
	public void setStateThen(GameState nextState, Callback cb) {
		if (nextState == null) {
			return;
		}


		if (currentState != nextState) {
			if (currentState != null) {
				if (currentState.getClass() == nextState.getClass()) {
					currentState = nextState;
					if (cb != null) {
						cb.run();
					}
					return;
				} else if (!currentState.canExit(nextState)) {
					return;
				}
			}

			// onEnter is given the previous state (null on the very first change) before
			// currentState is replaced.
			nextState.onEnter(currentState);
			currentState = nextState;
		}

		if (cb != null) {
			cb.run();
		}
	}

	public GameState getCurrentState() {
		return this.currentState;
	}

	protected void initStates() {
		freeGamesState = new LanmeNoState(this);
		stoppedState = new GameTurn(this);
		readyState = new NormalSpinState(this);
		collectState = new HavePrizeState(this);
		autoStartState = new GameTurnFinish(this);
	}

	public void startSpin() {

		stopSequencer();
		// Charges the bet only outside free games. Example: a total bet of 10 with creditPrice 100
		// removes 1000 coins.
		if (getGame().getTotalScore() <= 0) {
			game.setCoins(game.getCoins() - game.getTotalBet() * MainGame.creditPrice);
		}
		presenter.spin();
		winPending = true;
		spinCount++;
		// The scatter-reel count starts over for every spin; onReelStopped adds to it.
		reelStopCount = 0;
		game.requestTurn();
		getGame().playSound(sndSpinName);

		getGame().playSoundLooped(reelSpinAnimName, true);
	}

	public void applyResult(Response resp) {
		getGame().getCoins();
		// The response's credit replaces the coins outright rather than being added to them.
		int newCoins = resp.credit;

		getGame().setCoins(newCoins);
		updateBalance();


		String boardCode = resp.rowLabel;
		// The board code passes through translateKey, which returns it unchanged here, before the
		// reels receive it. requestStop comes after it, so the reels stop on the new board.
		boardCode = translateKey(boardCode);
		presenter.setReelStrings(boardCode);
		presenter.requestStop();
	}

	protected String translateKey(String key) {
		return key;
	}

	/**
	 * Events are matched case-insensitively in a fixed order and the first match wins. Anything
	 * unmatched goes to the current state's onMessage.
	 */
	@Override
	public void handleMessage(String event) {
		if (currentState == null) {
			return;
		}

		if (buttonStartName.equalsIgnoreCase(event)) {
			currentState.start();
		} else if (buttonInfoName.equalsIgnoreCase(event)) {
			openInfo();
		} else if (buttonBetMaxName.equalsIgnoreCase(event)) {
			getGame().playSound(sndSelectBetName);

			currentState.onBetMax();
		} else if (buttonBetOneName.equalsIgnoreCase(event)) {
			getGame().playSound(sndSelectBetName);

			currentState.onBetOne();
		} else if (buttonPlusLineName.equalsIgnoreCase(event)) {
			currentState.onPlusLine();
			getGame().playSound(sndSelectLineName);
		} else if (button5LinesName.equalsIgnoreCase(event)) {
			getGame().playSound(sndSelectBetName);
			currentState.onBetUp();
		} else if (button3LinesName.equalsIgnoreCase(event)) {
			getGame().playSound(sndSelectBetName);
			currentState.onBetDown();
		} else if (checkAutoStartName.equalsIgnoreCase(event)) {
			// Ignores autostart while free games are counting down. Example: total plus pending is
			// 3 and used turns is 5, so 3 < 4 and the event is dropped, unless the collect state
			// is current.
			if (getGame().getTotalScore() + getGame().getPendingScore() != 0 && getGame().getTotalScore() + getGame().getPendingScore() < getGame().getUsedTurns() - 1 && !(currentState instanceof HavePrizeState)) {
				return;
			} else if (getGame().isAutoplay() && getGame().hasFirstLineWin() && !getGame().isDirty() && isAutoStart()) {
				return;
			}

			// On Android, the main screen closes its slide menu before the state handles
			// autostart.
			if (GameRegistry.platform == GameRegistry.Platform.Android && this instanceof MainScreen) {
				((MainScreen) this).setSlideMenu(false);
			}
			currentState.onAutoStart();
		} else {
			currentState.onMessage(event);
		}
	}

	public void openInfo() {
		stopSequencer();
		getGame().playSound(sndSpinAltName);
		// Stops the win-line sequencer, plays a sound and pushes the help view's handler onto the
		// game.
		this.getGame().addHandler(getGame().getViewFactory().createHelpState());
	}

	/**
	 * Clears the scorer and computes the symbol win. The multiplier applies only during free games
	 * and is 1 otherwise, e.g. getMultiplier() of 3 yields computeSymbolWin(3, board). The wild
	 * symbol's value is added when there is a first-line win and the game is dirty and on
	 * autoplay.
	 */
	public int calculateWin() {

		getGame().getScorer().clear();

		int mult = 1;
		if (getGame().getTotalScore() > 0) {
			mult = getGame().getMultiplier();
		}

		int accumWin = getGame().computeSymbolWin(mult, getGame().getBoardCode());


		int scatter = getGame().getWildSymbol();

		accumWin += getGame().hasFirstLineWin() && getGame().isDirty() && getGame().isAutoplay() ? scatter : 0;


		return accumWin;
	}

	/**
	 * Jackpots are checked in order 1 to 4. The first with a positive amount is shown and the spin
	 * is not finished here; only when none applies does finishSpin run.
	 */
	public void checkJackpots() {
		if (MainGame.jackpot1 != null && MainGame.jackpot1.amount > 0) {
			showJackpotWin(1, MainGame.jackpot1.amount);
			return;
		}
		if (MainGame.jackpot2 != null && MainGame.jackpot2.amount > 0) {
			showJackpotWin(2, MainGame.jackpot2.amount);
			return;
		}
		if (MainGame.jackpot3 != null && MainGame.jackpot3.amount > 0) {
			showJackpotWin(3, MainGame.jackpot3.amount);
			return;
		}
		if (MainGame.jackpot4 != null && MainGame.jackpot4.amount > 0) {
			showJackpotWin(4, MainGame.jackpot4.amount);
			return;
		}

		finishSpin();
	}

	protected void showJackpotWin(int type, int amount) {
		getGame().stopAllSounds();
		// Stops all sounds and pushes a JackpotWinState handler with the jackpot's number and
		// amount.
		getGame().addHandler(new JackpotWinState(getGame(), type, amount));
	}

	/**
	 * Moves the current win, held in screenMode, into riskLevel and zeroes screenMode before
	 * running the callback. Example: risk 50 and screen 20 give risk 70 and screen 0. run must not
	 * be null.
	 */
	public void addWinAndRun(Callback run) {
		getGame().setRiskLevel(getGame().getRiskLevel() + getGame().getScreenMode());
		getGame().setScreenMode(0);
		run.run();
	}

	public void finishSpin() {
		getGame().stopSound(reelSpinAnimName);

		// The feature payout of the board becomes the pending score, which decides whether free
		// games are awarded.
		getGame().setPendingScore(getGame().computeFeaturePayout(getGame().getBoardCode()));

		int win = calculateWin();
		// The spin's win is kept in screenMode until one of the collect paths moves it into
		// riskLevel.
		getGame().setScreenMode(win);

		prepareWinDisplay();
		if (winPending) {
			playWinSound(win > 0);
		}
		winPending = false;
		// During free games, handleSpinEnd runs only after the free-game state's callback;
		// otherwise it runs directly.
		if (getGame().getTotalScore() > 0) {
			setStateThen(freeGamesState, new Callback() {
				@Override
				public void run() {
					handleSpinEnd();
				}
			});
		} else {
			handleSpinEnd();
		}
	}

	protected void prepareWinDisplay() {
		// Winning cells are marked only for an autoplay first-line win that is not yet dirty.
		// Scatter cells are highlighted whenever the board shows any scatter.
		if (getGame().isAutoplay() && getGame().hasFirstLineWin() && !getGame().isDirty()) {
			getGame().markWinningCells();
		}
		if (getGame().countScatters(getGame().getBoardCode()) > 0) {
			highlightSymbolCells(getGame().getScatterSymbol());
		}
	}

	/**
	 * Collects every board cell holding the symbol and gives the list to the scorer.
	 */
	protected void highlightSymbolCells(int symbol) {
		List<WheelRowStore.SymbolPosition> cellList = new ArrayList<WheelRowStore.SymbolPosition>();
		for (int i = 0; i < getGame().getReelCellCount(); i++) {
			int cellSymbol = AbstractGameScreen.symbolIdAt(getGame().getBoardCode(), i);
			if (cellSymbol == symbol) {
				final int row = i / getGame().getNumberOfRows();
				// Cell index i maps to row i / rows and column i % rows + 1. Example: with 3 rows,
				// i = 7 gives row 2, column 2.
				final int col = (i % getGame().getNumberOfRows()) + 1;
				WheelRowStore.SymbolPosition cellItem = new WheelRowStore.SymbolPosition(row, col);
				cellList.add(cellItem);

			}
		}
		getGame().getScorer().putMainIfLarger(cellList, symbol, 0);
	}

	public void handleSpinEnd() {
		// If free games are running or were just awarded, the win goes through collectWin, after
		// the win-line sequence when shouldShowCollect allows it. Otherwise it goes to
		// addWinToBalance.
		if (getGame().getTotalScore() + getGame().getPendingScore() > 0) {

			if (shouldShowCollect()) {
				playThen(new Callback() {
					@Override
					public void run() {
						collectWin();
					}
				});
			} else {
				collectWin();
			}

			return;
		}

		addWinToBalance();
	}

	protected boolean shouldShowCollect() {
		// Plays the sequence first unless autoplay has a first-line win.
		return !getGame().isAutoplay() || !getGame().hasFirstLineWin();
	}

	protected void collectWin() {
		setStateThen(freeGamesState, new Callback() {
			@Override
			public void run() {
				if (freeGamesState.isActive()) {
					collectWinnings();
				} else {
					// When the free-game state is not active, the spin's win is added to
					// riskLevel.
					getGame().setRiskLevel(getGame().getRiskLevel() + getGame().getScreenMode());
				}
			}
		});
	}

	/**
	 * Unlike addWinAndRun, this replaces riskLevel with the spin's win. The amount is passed on
	 * because screenMode has just been zeroed.
	 */
	protected void addWinToBalance() {
		int screenMode = getGame().getScreenMode();
		getGame().setRiskLevel(screenMode);
		getGame().setScreenMode(0);

		playWinAnimation(screenMode);
	}

	protected boolean hasWin(int winAmount) {
		return winAmount > 0;
	}

	protected void playWinAnimation(final int winAmount) {
		// With no win, the animation is skipped unless autoplay has a first-line win. Otherwise
		// the screen enters the collect state, plays the sequence and continues with
		// continueFeature.
		if (!hasWin(winAmount) && (!getGame().hasFirstLineWin() || !getGame().isAutoplay())) {
			processNextWin();
			return;
		}
		setStateThen(collectState, new Callback() {
			@Override
			public void run() {
				playThen(new Callback() {
					@Override
					public void run() {
						continueFeature();
					}
				});
			}
		});
	}

	protected void runAction(Callback action) {
		if (action != null) {
			action.run();
		}
	}

	protected void continueFeature() {
		// The condition requires the game not to be dirty, and markDirty runs before onBonusStart.
		if (getGame().hasFirstLineWin() && !getGame().isDirty() && getGame().isAutoplay()) {
			getGame().markDirty();
			stopSequencer();
			getGame().onBonusStart();
		} else {
			processNextWin();
		}
	}

	public void processNextWin() {
		// With autostart and a win, the next round waits on the timer and then checks the
		// autostart box again before continuing or ending the game. With autostart and no win, it
		// moves on at once. Manual play with a win waits in the collect state; with no win it ends
		// the game.
		if (isAutoStart()) {
			if (getGame().getRiskLevel() > 0) {
				queueAction(new Callback() {
					@Override
					public void run() {
						setStateThen(autoStartState, new Callback() {
							@Override
							public void run() {
								if (isAutoStart()) {
									finishRound();
								} else {
									finishGame(null);
								}
							}
						});
					}
				});
			} else {
				setStateThen(autoStartState, new Callback() {
					@Override
					public void run() {
						finishRound();
					}
				});
			}
		} else if (getGame().getRiskLevel() > 0) {
			setState(collectState);
		} else {
			finishGame(null);
		}
	}

	/**
	 * While the turn state is 2, asks the game to end the turn and retries from its callback.
	 * Otherwise it restarts the current state, doing nothing if there is none.
	 */
	public void finishRound() {
		if (getGame().getTurnState() == 2) {
			getGame().requestTurnEnd(new Callback() {
				@Override
				public void run() {
					finishRound();
				}
			});
		} else {
			if (currentState != null) {
				currentState.start();


			}
		}
	}

	/** finishRound as app.slots.base.FreeGameState calls it. */
	public void resetBonus() {
		finishRound();
	}

	protected void collectWinnings() {
		// During free games the win is added to riskLevel and screenMode is zeroed. Outside them
		// riskLevel is replaced by the win and screenMode keeps its value.
		if (getGame().getScreenMode() > 0) {
			if (getGame().getTotalScore() > 0) {
				addWinAndRun(new Callback() {
					@Override
					public void run() {
						resolveWins();
					}
				});
				return;
			}

			getGame().setRiskLevel(getGame().getScreenMode());
		}

		resolveWins();
	}

	protected void resolveWins() {
		// A pending score starts a new free-game block through the free-game state.
		// canSkipAnimation is false here, so checkNextAction still follows.
		if (getGame().getPendingScore() > 0) {
			stopSequencer();
			freeGamesState.onLanmeNoBegin();
			if (canSkipAnimation()) {
				return;
			}
		}
		checkNextAction();
	}

	protected void checkNextAction() {
		int pending = getGame().getPendingScore();
		int total = getGame().getTotalScore();
		total += pending;
		// Another round is played while used turns are below total plus pending, minus 1 when
		// nothing is pending. Example: total 5, pending 0, used 3 gives 3 < 4, so the round
		// finishes; used 4 moves on to showNextWin.
		if (getGame().getUsedTurns() < (total + (pending > 0 ? 0 : -1))) {
			finishRound();
		} else {
			if (!hasPendingStops()) {
				showNextWin();
			} else {
				freeGamesState.handlePendingStops();
			}
		}
	}

	public void showNextWin() {
		stopSequencer();
		// Enters the stopped state and then decides the next step as processNextWin does.
		setStateThen(stoppedState, new Callback() {
			@Override
			public void run() {
				processNextWin();
			}
		});
	}

	public void finishGame(final Callback callback) {
		stopSequencer();
		// Uses the same turn-state-2 retry as finishRound. The callback may be null.
		if (getGame().getTurnState() == 2) {
			getGame().requestTurnEnd(new Callback() {
				@Override
				public void run() {
					finishGame(callback);
				}
			});
		} else {
			// If the ready state is already current, no state change happens and only the callback
			// runs.
			if (currentState instanceof NormalSpinState) {
				if (callback != null) {
					callback.run();
				}
			} else {
				setStateThen(readyState, callback);
			}
		}
	}

	/**
	 * Run cb after the sequencer finishes
	 */
	public void playThen(final Callback cb) {
		// Replaces any callback already waiting on the sequencer; runAction skips a null cb.
		sequencer.pendingCallback = new Callback() {
			@Override
			public void run() {
				runAction(cb);
			}
		};
		sequencer.start();
	}

	public void queueAction(Callback callback) {
		actionQueue.callback = callback;

		actionQueue.start();
	}

	public void stopSequencer() {
		sequencer.stop();
	}

	protected boolean hasPendingStops() {
		return false;
	}

	protected boolean canSkipAnimation() {
		return false;
	}

	public boolean isAutoStart() {
		return getGame().isWidgetChecked(checkAutoStartName);
	}

	/**
	 * Plays the stop sound and counts the reel if its row holds a scatter symbol.
	 */
	public void onReelStopped(int stopIndex) {
		getGame().playSound(sndWheelStopName);

		int screenCell = getGame().countSymbolInRow(stopIndex, getGame().getScatterSymbol());
		if (screenCell > 0) {
			reelStopCount++;
		}
	}

	public WheelActions createReelView(int index) {
		// Builds a new WheelBase for the given reel index on each call.
		return new WheelBase(index, getGame());
	}

	public ReelGroup getPresenter() {
		return presenter;
	}

	public void playWinSound(boolean flag) {
		if (flag) {
			getGame().playSound(sndWinName);
		}
	}

	public void updateWinLabels() {
		// Integer division by creditPrice, e.g. riskLevel 250 with creditPrice 100 shows "2". The
		// same text goes to three labels.
		String win = "" + getGame().getRiskLevel() / MainGame.creditPrice;
		getGame().setWidgetText(winLabelName, win);
		getGame().setWidgetText(totalWinLabelName, win);
		getGame().setWidgetText(creditLabelName, win);
	}

	public void updateBalance() {
		// Reads the static MainGame.credit, not the game's coins.
		getGame().setWidgetText(balanceLabelName, "" + (MainGame.credit / MainGame.creditPrice));
	}

	public void updateLines() {
		String lines = "" + getGame().getBetLines();
		getGame().setWidgetText(linesLabelName, lines);
	}

	public void updateBetLabels() {
		getGame().setWidgetText(betPlLabelName, "" + getGame().getBetAmount());
		getGame().setWidgetText(betPl0LabelName, "" + getGame().getBetAmount());
	}

	public void updateTotalBetLabel() {
		getGame().setWidgetText(totalBetLabelName, "" + getGame().getTotalBet());
	}

	public void updateExtras() {
	}

	public void initButtonNames() {
		buttonInfoName = "button_info";
		buttonStartName = "button_start";
		buttonBetMaxName = "button_betmax";
		buttonBetOneName = "button_betone";
		buttonPlusLineName = "button_plus_line";
		button5LinesName = "button_5_line";
		button3LinesName = "button_3_line";
		checkAutoStartName = "check_button_autostart";
		buttonCollectName = "button_collect";
		buttonSelectGameName = "button_select_game";
		buttonCloseName = "button_close";
		buttonMaxName = "button_max";

		winLabelName = "intl_win";
		betPlLabelName = "intl_betpl";
		betPl0LabelName = "intl_betpl0";
		linesLabelName = "intl_lines";
		balanceLabelName = "intl_balance";
		totalBetLabelName = "intl_totalbet";

		fsCountLabelName = "lb_fs_count";
		fsPlayedLabelName = "lb_fs_played";
	}

	protected void mapButtonIds() {
		// The key map stores name strings, so Space and Enter both send the start message through
		// handleMessage.
		getGame().getKeyMap().put(ButtonIds.keySpace, buttonStartName);
		getGame().getKeyMap().put(ButtonIds.keyEnter, buttonStartName);
		getGame().getKeyMap().put(ButtonIds.keyB, buttonBetOneName);
		getGame().getKeyMap().put(ButtonIds.keyEscape, buttonCloseName);
		getGame().getKeyMap().put(ButtonIds.COLLECT_KEY, buttonCollectName);
		getGame().getKeyMap().put(ButtonIds.keyP, buttonInfoName);
		getGame().getKeyMap().put(ButtonIds.keyM, buttonBetMaxName);
		getGame().getKeyMap().put(ButtonIds.AUTOSTART_KEY, checkAutoStartName);
		getGame().getKeyMap().put(ButtonIds.PLUS_LINE_KEY, buttonPlusLineName);
	}

	public void showButtons() {
		game.enableWidget(buttonStartName);

		game.enableWidget(buttonBetMaxName);
		game.enableWidget(buttonBetOneName);

		game.enableWidget(buttonPlusLineName);
		game.enableWidget(buttonInfoName);


		game.enableWidget(button3LinesName);
		game.enableWidget(button5LinesName);

		game.enableWidget(buttonCollectName);
		game.enableWidget(buttonSelectGameName);

		// The autostart check is enabled only while it is unchecked, whereas disableButtons
		// disables it unconditionally.
		if (!isAutoStart()) {
			game.enableWidget(checkAutoStartName);
		}
		game.enableWidget(buttonCloseName);
		game.enableWidget(buttonMaxName);

		game.enableWidget(buttonUnusedName);
	}

	public void disableButtons() {
		game.disableWidget(buttonStartName);
		game.disableWidget(buttonBetMaxName);
		game.disableWidget(buttonBetOneName);
		game.disableWidget(buttonPlusLineName);
		game.disableWidget(buttonInfoName);


		game.disableWidget(button3LinesName);
		game.disableWidget(button5LinesName);
		game.disableWidget(buttonCollectName);
		game.disableWidget(buttonSelectGameName);

		game.disableWidget(checkAutoStartName);
		game.disableWidget(buttonCloseName);
		game.disableWidget(buttonMaxName);
		game.disableWidget(buttonUnusedName);
	}

	public void initSoundNames() {
		sndSpinName = "snd_spin";
		sndWheelStopName = "snd_wheelstop";
		sndWinName = "snd_bwin";
		sndSelectBetName = "snd_selectbet";
		sndSelectLineName = "snd_selectline";
		sndSpinAltName = "snd_spin";
		autoStartStartName = "autostartstart";
		autoStartStopName = "autostartstop";
		sndSelectBetAltName = "snd_selectbet";
	}

	/** The game of this screen, as the families D to H name it. */
	public AbstractGameScreen getActiveScreen() {
		// getActiveScreen, getSlotGame and getScreen all return the same getGame() result.
		return getGame();
	}

	public AbstractGameScreen getSlotGame() {
		return getGame();
	}

	public AbstractGameScreen getScreen() {
		return getGame();
	}
}
