package app.game.wheel;

import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore.SymbolPosition;
import app.lobby.LobbyManager;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.net.SlotConfig;
import app.screen.LoginManager;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.audio.AssetPack;
import app.ui.AnimWidget;
import app.ui.model.ElementList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for slot game screens. Holds the game state and sends requests to
 * and handles responses from the {@link Network}.
 * 
 * Inherits from {@link Navigator}
 * 
 */
public abstract class AbstractGameScreen extends Navigator implements WheelObserver, ResponseListener {

	/** The view factory used to create screen objects. */
	protected ScreenFactory viewFactory;
	
	/** Current game state: 0 - idle, 2 - turn in progress, 3 - risk. */ 
	protected int turnState = 0;
	/** Total number of turns granted. */
	protected int totalScore = 0;
	/** Turns added to the total on the next {@link #advanceTurn()}. */
	protected int pendingScore = 0;
	/** Number of turns used out of total score. */
	protected int usedTurns = 0;

	/**
	 * Level (multiplier) returned by the server.
	 */
	protected int level = 1;
	/**
	 * Current risk value or total prize.
	 */
	protected int riskLevel = 0;
	/**
	 * Current screen mode.
	 */
	protected int screenMode = 0;
	/**
	 * Result board as a string of symbol characters.
	 */
	protected String boardCode = "";
	/**
	 * Cells sent with the next turn request.
	 */
	protected int[] selectedCells = null;
	/** 
	 * Result values of the last turn.
	 */
	protected int[] resultCells = null;
	/**
	 * If dirty flag set, screen understands that something is changed in UI vs Server.
	 */
	protected boolean dirty = false;
	/** 
	 * Preview values from the last response. **/
	public int[] previewCells = null;
	/** Risk bonus from the last risk response **/
	public int riskBonus = 0;
	/** Risk preview value **/
	public int riskCount = 0;
	/** Risk tries, reset on risk enter **/
	public int riskTries = 0;
	/**
	 * Set from drawCount by every applied response, by risk enter and by each risk response.
	 */
	public int riskValue;
	/**
	 * The choices of the last risk response, copied into the pickValue fields as they arrive.
	 */
	public int riskChoice1;
	public int riskChoice2;
	public int riskRange;
	public int riskChoice4;
	/** The cards of the four picks of the last risk (riskChoice1, riskChoice2, riskRange, riskChoice4), as the card double-ups read them. */
	public int pickValue1, pickValue2, pickValue3, pickValue4;
	
	/** Game configuration */
	protected SlotConfig config;
	/** Maximum number of lines */
	protected int lineCount;
	/** Row index of each reel position for every line */
	protected List<int[]> lineMasks = new ArrayList<>();
	/** Mapping symbol to wins */
	protected final Map<Integer, int[]> symbolMap = new HashMap<>();

	/**
	 * Collects the win positions that computeLineWin, computeScatterWin and markWinningCells find.
	 */
	protected final WheelRowStore scorer = new WheelRowStore();
	/**
	 * Symbol ids in this list never pay on lines.
	 */
	protected List<Integer> valueList = new ArrayList<>();
	/**
	 * Built by initTurnIndices; holds 0 to getMaxBet() with index equal to value.
	 */
	protected int[] validLevels;
	
	// state of pending request waiting for server response
	public static enum GameTurnState { NONE, ENTER_GAME, CONFIG, GAME_TURN, GAME_TURN_SUPER, END_TURN, RISK_ENTER, RISK, RISK_END, CLOSE, COLLECT };
	/** Last response that sets base state for current game */
	protected Response currentHandler;
	/**
	 * The request in flight; onResponse dispatches on it and resets it to NONE.
	 */
	protected GameTurnState pendingRequest = GameTurnState.NONE;
	/**
	 * Each callback runs once on its response and is then cleared.
	 */
	protected Callback turnSuperCallback = null;
	protected Callback endTurnCallback = null;
	protected Callback riskCallback = null;
	protected Callback closeCallback = null;
	protected Callback collectCallback = null;

	@Override
	public void enter(AssetPack skinPack, int level) {

		super.enter(skinPack, level);
		initScreen();
		
		initLineCount();
		
		MainGame.disposeScreen();
		MainGame.getInstance().setScreen(this);
		initStage();
		// getOrCreateGameScreen and showIdleState use this factory.
		viewFactory = new ScreenFactory(this);

		// validLevels must exist before the scan below; a bet per line outside 0..getMaxBet()
		// falls back to 1.
		initTurnIndices();
		
		boolean found = false;
		for (int i : validLevels) {
			if(MainGame.betPerLine == i) {
				found = true;
				break;
			}
		}
		if(!found)
			MainGame.betPerLine = 1;
	}
	
	public void initTurnIndices()
	{
		// Holds 0 to getMaxBet() with each index equal to its value; nextBet and previousBet rely
		// on that order.
		validLevels = new int[getMaxBet() + 1];
		for (int i = 0; i <= getMaxBet(); i++) {
			validLevels[i] = i;
		}
	}
	
	/**
	 * Entry point to bind game session with related view actors. Applies the
	 * given response as the current state.
	 */
	@Override
	public void bindSession(Response handler) {
		
		this.currentHandler = handler;
		
		applyResponse(currentHandler);
	}
	
	/** Load config: max lines, pay table and line paths */
	protected void applyConfig(SlotConfig response) {
		this.config = response;
		// Replaces the count taken from the skin by initLineCount.
		lineCount = response.maxLines;
		
		// winTab rows get consecutive ids from SymbolIds.FIRST_ID, so their order is the symbol
		// order.
		int firstID = SymbolIds.FIRST_ID;

		symbolMap.clear();
		if(response.winTab.length < 1)
			throw new RuntimeException("wrong wintab config");
		for(int[] pays : response.winTab) {
			symbolMap.put(firstID, pays);
			firstID++;
		}
		
		lineMasks.clear();
		for(int[] path : response.linePath) {
			
			int[] line = new int[path.length];
			for(int j = 0; j < path.length; j++)
				line[j] = path[j] - j * response.lines + 1;
			
			addLineMask(line);
		}
	}
	/**
	 * Uses response attributes to set new state of the game. Copies
	 * response attributes into class fields.
	 * 
	 * @param handler
	 *            The response returned by server.
	 */
	protected void applyResponse(Response handler) {
		if (handler != null) {
			// The config is loaded once: from the cache if another entry stored it, else by a
			// config request.
			if (needsConfig() && config == null) {
				SlotConfig config = SlotConfig.configs.get(getLevelKey());
				if(config == null) {
					// Kept so the config response can apply it once the config arrives.
					currentHandler = handler;
					requestConfig();
				}
				else {
					applyConfig(config);
					// The config is set now, so this call goes on to copy the state instead of
					// coming back here.
					applyResponse(currentHandler);
				}
				return;
			}
			
			turnState = handler.gameStep;

			totalScore = handler.freeCount;
			usedTurns = handler.freePrize;
			level = handler.freeMultiplier;
			riskLevel = handler.prize;
			boardCode = handler.rowLabel;

			resultCells = SymbolIds.parseIntArray(handler.advertText);
			dirty = false;
			previewCells = SymbolIds.parseIntArray(handler.rowHeader);
			riskValue = handler.drawCount;
			riskTries = handler.range;

			// Clamps the bets into 1..lineCount and 1..getMaxBet(); a lineCount of 0 still leaves
			// 0 lines.
			MainGame.betLines = Math.min(lineCount, Math.max(MainGame.betLines, 1));
			MainGame.betPerLine = Math.min(getMaxBet(), Math.max(MainGame.betPerLine, 1));

			// game state
			if (turnState == 3) {
				// State 3 is the risk game: riskCount comes from the preview and the idle state is
				// shown instead of the game screen.
				riskCount = handler.preview;
				showIdleState();
			} else {
				getOrCreateGameScreen();
			}
		} 
		else {
			// A null response starts the game with gameenter; its response comes back through
			// applyResponse.
			requestEnterGame();
		}
	}

	/**
	 * If there is no game view on top of the stage, creates it.
	 * 
	 * @return The created or current SlotGameScreen.
	 */
	public SlotGameScreen getOrCreateGameScreen() {
		if (handlerChain instanceof SlotGameScreen) {
			return (SlotGameScreen) handlerChain;
		} else {
			SlotGameScreen gameScreen = viewFactory.createGameState();
			gameScreen.onResume();
			addHandler(gameScreen);
			return gameScreen;
		}
	}

	public void showIdleState() {

		addHandler(viewFactory.createIdleState());
	}

	public ScreenFactory getViewFactory() {
		return viewFactory;
	}

	public List<Integer> getValueList() {
		return valueList;
	}

	public int getTurnState() {
		return turnState;
	}

	/**
	 * Gets total turns.
	 * 
	 * @return the totalScore
	 */
	public int getTotalScore() {
		return totalScore;
	}

	/**
	 * Gets pending turn value.
	 * 
	 * @return The pending turn value.
	 */
	public int getPendingScore() {
		return pendingScore;
	}

	/**
	 * @param value the pendingScore to set
	 */
	public void setPendingScore(int value) {
		this.pendingScore = value;
	}

	/**
	 * Gets used turns.
	 * 
	 * @return the usedTurns
	 */
	public int getUsedTurns() {
		return usedTurns;
	}
	
	public int getRemainingTurns() {
		// The -1 leaves out the turn being played; total 10, pending 2, used 3 gives 8, and the
		// result is never below 0.
		int res = (totalScore + pendingScore ) - usedTurns - 1;
		if(res < 0)
			res = 0;
		return res;
	}
	
	/**
	 * Current screen mode.
	 * 
	 * @return The screenMode.
	 */
	public int getScreenMode() {
		return screenMode;
	}

	/**
	 * Screen mode setter.
	 * 
	 * @param value
	 *            The screenMode new value.
	 */
	public void setScreenMode(int value) {
		this.screenMode = value;
	}

	/**
	 * Current risk value or total prize.
	 * 
	 * @return The total prize.
	 */
	public int getRiskLevel() {
		return riskLevel;
	}

	/** The multiplier of the free games, as the server set it. */
	public int getMultiplier() {
		return level;
	}

	public void setRiskLevel(int riskLevel) {
		this.riskLevel = riskLevel;
		// The labels refresh only while the game screen is the current handler.
		if (handlerChain instanceof SlotGameScreen)
			((SlotGameScreen) handlerChain).updateWinLabels();
	}

	/**
	 * Last returned board code.
	 * 
	 * @return The boardCode.
	 */
	public String getBoardCode() {
		return boardCode;
	}

	public List<int[]> getLineMasks() {
		return lineMasks;
	}

	/**
	 * Cells sent with the next {@link #requestTurn()}.
	 * 
	 * @return The selectedCells.
	 */
	public int[] getSelectedCells() {
		return selectedCells;
	}

	public void setSelectedCells(int[] indices) {
		this.selectedCells = indices;
	}

	/** Sets one selected cell, growing the array when needed. */
	public void setSelectedCell(int index, int value) {
		// Slots added by growing keep 0.
		if (selectedCells == null) {
			selectedCells = new int[index + 1];
		} else if (selectedCells.length <= index) {
			int[] grown = new int[index + 1];
			System.arraycopy(selectedCells, 0, grown, 0, selectedCells.length);
			selectedCells = grown;
		}
		selectedCells[index] = value;
	}

	/**
	 * Result values returned by {@link #requestTurnSuper(Callback, String, String)}
	 * and {@link #requestTurn()}.
	 * 
	 * @return The resultCells.
	 */
	public int[] getResultCells() {
		return resultCells;
	}

	public int getResultCell(int index) {
		// A null or too short result reads as 0.
		return resultCells == null || resultCells.length < index + 1 ? 0
				: resultCells[index];
	}

	/**
	 * Coins (cash of the game).
	 * 
	 * @return The coins.
	 */
	public int getCoins() {
		return MainGame.credit;
	}

	public void setCoins(int credit) {
		MainGame.credit = credit;

		if (handlerChain instanceof SlotGameScreen) {
			((SlotGameScreen) handlerChain).updateBalance();
		}
	}

	public int getBetLines() {
		return MainGame.betLines;
	}

	public void setBetLines(int from) {
		MainGame.betLines = from;

		if (handlerChain instanceof SlotGameScreen) {
			((SlotGameScreen) handlerChain).updateLines();
			((SlotGameScreen) handlerChain).updateTotalBetLabel();
		}
	}

	public int getBetAmount() {
		return MainGame.betPerLine;
	}

	public void setBetAmount(int amount) {
		MainGame.betPerLine = amount;

		if (handlerChain instanceof SlotGameScreen) {
			((SlotGameScreen) handlerChain).updateLines();
			((SlotGameScreen) handlerChain).updateBetLabels();
			((SlotGameScreen) handlerChain).updateTotalBetLabel();
		}
	}

	/**
	 * Returns max bet.
	 * 
	 * @return Max bet amount.
	 */
	public int getMaxBet() {
		return 100;
	}

	public int getTotalBet() 
	{
		return MainGame.betLines * MainGame.betPerLine;
	}

	public int nextBet() {
		int amount = MainGame.betPerLine;
		
		for(int i = 0; i < validLevels.length; i++) {
			if(validLevels[i] > amount)
				return validLevels[i];
		}
		// Past the top it wraps to validLevels[1], which is 1, so 0 is never offered.
		return validLevels[1];
	}
	
	public int previousBet() {
		int amount = MainGame.betPerLine;
		
		// The loop stops at index 1, so 0 is never returned; below 1 it wraps to getMaxBet().
		for(int i = validLevels.length - 1; i > 0; i--) {
			if(validLevels[i] < amount)
				return validLevels[i];
		}
		return getMaxBet();
	}

	/**
	 * Returns the scorer that collects win positions.
	 * 
	 * @return The set up scorer.
	 */
	public WheelRowStore getScorer() {
		return scorer;
	}

	/**
	 * Checks if current state of the game allows DOUBLE UP.
	 * 
	 * @return True if risk screen enter allowed.
	 */
	public boolean canDoubleUp() {
		return false;
	}

	/**
	 * Gets total amount of lines.
	 * 
	 * @return Total lines.
	 */
	public int getLineTotal() {
		return lineCount;
	}

	/** The total of lines, as family C's presenters ask for it. */
	public int getLineCount() {
		return getLineTotal();
	}

	/**
	 * Gets the number of positions on a line, one per reel.
	 */
	public int getNumberOfReels() {
		return 5;
	}
	
	/**
	 * Gets the number of cells in one reel column.
	 */
	public int getNumberOfRows() {
		return 3;
	}
	
	public int getReelCellCount() {
		return getNumberOfRows() * getNumberOfReels();
	}
	
	/** Gets current wheel configs */
	public SlotConfig getConfig() {
		return config;
	}
	
	/** True if the first result value is positive */
	public boolean hasFirstLineWin() {

		int lineWin = 0;
		int[] resultCells = getResultCells();
		if (resultCells != null && resultCells.length > 0)
			lineWin = resultCells[0];
		
		return lineWin > 0;
	}
	
	public boolean isAutoplay() {
		return false;
	}
	
	public void onBonusStart() {
		
	}
	
	public int getWildSymbol() {
		return 0;
	}
	
	/** Adds the positions of all bonus symbols to the scorer */
	public void markWinningCells() {
		String code = getBoardCode();
		
		List<SymbolPosition> bonusCells = new ArrayList<>();
		for(int i = 0; i < getReelCellCount(); i++) {
			// Flat index to reel and 1-based row: with 3 rows, index 7 is reel 2, row 2.
			if(symbolIdAt(code, i) == getBonusSymbol())
				bonusCells.add(new SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
		}
		
		scorer.putBonus(bonusCells, getBonusSymbol(), getWildSymbol());
	}
	
	public void markDirty() {
		dirty = true;
	}
	
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Sums line, scatter and bonus wins of the board and multiplies the sum by
	 * {@link MainGame#creditPrice}.
	 * 
	 * @param symbolId The multiplier passed to each win.
	 * @param code The current result of reels.
	 * @return Total result win.
	 */
	public int computeSymbolWin(int symbolId, String code) {
		int result = 0;
		// An empty board returns 0 before the scorer is touched.
		if (SymbolIds.isNullOrEmpty(code)) {
			return result;
		}

		// Only the first getBetLines() lines are counted.
		for (int i = 0; i < getBetLines(); i++) {
			result += computeLineWin(symbolId, i, code);
		}

		result += computeScatterWin(symbolId, code);
		result += computeBonusWin(symbolId, code);
		// creditPrice scales the whole sum once, not each part.
		result *= MainGame.creditPrice;

		return result;
	}

	/**
	 * Computes the win of one line and registers its positions with the scorer.
	 */
	public int computeLineWin(int symbol, int line, String code) {
		int wildCount = 0;
		int lastSymbolIndex = 0; // first symbol on the line that is not a wild
		int fromMatchSame = 0;
		int wildMultiplier = 0;

		// count leading wilds
		while (frontSymbolAt(code, line, wildCount) == getWildId()) {
			wildCount++;
			// The cap ends the scan once every reel holds a wild, so frontSymbolAt is never asked
			// for a position past the last reel.
			if (wildCount >= getNumberOfReels())
				break;
		}

		// skip the rest when the whole line is wilds
		if (wildCount < getNumberOfReels()){
			
			// Reached only when position wildCount holds a non-wild; a line of all wilds leaves
			// lastSymbolIndex and fromMatchSame at 0.
			lastSymbolIndex = frontSymbolAt(code, line, wildCount);
			
			// scatters do not pay on lines
			if (lastSymbolIndex != getScatterSymbol()) {
	
				// The run starts past the leading wilds and the symbol found, so it already counts
				// them; W W A A B on five reels ends with a run of 4.
				fromMatchSame = wildCount + 1;
	
				// leading wilds substitute for the symbol
				if (wildCount > 0) {
					wildMultiplier = 1;
				}
	
				// A wild extends the run only for symbols canSubstituteWild accepts; any wild
				// inside the run turns the wild multiplier on.
				while (fromMatchSame < getNumberOfReels()
						&& (frontSymbolAt(code, line, fromMatchSame) == lastSymbolIndex || 
							(frontSymbolAt(code, line, fromMatchSame) == getWildId() && canSubstituteWild(lastSymbolIndex))
								)) {
					
					if (frontSymbolAt(code, line, fromMatchSame) == getWildId())
						wildMultiplier = 1;
					fromMatchSame++;
				}
			}
		}

		int result = 0;
		// Symbols in valueList never pay on lines. The pay table is indexed by run length, so it
		// needs getNumberOfReels() + 1 entries; a scatter or all-wild line reads index 0, which
		// addSymbolPayouts sets to 0. For W W A A B this is A's entry 4 times getWildMultiplier().
		if (!valueList.contains(lastSymbolIndex)) {
			int[] wins = this.getPayouts(lastSymbolIndex);
			if (wins != null)
				result = wins[fromMatchSame];
			if (wildMultiplier != 0)
				result *= getWildMultiplier();
		}

		// The leading wilds are also priced as a wild line of their own; the larger pay wins and
		// its positions go to the scorer, and a tie keeps the symbol win.
		int dup = wildPay(code, line, wildCount);
		if (dup > result) {
			result = dup;
			addWinPositions(line, wildCount, getWildId(), getWildId(),
					result * getBetAmount() * symbol);
		} else if (result > 0) {
			addWinPositions(line, fromMatchSame, lastSymbolIndex,
					wildMultiplier != 0 ? getWildId() : -1, result
							* getBetAmount() * symbol);
		}
		// The table value is scaled by the line bet and the symbol argument; the scorer gets the
		// same amount.
		return result * getBetAmount() * symbol;
	}

	/**
	 * Adds the first {@code fieldSame} positions of the line to the scorer.
	 * 
	 * @param fieldSame The count of symbols in win.
	 * @param symbol The winning symbol.
	 * @param prize The line win value.
	 */
	protected void addWinPositions(int line, int fieldSame, int symbol,
			int wildId, int prize) {
		addWinPositions(line, fieldSame, symbol, wildId, prize, true);
	}

	/**
	 * Adds the first {@code fieldSame} positions of the line to the scorer.
	 * 
	 * @param fieldSame The count of symbols in win.
	 * @param symbol The winning symbol.
	 * @param prize The line win value.
	 * @param startToEnd If true add points in natural order, else from the last reel.
	 */
	protected void addWinPositions(int line, int fieldSame, int symbol,
			int wildId, int prize, boolean startToEnd) {
		List<SymbolPosition> points = new ArrayList<WheelRowStore.SymbolPosition>();
		for (int i = 0; i < fieldSame; i++) {
			int index;
			// With startToEnd false positions are taken from the last reel backwards.
			if (startToEnd)
				index = i;
			else
				index = getNumberOfReels() - i - 1;
			int[] cells = lineMasks.get(line);

			if (cells != null) {
				if (cells[index] == 0) {
					for (int c : cells) {

					}
				}
				points.add(new SymbolPosition(index, cells[index]));
			}
		}

		scorer.put(line, points, symbol, wildId, prize);
	}

	/**
	 * Adds scatter symbol positions to scorer on win.
	 * 
	 * @param symbol The multiplier of the win.
	 * @param code The result string from previous spin.
	 * @return Win value.
	 */
	public int computeScatterWin(int symbol, String code) {
		int scatterCount = countScatters(code);
		// Scatter ids of 20 or more never pay here.
		if (getScatterSymbol() >= 20) {
			return 0;
		}
		int[] scatWins = symbolMap.get(getScatterSymbol());
		if (scatWins == null) {
			return 0;
		}
		// countScatters caps at getNumberOfReels(), so the table needs that many entries plus one.
		// Scatters pay on the total bet: entry 2 with 10 lines at bet 5 and symbol 1 gives 2 * 50
		// * 1 = 100.
		int result = scatWins[scatterCount] * getTotalBet() * symbol;

		if (result > 0) {
			List<SymbolPosition> points = new ArrayList<WheelRowStore.SymbolPosition>();

			for (int i = 0, amount = 0; i < getReelCellCount(); i++) {
				if (symbolIdAt(code, i) == getScatterSymbol()) {
					amount++;

					points.add(new SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
				}
				// Collecting stops at getNumberOfReels() scatters, matching the cap of the count.
				if (amount >= getNumberOfReels())
					break;
			}

			scorer.putMainIfLarger(points, getScatterSymbol(), result);
		}

		return result;
	}

	/**
	 * Bonus win; none by default.
	 * 
	 * @param symbol The multiplier of the win.
	 * @param code The result string from previous spin.
	 * @return The bonus win.
	 */
	public int computeBonusWin(int symbol, String code) {
		return 0;
	}

	/**
	 * Gets the pay for a run of leading wilds on a line.
	 * 
	 * @param code
	 *            The result string.
	 * @param line
	 *            The line number.
	 * @param wildCount
	 *            The count of wilds.
	 * @return The result win amount.
	 */
	public int wildPay(String code, int line, int wildCount) {
		if (wildCount > 0) {
			int[] wildLinePays = getPayouts(getWildId());
			int paySum = 0;
			if (wildLinePays != null) {
				// Indexed by the count of leading wilds, at most getNumberOfReels().
				paySum = wildLinePays[wildCount];
			}

			return paySum;
		}
		return 0;
	}

	/**
	 * Counts the symbol in one row of the board code.
	 * 
	 * @param line
	 *            The 1-based row.
	 * @param symbol
	 *            The symbol to count.
	 * @return The count.
	 */
	public int countSymbolInRow(int line, int symbol) {
		int symbolCount = 0;
		String lineString = boardCode.substring((line - 1) * getNumberOfRows(), line
				* getNumberOfRows());

		for (char c : lineString.toCharArray()) {
			int symbolId = SymbolIds.idOf(c);
			if (symbolId == symbol) {
				symbolCount++;
			}
		}
		return symbolCount;
	}

	/**
	 * Gets feature pay when enough scatters are on the board.
	 * 
	 * @param code
	 *            The result code from the server returned in response to turn
	 *            request.
	 * @return The feature pay or 0.
	 */
	public int computeFeaturePayout(String code) {
		int pay = 0;
		if (countScatters(code) >= getFeatureMinCount()) {
			// The feature pays only when no free turns are granted or the feature is blocked.
			if (getTotalScore() <= 0 || isFeatureBlocked()) {
				pay = getFeaturePay();
			}
		}
		return pay;
	}

	/**
	 * Counts scatter in the board code.
	 * 
	 * @param code
	 *            The board code.
	 * @return The count of scatter.
	 */
	public int countScatters(String code) {
		return countSymbol(getScatterSymbol(), code);
	}

	/**
	 * Counts symbols in the given code, up to {@link #getNumberOfReels()}.
	 * 
	 * @param symbol
	 *            The symbol to search by.
	 * @param code
	 *            The board code.
	 * @return The count of the symbol.
	 */
	public int countSymbol(int symbol, String code) {
		int amount = 0;
		for (int i = 0; i < getReelCellCount(); i++) {
			if (symbolIdAt(code, i) == symbol)
				amount++;
			// Returns as soon as the count reaches getNumberOfReels(), so the result never exceeds
			// it.
			if (amount >= getNumberOfReels())
				return getNumberOfReels();
		}

		return amount;
	}

	/**
	 * Gets symbol at a position in the code.
	 * 
	 * @param code
	 *            The board code.
	 * @param strPosition
	 *            The position in the string.
	 * @return The symbol id.
	 */
	public static int symbolIdAt(String code, int strPosition) {
		// The code must be longer than strPosition, or charAt throws
		// StringIndexOutOfBoundsException.
		char c = code.charAt(strPosition);
		return SymbolIds.idOf(c);
	}

	public int lineSymbolAt(String code, int line, int position, boolean revertToFront) {
		int p = revertToFront? getNumberOfReels() - 1 - position : position;
		int[] selectedLine = lineMasks.get(line);	
		
		if(selectedLine != null) {
			// The board code holds the cells reel by reel, getNumberOfRows() per reel, and mask
			// rows are 1-based; reel 2, row 3 of a 3-row board is index 2 * 3 + 3 - 1 = 8.
			return symbolIdAt(code, p * getNumberOfRows() + selectedLine[p] - 1);
		}
		
		return 0;
	}
	
	/**
	 * Gets the symbol of a line position counted from left to right.
	 * @param code
	 * @param line
	 * @param position
	 * @return
	 */
	public int frontSymbolAt(String code, int line, int position) {
		
		return lineSymbolAt(code, line, position, false);
	}
	
	/**
	 * Gets the characters of a line.
	 * 
	 * @param code
	 *            The board code.
	 * @param line
	 *            The line number.
	 * @return The line symbols.
	 */
	public String lineSymbols(String code, int line) {
		String lineSymbols = "";

		int[] selectedLine = lineMasks.get(line);	
		if(selectedLine != null)
			for (int i = 0; i < selectedLine.length; i++) {
				int symbolPos = i * getNumberOfRows() + selectedLine[i] - 1;
				char c = code.charAt(symbolPos);
				lineSymbols += c;
			}
		return lineSymbols;
	}

	/**
	 * Counts amount of equal symbols on the line from its beginning.
	 * 
	 * @param code
	 *            The board code.
	 * @param symbol
	 *            The symbol.
	 * @param line
	 *            The line.
	 * @return Count of leading positions holding {@code symbol}.
	 */
	public int countLeading(String code, int symbol, int line, boolean revertToFront) {
		int sameCount = 0;
		for(int pos = 0; pos < getNumberOfReels(); pos++) {
			// Stops at the first other symbol; revertToFront counts from the last reel.
			int s = lineSymbolAt(code, line, pos, revertToFront);
			if(s == symbol)
				sameCount++;
			else
				return sameCount;
		}
		
		return sameCount;
	}
	
	/**
	 * Counts {@code symbol}'s occurrence times in the line {@code line} of {@code code}.
	 * 
	 * @param code
	 *            The board code.
	 * @param symbol
	 *            The symbol.
	 * @param line
	 *            The line.
	 * @return Returns amount of {@code symbol}
	 */
	public int countSymbolInLine(String code, int symbol, int line) {
		int sameCount = 0;
		for(int pos = 0; pos < getNumberOfReels(); pos++) {
			int s = lineSymbolAt(code, line, pos, false);
			if(s == symbol)
				sameCount++;
		}
		return sameCount;
	}
	
	/**
	 * Counts {@code symbol}'s occurrence times in each column.
	 * 
	 * @param code
	 *            The board code
	 * @param symbol
	 *            The symbol 
	 * @return Returns array that has {@link #getNumberOfRows()} elements
	 */
	public int[] countPerColumn(String code, int symbol) {
		int[] result = new int[this.getNumberOfRows()];
		
		for (int colum = 0; colum < getNumberOfRows(); colum++) {
			for (int sym_row = 0; sym_row < getNumberOfReels(); sym_row++) {
				
				// colum is the row inside each reel; each entry sums that row across all reels.
				int symbolId = SymbolIds.idOf(code.charAt(colum + (sym_row * getNumberOfRows())));
				
				if (symbolId == symbol) {
					result[colum]++;
				}							
			}
		}
		return result;
	}

	/**
	 * @return True if the coins cover the total bet.
	 */
	public boolean isWinEnough() {
		// Integer division: 250 coins at creditPrice 10 give 25; a creditPrice of 0 throws
		// ArithmeticException.
		int win = getCoins() / MainGame.creditPrice;
		int bet = getTotalBet();
		return win >= bet;
	}

	public String getLevelKey() {
		return "" + gameId;
	}

	public abstract String getSymbolStrip();

	/**
	 * Wild symbol id.
	 * 
	 * @return Wild symbol id.
	 */
	public abstract int getWildId();

	/**
	 * Multiplier applied when wilds take part in a line win.
	 * 
	 * @return Wild multiplier.
	 */
	public abstract int getWildMultiplier();

	public boolean canSubstituteWild(int symbol) {
		// Only ids up to and including the wild are substituted, so symbol id order decides which
		// symbols wilds can stand in for.
		return symbol <= getWildId();
	}

	/**
	 * Returns scatter symbol id.
	 * 
	 * @return The Scatter symbol.
	 */
	public abstract int getScatterSymbol();

	public int getBonusSymbol() {
		// config must be set by applyConfig before this is called.
		return config.getBonusChar();
	}
	
	/**
	 * Minimum amount of scatters that makes game feature call.
	 * 
	 * @return The Min scatter count.
	 */
	public abstract int getFeatureMinCount();

	/**
	 * Feature win amount.
	 * 
	 * @return Feature pay amount.
	 */
	public abstract int getFeaturePay();

	/**
	 * Defines the minimum bet that user can make.
	 * 
	 * @return The minimum bet.
	 */
	public abstract int getMinBet();

	public abstract boolean isFeatureBlocked();

	public abstract void initScreen();

	public boolean needsConfig() {
		return false;
	}
	
	public boolean isRiskAvailable() {
		return false;
	}

	/**
	 * Adds line definition.
	 * 
	 * @param line
	 *            The row of each reel position on the line.
	 */
	protected void addLineMask(int... line) {
		lineMasks.add(line);
	}

	/**
	 * Sets the line pays of a symbol; index 0 gets 0.
	 * 
	 * @param symbol
	 *            The symbol code. One char.
	 * @param startFive
	 *            The line pays amount.
	 */
	protected void addSymbolPayouts(char symbol, int... startFive) {
		int[] slices = new int[startFive.length + 1];
		slices[0] = 0;
		System.arraycopy(startFive, 0, slices, 1, startFive.length);

		symbolMap.put(SymbolIds.idOf(symbol), slices);
	}

	/**
	 * Returns the pays of a symbol indexed by count.
	 * 
	 * @param symbol
	 *            The symbol id.
	 * @return The pays or null.
	 */
	public int[] getPayouts(int symbol) {
		return symbolMap.get(symbol);
	}

	/**
	 * Counts the line elements "line_1", "line_2"... in the MAIN skin.
	 */
	protected void initLineCount() {
		lineCount = 0;
		ElementList list = getElementList("MAIN");
		if (list != null) {
			// Counts line_1, line_2... up to the first missing one; no MAIN list or no line_1
			// gives 0.
			for (int i = 1; i < 150; i++) {
				if (list.findByNickname("line_" + i) == null) {
					lineCount = i - 1;
					break;
				}
			}
		}
	}

	/**
	 * Close button: ends the current turn first, then leaves the game.
	 */
	@Override
	public void closeGame() {
		// After a played turn the win moves to credit and the turn ends; the callback calls
		// closeGame again, which then sees state 0. Any other state shows an error.
		if (getTurnState() == 2) {
			if (getRiskLevel() > 0) {
				MainGame.credit += getRiskLevel();
				setRiskLevel(0); // Transfer won to credit
			}
			requestTurnEnd(new Callback() {
				@Override
				public void run() {
					closeGame();
				}
			});
		} else if (getTurnState() == 0) {
			requestClose(new Callback() {
				@Override
				public void run() {
					if (GameSettings.verbose) {
						// In verbose mode the process exits instead of returning to the lobby.
						System.exit(0);
					} else {
						releaseStage();
						LobbyManager.openLobby();
					}
				}
			});
		} else
			LoginManager.showError("unknown game state in btnClose: " + getTurnState());
	}

	@Override
	protected void onWidgetClick(String widgetId) {

		// On Android an id ending in "_exa" stands for the same button without the suffix, and the
		// click is ignored while that button is disabled.
		if (GameRegistry.platform == GameRegistry.Platform.Android && widgetId.endsWith("_exa")) {
			widgetId = widgetId.replace("_exa", "");
			if (!getWidget(widgetId).enabled) {
				return;
			}
		}

		if (widgetId.equalsIgnoreCase(SlotGameScreen.buttonCloseName) && isOneGameMode()) {

			closeGame();

		} else if (widgetId.equalsIgnoreCase(SlotGameScreen.buttonCollectName)) {

			handleCollect();

		} else if (widgetId.equalsIgnoreCase(SlotGameScreen.buttonSelectGameName)
				&& isOneGameMode()) {

			playSound(SlotGameScreen.labelUnusedName3);

			hideWidget(widgetId);
			hideWidget(SlotGameScreen.buttonCloseName);

			if (handlerChain instanceof SlotGameScreen) {
				((SlotGameScreen) handlerChain).showButtons();
			}

			// The close runs 200 ms after the buttons change.
			addTimer(200L, new Callback() {
				@Override
				public void run() {
					closeGame();
				}
			});
		} else if (widgetId.equalsIgnoreCase(SlotGameScreen.buttonMaxName)) {
			fullscreenAction.run();
		} else if (handlerChain != null) {
			// Ids not handled here go to the current handler.
			handlerChain.handleMessage(widgetId);
		}
	}

	/**
	 * Moves the risk level to the coins.
	 */
	protected void collectAllWins() {
		
		if (getRiskLevel() > 0) {
			MainGame.credit += getRiskLevel();
			setRiskLevel(0); // Transfer won to credit
		}
	}

	protected void handleCollect() {

		// Does nothing while collecting is switched off in the settings.
		if (!GameSettings.collectEnabled) {
			return;
		}

		// Same pattern as closeGame: end a played turn first, then collect once state 0 is
		// reached.
		if (getTurnState() == 2) {
			collectAllWins();
			requestTurnEnd(new Callback() {// game state 2 to 0
				@Override
				public void run() {
					handleCollect();
				}
			});
		} else if (getTurnState() == 0) {
			requestCollect(new Callback() {
				@Override
				public void run() {
					if (handlerChain instanceof SlotGameScreen) {
						((SlotGameScreen) handlerChain).finishGame(null);
					}
				}
			});
		} else {
			LoginManager.showError("unknown game state in btnCollect: " + getTurnState());
		}
	}
	
	/** Advances input turn, start using current pending score as total */
	public void advanceTurn() {
		// A free turn is spent only while a total is running. With total 10, used 9 and no pending
		// turns, used reaches 10 and both counters drop to 0; with total 0 and pending 5, total
		// becomes 5 and used stays 0.
		if (totalScore > 0)
			usedTurns++;

		totalScore += pendingScore;
		pendingScore = 0;
		if (usedTurns >= totalScore) {
			totalScore = 0;
			usedTurns = 0;
		}
	}
	
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	
	public int frameHeightOf(AnimWidget animation) {
		
		return animation.getFrameHeight();
	}
	public int frameWidthOf(AnimWidget animation) {
		
		return animation.getFrameWidth();
	}
	
	public int getSymbolOffsetX(int struck) {
		return -1;
	}
	
	public int getSymbolOffsetY(int line) {
		return -1;
	}
	
	public Point getSymbolPosition(AnimWidget widget, int line) {
		return Point.ZERO;
	}
	
	/*
	 * SERVER 
	 */

	protected void requestEnterGame() {
		
		// Only one request is in flight at a time, since onResponse tells responses apart only by
		// pendingRequest.
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "gameenter");
		params.put("gameid", getLevelKey());
		
		Network.send(params);
		
		// Set after the send; the matching case of onResponse puts it back to NONE.
		pendingRequest = GameTurnState.ENTER_GAME;
	}
	
	protected void requestConfig() {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "config");
		params.put("gameid", getLevelKey());
		
		Network.send(params, null, true, SlotConfig.class);
		
		pendingRequest = GameTurnState.CONFIG;
	}

	public void requestTurn() {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		// requestTurnEnd and requestRiskEnter require state 2, which is set here as the turn is
		// sent.
		turnState = 2;
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "turn");
		params.put("gameid", getLevelKey());
		params.put("bt", Integer.toString(getBetAmount()));
		params.put("ln", Integer.toString(getBetLines()));

		if (selectedCells != null && selectedCells.length > 0) {
			String optionalIndices = SymbolIds.joinInts(selectedCells, "");
			params.put("adc", optionalIndices);
			// Cleared so the selection goes with one turn only.
			selectedCells = null;
		}

		Network.send(params);
		
		pendingRequest = GameTurnState.GAME_TURN;
	}
	
	// field and value are sent only if field is not empty
	public void requestTurnSuper(final Callback callback, String field, String value) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		turnState = 2;
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "turnsuper");
		params.put("gameid", getLevelKey());
		// field and value are sent only when field is not empty.
		if(!SymbolIds.isNullOrEmpty(field))
			params.put(field, value);

		Network.send(params);
		
		turnSuperCallback = callback;
		pendingRequest = GameTurnState.GAME_TURN_SUPER;
	}
	
	public void requestTurnEnd(final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		// Ending a turn needs state 2; any other state unloads the scene.
		if(turnState != 2) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		// The turn counters advance before the request is sent, whatever the server answers.
		advanceTurn();
		
		endTurnCallback = callback;

		// Subclasses add their own turnend fields through buildRequestParams.
		HashMap<String, String> params = buildRequestParams();
		params.put("action", "turnend");

		Network.send(params);
		
		pendingRequest = GameTurnState.END_TURN;
	}

	protected HashMap<String, String> buildRequestParams() {
		return new HashMap<>();
	}
	
	public void requestCollect(final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		// Collect and close need state 0, reached after turnend.
		if(turnState != 0) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		collectCallback = callback;

		HashMap<String, String> params = new HashMap<>();
		params.put("action", "collect");

		Network.send(params);
		
		pendingRequest = GameTurnState.COLLECT;
	}
	
	public void requestClose(final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		if(turnState != 0) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		closeCallback = callback;

		HashMap<String, String> params = new HashMap<>();
		// Leaving the game is sent as gameenter with game id "0".
		params.put("action", "gameenter");
		params.put("gameid", "0");
		
		Network.send(params);
		
		pendingRequest = GameTurnState.CLOSE;
	}
	
	public void requestRiskEnter(final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		if(turnState != 2) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		// Entering the risk game ends the turn, so the risk counters reset and the turn counters
		// advance.
		riskCount = 0;
		riskTries = 0;
		advanceTurn();

		riskCallback = callback;

		HashMap<String, String> params = new HashMap<>();
		params.put("action", "riskenter");
		Network.send(params);
		
		pendingRequest = GameTurnState.RISK_ENTER;
	}
	
	public void requestRisk(int rs, final Callback callback) {
		requestRisk(rs, null, callback);
	}
	
	public void requestRisk(int rs, String extraParam, final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		// Risk and riskend need state 3, which the risk enter response sets.
		if(turnState != 3) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		riskCallback = callback;
		
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "risk");
		params.put("rs", ""+ rs);
		// type is sent only when extraParam is not null.
		if(extraParam != null)
			params.put("type", extraParam);
		
		Network.send(params);
		
		pendingRequest = GameTurnState.RISK;
	}

	public void requestRiskEnd(final Callback callback) {
		
		if(pendingRequest != GameTurnState.NONE) {
			SymbolIds.logUnexpectedState();
			return;
		}
		
		if(turnState != 3) {
			SymbolIds.logUnexpectedState();
			unloadScene("wrong game state");
			return;
		}
		
		riskCallback = callback;
		
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "riskend");
		
		Network.send(params);
		
		pendingRequest = GameTurnState.RISK_END;
	}
	
	
	/*
	 * RESPONSE HANDLING 
	 */
	
	@Override
	public void onResponse(Response response) {
		// Dispatches on the request in flight; a response that arrives with no pending request
		// falls to default and is dropped.
		switch (pendingRequest) {
		case ENTER_GAME: {
			pendingRequest = GameTurnState.NONE;
			
			setCoins(response.credit);

			// Every symbolIdAt call needs getReelCellCount() characters, so an empty board is
			// filled from the symbol strip.
			if (SymbolIds.isNullOrEmpty(response.rowLabel)) {
				response.rowLabel = SymbolIds.padReelSymbols(getSymbolStrip(), getReelCellCount());
			}

			applyResponse(response);
		}   break;
		case CONFIG: {
			pendingRequest = GameTurnState.NONE;
			
			setCoins(response.credit);
			
			if(response instanceof SlotConfig) {
				SlotConfig config = (SlotConfig)response;
				// Cached under the level key, so a later entry to the same game finds it in
				// applyResponse and skips the config request.
				SlotConfig.configs.put(getLevelKey(), config);

				applyConfig(config);
				// Applies the response held back while the config was missing.
				applyResponse(currentHandler);
			}
			else {
				unloadScene("not game config response");
			}
		}
		break;
		case GAME_TURN: {
			pendingRequest = GameTurnState.NONE;

			boardCode = response.rowLabel;
			level = response.freeMultiplier;

			setCoins(response.credit);
			// Cleared first, so a missing or unparsable advertText leaves no result of an earlier
			// turn.
			resultCells = null;
			dirty = false;

			if (!SymbolIds.isNullOrEmpty(response.advertText))
				try {
					resultCells = SymbolIds.parseIntArray(response.advertText);
				} catch (NumberFormatException e) {
					// resultCells stay null when the text is not a number list
				}

			// Show Result
			if (handlerChain instanceof SlotGameScreen) {
				((SlotGameScreen) handlerChain).applyResult(response);
			}
		}   break;
		case GAME_TURN_SUPER: {
			pendingRequest = GameTurnState.NONE;

			// Unlike a normal turn, the previous result stays when advertText is empty or
			// unparsable.
			if (!SymbolIds.isNullOrEmpty(response.advertText))
				try {
					resultCells = SymbolIds.parseIntArray(response.advertText);
				} catch (NumberFormatException e) {
					// previous resultCells are kept when the text is not a number list
				}

			if (turnSuperCallback != null)
				turnSuperCallback.run();
			turnSuperCallback = null;
		}
		break;
		case END_TURN: {
			// State 0 is set before the callback because closeGame and handleCollect call
			// themselves back from here and need state 0 to go on to close or collect.
			turnState = 0;
			pendingRequest = GameTurnState.NONE;
			
			if(endTurnCallback != null)
				endTurnCallback.run();
			endTurnCallback = null;
		}
		break;
		case CLOSE: {
			turnState = 0;
			LobbyManager.lastResult = response;
			pendingRequest = GameTurnState.NONE;
			
			setCoins(response.credit);
			
			if (closeCallback != null)
				closeCallback.run();
			closeCallback = null;
		}
		break;
		case COLLECT: {
			turnState = 0;
			pendingRequest = GameTurnState.NONE;
			
			if (MainGame.credit != response.credit) {
			}
			
			setCoins(response.credit);
			
			if (collectCallback != null)
				collectCallback.run();
			collectCallback = null;
		}
		break;
		case RISK_ENTER: {
			// Set before the callback so it can call requestRisk, which requires state 3.
			turnState = 3;
			setCoins(response.credit);
			pendingRequest = GameTurnState.NONE;

			riskValue = response.drawCount;
			
			if(riskCallback != null) {
				Callback callback = riskCallback;
				// Cleared before the run, so a callback that sends the next risk request can set
				// its own riskCallback.
				riskCallback = null;
				callback.run();
			}

			showIdleState();
		}
		break;
		case RISK: {
			pendingRequest = GameTurnState.NONE;

			// A prize of 0 ends the risk game with state 0; any prize keeps it in state 3.
			turnState = (response.prize > 0) ? 3 : 0;
			setRiskLevel(response.prize);
			
			riskBonus = response.reserved;
			riskCount =  response.preview;
			riskValue = response.drawCount;
			riskChoice1 = response.choice1;
			riskChoice2 = response.choice2;
			riskRange = response.riskRange;
			riskChoice4 = response.choice4;
			pickValue1 = riskChoice1;
			pickValue2 = riskChoice2;
			pickValue3 = riskRange;
			pickValue4 = riskChoice4;

			if(riskCallback != null) {
				Callback callback = riskCallback;
				// Same order as on risk enter.
				riskCallback = null;
				callback.run();
			}
		}
		break;
		case RISK_END:
		{
			turnState = 0;
			pendingRequest = GameTurnState.NONE;
			
			if(riskCallback != null) {
				Callback callback = riskCallback;
				riskCallback = null;
				callback.run();
			}

			getOrCreateGameScreen();
		}
		break;
		default:
			break;
	}
	}

	// The game-model members as the families D to H call them (app.slots.game, app.slot.screen,
	// app.gamble.cardgame, app.slots.main, app.slots.bonus2 and their games).

	public boolean canBeWild(int symbol) {
		return canSubstituteWild(symbol);
	}

	public int[] getPayTable(int symbol) {
		return getPayouts(symbol);
	}

	public int[] getPayRow(int symbol) {
		return getPayouts(symbol);
	}

	public int countAt(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	public int payForSymbol(String code, int line, int wildCount) {
		return wildPay(code, line, wildCount);
	}

	public int symbolAt(String code, int line, int position, boolean revertToFront) {
		return lineSymbolAt(code, line, position, revertToFront);
	}

	public int symbolAt(String code, int line, int position) {
		return frontSymbolAt(code, line, position);
	}

	public int getSymbolAt(String code, int line, int position) {
		return frontSymbolAt(code, line, position);
	}

	public int getCellSymbol(String code, int line, int position) {
		return frontSymbolAt(code, line, position);
	}

	/** The symbol id at a position of the board code. */
	public static int symbolAt(String code, int position) {
		return symbolIdAt(code, position);
	}

	public static int reelSymbol(String code, int position) {
		return symbolIdAt(code, position);
	}

	public static int getCellValue(String code, int position) {
		return symbolIdAt(code, position);
	}

	public int getEmptySymbol() {
		return getScatterSymbol();
	}

	public int countHits(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	public int countSymbols(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	public int countInReel(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	public int countSymbolRun(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	public int countSymbol(String code, int symbol, int line) {
		return countSymbolInLine(code, symbol, line);
	}

	/** The count of the symbol on one reel (1-based). */
	public int countSymbol(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}

	public int countScatters(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}

	public int countSymbolInReel(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}

	/** The count of scatters on the board. */
	public int countSymbol(String code) {
		return countScatters(code);
	}

	/** The win shown: the win of the round so far. */
	public int getTotalWin() {
		return getRiskLevel();
	}

	public int getWinTotal() {
		return getRiskLevel();
	}

	public int getWinAmount() {
		return getRiskLevel();
	}

	public int getPendingWin() {
		return getRiskLevel();
	}

	public int getLastWin() {
		return getRiskLevel();
	}

	public void setTotalWin(int win) {
		setRiskLevel(win);
	}

	public void addWin(int win) {
		setRiskLevel(win);
	}

	/** The free games the board wins (see {@link #computeFeaturePayout(String)}). */
	public int calculateWin(String code) {
		return computeFeaturePayout(code);
	}

	public static int getSymbolAt(String code, int position) {
		return symbolIdAt(code, position);
	}

	public int getValue(int index) {
		return getResultCell(index);
	}

	public int getResultValue(int index) {
		return getResultCell(index);
	}

	public int getReelValue(int index) {
		return getResultCell(index);
	}

	public int getResult(int index) {
		return getResultCell(index);
	}

	public int getJewelValue(int index) {
		return getResultCell(index);
	}

	public int getPrize(int index) {
		return getResultCell(index);
	}

	public int[] getPrizes() {
		return getResultCells();
	}

	public int getBalance() {
		return getCoins();
	}

	public void setBalance(int credit) {
		setCoins(credit);
	}

	public int getLines() {
		return getBetLines();
	}

	public int getBetLevel() {
		return getBetAmount();
	}

	public int getBetIndex() {
		return getBetAmount();
	}

	public int getSpecialSymbol() {
		return getScatterSymbol();
	}

	public int getTriggerCount() {
		return getFeatureMinCount();
	}

	public int getScatterPayout() {
		return getFeaturePay();
	}

	public String getSymbolString() {
		return getSymbolStrip();
	}

	/** True once the bonus of the last turn is under way (see {@link #markDirty()}). */
	public boolean isAnimating() {
		return isDirty();
	}

	public boolean isBonusPending() {
		return isDirty();
	}

	/** Stops the sounds of the game before a spin, a bonus or the help. */
	public void resetMachine() {
		stopAllSounds();
	}

	public void clearAll() {
		stopAllSounds();
	}

	/** The wild symbol, as the line marks of app.slot.bonus2 name it. */
	public int symbolMap() {
		return getWildId();
	}

	public void resetSpins() {
		stopAllSounds();
	}

	public SlotGameScreen getTurnScreen() {
		return getOrCreateGameScreen();
	}

	public SlotGameScreen createTurnScreen() {
		return getOrCreateGameScreen();
	}

	/** Back from a bonus to the game screen, which shows the result of the turn. */
	public void endBonusRound() {
		getOrCreateGameScreen();
	}

	public void showResult() {
		getOrCreateGameScreen();
	}

	/** The controller shown. */
	public ComponentBase getActiveScreen() {
		return getHandler();
	}

	public int lineSymbolAt(String code, int line, int position) {
		return frontSymbolAt(code, line, position);
	}

	/** The count of equal symbols from the start (or the end) of the line. */
	public int countSymbol(String code, int symbol, int line, boolean revertToFront) {
		return countLeading(code, symbol, line, revertToFront);
	}

	public int getRemainingSpins() {
		return getRemainingTurns();
	}

	public int getPendingSpins() {
		return getPendingScore();
	}

	/** The controller shown (the game screen, a bonus, the risk game). */
	public ComponentBase getGame() {
		return getHandler();
	}

	/** Shows a controller (a bonus or feature screen) in place of the current one. */
	public void setState(ComponentBase screen) {
		addHandler(screen);
	}

	public void setScreen(ComponentBase screen) {
		addHandler(screen);
	}

	public void showScreen(ComponentBase screen) {
		addHandler(screen);
	}

	public void setBonusScreen(ComponentBase screen) {
		addHandler(screen);
	}

	public void attachScreen(ComponentBase screen) {
		addHandler(screen);
	}

	public void startScene(ComponentBase screen) {
		addHandler(screen);
	}

	public void setSkin(ComponentBase screen) {
		addHandler(screen);
	}

	public void showBonus(ComponentBase screen) {
		addHandler(screen);
	}

	public void setFeature(ComponentBase screen) {
		addHandler(screen);
	}

	public void switchScreen(ComponentBase screen) {
		addHandler(screen);
	}

	public Pair<String, Integer> evaluateWin(int reelIndex, int symbolPos, int line, boolean isMajor) {
		return resolveSymbol(reelIndex, symbolPos, line, isMajor);
	}

	// The game's state as the app.lorrotia.slot family (super games, double-ups, bonus rounds) calls it.

	public String getSymbolGrid() {
		return getBoardCode();
	}

	/** Value {@code index} of the last result (bonus round prizes, feature counters). */
	public int getStateValue(int index) {
		return getResultCell(index);
	}

	public int getState(int index) {
		return getResultCell(index);
	}

	public int getCellValue(int index) {
		return getResultCell(index);
	}

	public int getSpinResult(int index) {
		return getResultCell(index);
	}

	public int getPayMultiplier(int index) {
		return getResultCell(index);
	}

	public int getPayout(int index) {
		return getResultCell(index);
	}

	public int spin(int index) {
		return getResultCell(index);
	}

	/** The win of the round (the risk amount). */
	public int getWin() {
		return getRiskLevel();
	}

	public int getBonusAmount() {
		return getRiskLevel();
	}

	public void setWin(int win) {
		setRiskLevel(win);
	}

	/** The win of the free games so far, as the screen mode holds it. */
	public int getFreeSpinWin() {
		return getScreenMode();
	}

	public int getBet() {
		return getBetAmount();
	}

	public int getCurrentBet() {
		return getBetAmount();
	}

	public void setLines(int lines) {
		setBetLines(lines);
	}

	public int getMaxLines() {
		return getLineTotal();
	}

	public int getAwardedLanmeNo() {
		return getTotalScore();
	}

	public int getRemainingLanmeNo() {
		return getRemainingTurns();
	}

	public int getLanmeNoCount() {
		return getRemainingTurns();
	}

	public int getPendingCount() {
		return getPendingScore();
	}

	public int getLanmeNoTotal() {
		return getPendingScore();
	}

	/** The super game's step: sends {@code field=value} with {@code turnsuper}, then runs the callback. */
	public void sendAction(Callback callback, String field, String value) {
		requestTurnSuper(callback, field, value);
	}

	public String getSymbolSet() {
		return getSymbolStrip();
	}

	public String getReelLayout() {
		return getSymbolStrip();
	}

	public String getLayoutCode() {
		return getSymbolStrip();
	}

	public String getSymbolLayout() {
		return getSymbolStrip();
	}

	public String getReelSymbols() {
		return getSymbolStrip();
	}

	// Family C's names of members above, as its screens call them on the game.

	public int getCounter(int index) {
		return getResultCell(index);
	}

	public void setLanmeNoCount(int count) {
		setPendingScore(count);
	}

	public WheelRowStore getRowStore() {
		return getScorer();
	}

	/** Free spins granted (0 outside the free spins). */
	public int getFeatureLevel() {
		return getTotalScore();
	}

	public int getLineButtonCount() {
		return getLineTotal();
	}

	/** The symbol that fills reels in the free spins of some games: the bonus symbol. */
	public int getDolphinSymbol() {
		return getBonusSymbol();
	}

	/** The symbol id at a position of the board code. */
	public static int valueAt(String code, int position) {
		return symbolIdAt(code, position);
	}

	public int getCellSymbol(String code, int position) {
		return symbolIdAt(code, position);
	}

	/** Symbols {@code symbol} on reel {@code reel} (1-based). */
	public int countSymbols(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}

	/** Key code to the name of the button the key presses. */
	public Map<Integer, String> getState() {
		return getKeyMap();
	}

	/** Plays a super turn with the given field sent along (family C's name of requestTurnSuper). */
	public void playThen(Callback callback, String field, String value) {
		requestTurnSuper(callback, field, value);
	}

	// The names under which the games of family C (app.game.gamble.SlotGame) override members of this class;
	// that family's SlotGame routes the members above to them. Nothing else calls them.

	public void init(AssetPack assets, int level) {
	}

	public void refreshTurnScreen() {
		addHandler(viewFactory.createIdleState());
	}

	public boolean usesLineButtons() {
		return false;
	}

	public String getItemNameFormat() {
		return "obj_{bar}_{sym}";
	}

	public boolean hasItemNames() {
		return false;
	}

	public String getReelStrip() {
		return null;
	}

	public int getWildPayout() {
		return 1;
	}

	public int getSpinCount() {
		return 0;
	}

	public int getPayoutFactor() {
		return 0;
	}

	public boolean hasExtraLines() {
		return false;
	}

	public void onTurnEnd() {
	}

	public int getReelX(int reel) {
		return -1;
	}

	public int getRowOffset(int row) {
		return -1;
	}

	public int getFrameWidth(AnimWidget frame) {
		return frame.getFrameWidth();
	}

	public int getFrameHeight(AnimWidget frame) {
		return frame.getFrameHeight();
	}

	public int calcLineWin(int lineBet, int lineId, String code) {
		return 0;
	}

	public Pair<String, Integer> getSymbolAnimation(int count, int symbol, int line, boolean animated) {
		return animated ? resolveSymbol(count, symbol, line) : null;
	}

	public void onWinAdded(int amount) {
		// screenMode holds this amount, and getFreeSpinWin reads it back.
		screenMode = amount;
	}

	protected void onResultsShown() {
		if (getRiskLevel() > 0) {
			MainGame.credit += getRiskLevel();
			setRiskLevel(0);
		}
	}

	protected Point getSymbolOrigin() {
		return null;
	}

	protected Point getDesignSize() {
		return null;
	}

	// The names the bonus screens of family A (slot.bonus, app.game.variant.bonus, app.slot.rulessa) call these by.

	public int getValueAt(int index) {
		return getResultCell(index);
	}

	public int getBonusPrize(int index) {
		return getResultCell(index);
	}

	public SlotGameScreen returnToMain() {
		return getOrCreateGameScreen();
	}

	// The names the app.slots.base screens call these by.

	public String getSymbolsText() {
		return getSymbolStrip();
	}

	public int getBetStep() {
		return getScatterSymbol();
	}

	public int getSpinsLeft() {
		return getRemainingTurns();
	}

	public int getScatterCount(int reel, int symbol) {
		return countSymbolInRow(reel, symbol);
	}

	/** Gives a reel cell whose frames were dropped the pack's frames named {@code prefix}0, 1... */
	public void setCellText(AnimWidget cell, String prefix) {
		// A cell without frames gets one empty frame before loadFrames runs.
		if (cell.frames == null) {
			cell.frames = new AnimWidget.AnimFrame[] { new AnimWidget.AnimFrame(0, 0, null, null) };
		}
		loadFrames(cell, prefix);
	}

	/**
	 * Calls super class method.
	 */
	@Override
	public void update() {
		super.update();
	}
}
