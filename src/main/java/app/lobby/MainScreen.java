/*
 * Runs the lobby menu as a state machine: onWidgetClick dispatches each click by the current
 * ScreenState, loading and removing named scenes to move between the root options, a section of
 * slot buttons, a business view and a credit-price picker. Picking a slot button launches the game
 * through LobbyManager, whose callback stores the game screen and switches to GAME; returnToLobby
 * releases it and rebuilds the menu. Confirming a credit price sends a request over Network, and
 * onResponse applies the reply only in CP_REQUEST before restoring returnState. A nested
 * GraphRotator scrolls two graph widgets side by side and swaps their textures every minute
 * whenever updateGraph is called.
 */
package app.lobby;

import app.client.BetSelector;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.Rect;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.game.wheel.KeyBindingScreen;
import app.gui.Stage;
import app.gui.Widget;
import app.graph.RandomBarGraph;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.roulette.view.RouletteScreen;
import app.screen.GuiScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;
import app.screen2.SlotGameScreen;
import app.ui.AlignedActor;
import app.ui.ButtonActor;

import java.util.HashMap;
import java.util.Random;

/**
 * <p>
 * screen implementation for the slot main menu
 * </p>
 */
public class MainScreen extends GuiScreen implements ResponseListener,
		LobbyCallbacks
{

	/**
	 * Selects how onWidgetClick and onResponse react; a fresh screen starts in NONE, and LOADGAME
	 * has no click case, so clicks other than fullscreen and exit are ignored while a game loads.
	 */
	public enum ScreenState
	{

		NONE, VIEWROOT, SECTION, BUSINESS, LOADGAME, GAME, CREDIT_PRICE, CP_REQUEST
	}

	ScreenState state = ScreenState.NONE;
	private String selectedSlotButton;
	private String currentSection;
	private KeyBindingScreen currentGame;

	private GraphRotator graphRotator;

	protected BetSelector creditPrice;

	public MainScreen()
	{
		super();
		guiId = -1;

		// When a LobbyManager instance already exists the constructor stops here, so no stage or
		// scene is set and graphRotator stays null.
		if (LobbyManager.getInstance() != null)
			return;

		stage = ScreenConstants.lobbyPack;

		startMainMenu();
		// GraphRotator reads the "graph" widgets, so it has to be built after the MAIN1 scene is
		// loaded.
		graphRotator = new GraphRotator(this);
	}

	@Override
	public void hasScroll() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void isAltDown() {

		// Drops back to the windowed size and rebuilds the options; if a section was open, its
		// buttons replace the options and the state returns to SECTION.
		fullscreen = false;
		applyScreenSize();
		Stage.setDefaultSize(Point.DEFAULT);

		showOptions();

		if (!SymbolIds.isEmpty(currentSection))
		{
			removeWidgets("OPTIONS");
			showSectionOptions();
			state = ScreenState.SECTION;
		} else
		{
			state = ScreenState.VIEWROOT;
		}

		// gameStarted is static and only reset by disconnect, so a pending game from the login
		// stage is auto-loaded once per connection.
		if (!gameStarted)
		{
			gameStarted = true;

			if (LoginManager.stage > 0)
			{
				final GameDef gameDef = GameRegistry
						.getGameById(LoginManager.stage);
				if (gameDef != null)
					loadGame(gameDef, LoginManager.pendingMessage);
			}
		}
	}
	
	
	private void startMainMenu() 
	{
		loadScene("MAIN1", true);
	}

	
	/**
	 * Sends the selector's value as a string; the reply is only handled because the state becomes
	 * CP_REQUEST.
	 */
	public void requestCreditPrice()
	{
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("action", "credit_price");
		data.put("cp", creditPrice.getValue() + "");
		Network.send(data);

		state = ScreenState.CP_REQUEST;
	}

	/**
	 * State to restore when the denomination dialog closes; callers set it just before
	 * openDenominations.
	 */
	protected ScreenState returnState;

	private boolean fullscreen = false;
	static public boolean gameStarted = false;

	protected void toggleFullscreen()
	{
		// Ignored outside a running game, so the fullscreen button does nothing in the lobby.
		if (state == ScreenState.GAME)
		{
			fullscreen = !fullscreen;
			applyScreenSize();
		}
	}

	/**
	 * Windowed mode is 1280x720 with the screen's default mode and stage -1 enabled; fullscreen is
	 * 800x600 with a copy of Point.DEFAULT and stage -1 disabled. The static KeyBindingScreen size
	 * is set even when no game is open.
	 */
	protected void applyScreenSize()
	{
		Stage.getStage(-1).setEnabled(!fullscreen);

		int width = 1280;
		int height = 720;

		if (fullscreen)
		{
			width = 800;
			height = 600;
		}

		KeyBindingScreen.width = width;
		KeyBindingScreen.height = height;
		
		if (currentGame != null) {
			currentGame.setWidth(width);
			currentGame.setHeight(height);
			currentGame.setMode(fullscreen ? Point.DEFAULT.clone() : ScreenConstants.defaultMode);
		}
	}

	protected void openDenominations()
	{
		loadScene("DENOMINATION", false);
		// A new selector seeded from MainGame.creditPrice each time, so changes that were never
		// confirmed are dropped when the dialog reopens.
		creditPrice = new BetSelector(MainGame.creditPrice);

		refreshCreditPrice();
		state = ScreenState.CREDIT_PRICE;
	}

	@Override
	public void onResponse(Response rsp)
	{
		switch (state)
		{
		case CP_REQUEST:
		{
			// The price is adopted only if the server echoes the requested value; the credit is
			// taken from every reply.
			if (rsp.creditPrice == creditPrice.getValue())
			{
				MainGame.creditPrice = rsp.creditPrice;
			}
			MainGame.credit = rsp.credit;
			// wieder zurück ins lobby
			removeWidgets("DENOMINATION");
			state = returnState;
		}

			break;

		default:
			break;

		}
	}

	@Override
	protected void onWidgetClick(String actionId)
	{

		// Fullscreen and exit are checked before the state switch, so they work in any state; exit
		// still needs isOptionsAllowed.
		if ("btn_fullscreen".equalsIgnoreCase(actionId))
		{
			toggleFullscreen();
			return;
		}
		if ("btn_exit".equalsIgnoreCase(actionId))
		{
			if (isOptionsAllowed())
				disconnect();
			return;
		}

		switch (state)
		{
		case NONE:
		{
			if ("btn_view_options".equalsIgnoreCase(actionId))
			{
				showOptions();
				this.state = ScreenState.VIEWROOT;
			}
		}
			break;
		case VIEWROOT:
		{
			if (actionId.startsWith("btn_section_"))
			{
				state = ScreenState.SECTION;

				// For example "btn_section_classic" gives currentSection "classic", which
				// showSectionOptions turns into scene "SECTION_CLASSIC".
				currentSection = actionId.substring("btn_section_".length());

				removeWidgets("OPTIONS");
				showSectionOptions();
			} else if ("business_view".equalsIgnoreCase(actionId))
			{
				state = ScreenState.BUSINESS;

				returnToLobby();

				removeWidgets("VIEW");
				showBusinessView();
			} else if ("btn_denomination".equalsIgnoreCase(actionId)) {
				returnState = state;
				openDenominations();
			}
		}
			break;

		case BUSINESS:
		{
			if ("btn_view_options".equalsIgnoreCase(actionId))
			{
				showOptions();
				this.state = ScreenState.VIEWROOT;
			}
		}
			break;
		case SECTION:
		{
			if ("btn_back_options".equalsIgnoreCase(actionId))
			{
				// Upper-cased to match the scene name that showSectionOptions loaded.
				removeWidgets("SECTION_" + currentSection.toUpperCase());
				loadScene("OPTIONS", false);
				currentSection = null;
				state = ScreenState.VIEWROOT;
			} 
			else if ("btn_denomination".equalsIgnoreCase(actionId)) 
			{
				returnState = state;
				openDenominations();
			} 
			else if ("business_view".equalsIgnoreCase(actionId))
			{
				state = ScreenState.BUSINESS;

				returnToLobby();

				removeWidgets("SECTION_" + currentSection.toUpperCase());
				showBusinessView();
			} 
			else if (actionId.startsWith("button_slot_"))
			{
				String gameId = actionId.substring("button_slot_".length());
				final GameDef gameDef = GameRegistry.getGameByLoginPack(gameId);

				// A missing or unavailable game ends the click handling with a RuntimeException
				// instead of loading.
				if (gameDef == null || gameDef.isUnavailable())
				{
					throw new RuntimeException("game def [" + gameId
							+ "] not found");
				}

				// Remembered so showSectionOptions can highlight this button when the section is
				// shown again.
				selectedSlotButton = actionId;

				currentGame = null;

				stopAllSounds();

				loadGame(gameDef,null);
				
			}
		}
			break;
		case GAME:
		{
			if ("btn_view_options".equalsIgnoreCase(actionId) && isOptionsAllowed())
			{
				currentGame.closeGame();
			}
		}
			break;

		case CREDIT_PRICE:
			if ("btn_minus".equalsIgnoreCase(actionId))
			{
				creditPrice.decrease();
				refreshCreditPrice();
			} else if ("btn_plus".equalsIgnoreCase(actionId))
			{
				creditPrice.increase();
				refreshCreditPrice();
			} else if (actionId.equalsIgnoreCase("btn_value_ok"))
			{
				requestCreditPrice();
			}
			// Checked separately from the chain above; closes the dialog without a request and
			// restores returnState.
			if ("back_x".equalsIgnoreCase(actionId))
			{
				removeWidgets("DENOMINATION");
				state = returnState;
			}
			break;

		default:
			break;

		}
	}

	protected void refreshCreditPrice()
	{
		setWidgetText("credit_price", BetSelector.formatValue(creditPrice.getValue()));
	}

	/**
	 * Keeps two graph widgets moving left across a 400x200 window, the next graph directly behind
	 * the current one, and promotes the next graph each interval.
	 */
	static public class GraphRotator
	{
		MainScreen screen;
		Point graphBounds;

		Point graphSize = new Point(400, 200);
		int currentGraph, nextGraph;
		long lastRotateTime;

		Random random = new Random();

		Widget graphActor;
		Widget nextGraphActor;

		public static final int GRAPH_COUNT = 20;
		public static final int ROTATE_INTERVAL_MS = 60000;
		public static final int SCROLL_WIDTH = 800;
		public static final String GRAPH_NAME = "graph";
		public static final String NEXT_GRAPH_NAME = "graph_next";

		public GraphRotator(MainScreen screen)
		{
			this.screen = screen;
			// Captured once from the widget's initial position; it anchors both the clip window
			// and the scroll offsets.
			graphBounds = this.screen.getWidget(GRAPH_NAME).position.clone();
			lastRotateTime = System.currentTimeMillis();
			// Indices range from 1 to 20 and pick the "grafik_" texture; current and next may be
			// equal.
			currentGraph = random.nextInt(GRAPH_COUNT) + 1;
			nextGraph = random.nextInt(GRAPH_COUNT) + 1;

			setupGraphs();
		}

		public void setupGraphs()
		{
			graphActor = screen.getWidget(GRAPH_NAME);
			nextGraphActor = screen.getWidget(NEXT_GRAPH_NAME);

			updateGraphNames();

			// Both widgets are clipped to the same window at the original position, so only the
			// scrolled part inside it is drawn.
			Rect rect = new Rect(graphBounds, graphSize);

			graphActor.setClipArea(rect);
			nextGraphActor.setClipArea(rect);
		}

		public void update()
		{
			// Loops so several missed intervals are caught up at once; advancing by whole
			// intervals instead of resetting to now keeps the timing from drifting.
			while (System.currentTimeMillis() - lastRotateTime >= ROTATE_INTERVAL_MS)
			{
				lastRotateTime += ROTATE_INTERVAL_MS;
				currentGraph = nextGraph;
				nextGraph = random.nextInt(GRAPH_COUNT) + 1;

				updateGraphNames();
			}// end while

			// scroll both graphs left over the current interval; the next one follows directly behind

			int offset = (int) (SCROLL_WIDTH * ((System.currentTimeMillis() - lastRotateTime) / (float) ROTATE_INTERVAL_MS));

			// After 30000 ms the offset is 800 * 0.5 = 400, so the current graph sits at x - 400
			// and the next at x + 400.
			graphActor.setPosition(graphBounds.x - offset, graphBounds.y);
			nextGraphActor.setPosition(graphBounds.x - offset
					+ SCROLL_WIDTH, graphBounds.y);

		}

		public void updateGraphNames()
		{
			screen.loadWidgetTexture(GRAPH_NAME, "grafik_" + currentGraph);
			screen.loadWidgetTexture(NEXT_GRAPH_NAME, "grafik_" + nextGraph);
		}
	}

	public void disconnect()
	{
		// Clearing gameStarted lets the next isAltDown auto-load a pending game again.
		gameStarted = false;

		MainGame.resetGame();
		LoginManager.setMessage("disconnected");
	}

	public boolean isOptionsAllowed()
	{
		// outside of a running game the options are always allowed; inside a game
		// only while its close button is enabled
		if ( (state != ScreenState.GAME
				&& state != ScreenState.LOADGAME)
				|| currentGame == null)
		{
			return true;
		}

		// Looks for the slot game's close button first, then the roulette one; if neither exists,
		// options are refused.
		Widget widget = currentGame.getWidget(SlotGameScreen.buttonCloseName);
		if (widget != null)
		{
			return widget.enabled;
		}
		
		widget = currentGame.getWidget(RouletteScreen.closeButton); 
		return widget != null && widget.enabled;
	}

	public void showOptions()
	{
		// Removes the business scene first so the options are not drawn over it.
		removeWidgets("BUSINESS");
		
		loadScene("VIEW", false);
		loadScene("OPTIONS", false);
	}

	public void showBusinessView()
	{
		loadScene("BUSINESS", false);

		final Widget slide = getWidget("business_view_slide");
		if (slide != null)
		{
			// The random bar graph is added only when the scene provides the slide widget, at
			// offset 33, 2.
			new RandomBarGraph(slide).setPosition(33, 2);
		}
	}

	public void showSectionOptions()
	{
		loadScene("SECTION_" + currentSection.toUpperCase(), false);
		updateSlotStates();

		// rahmen setzen
		for (Widget w : widgets.values())
		{
			if (w instanceof AlignedActor)
			{
				AlignedActor actor = ((AlignedActor) w);
				// selectedSlotButton may be null before any game was picked; equals then just
				// returns false.
				if (actor.name.equals(selectedSlotButton))
				{
					actor.skinName = "btn_lobby_game_highlighted";
				}
			}
		}

	}

	/**
	 * Shows only slot buttons whose game is playable and returns true if at least one of them is
	 * visible.
	 */
	private boolean updateSlotStates()
	{
		boolean allOff = false;
		for (Widget w : widgets.values())
		{
			if (w instanceof ButtonActor)
			{
				ButtonActor actor = ((ButtonActor) w);
				if (actor.name.startsWith("button_slot_"))
				{
					actor.visible = SlotLobbyScreen
							.isSlotPlayable(SlotLobbyScreen
									.slotGameId(actor.name));
					if (actor.visible)
					{
						allOff = true;
					}
				}
			}
			if (w instanceof AlignedActor)
			{
				AlignedActor actor = ((AlignedActor) w);
				if (actor.name.startsWith("button_slot_"))
				{
					actor.visible = SlotLobbyScreen
							.isSlotPlayable(SlotLobbyScreen
									.slotGameId(actor.name));
					if (actor.visible)
					{
						allOff = true;
					}
				}
			}

		}
		return allOff;
	}

	/**
	 * Releases an open game's stage and makes this the active screen again, then reloads MAIN1 and
	 * re-binds the graph widgets and textures of the reloaded scene.
	 */
	public void returnToLobby()
	{
		if (currentGame != null)
		{
			currentGame.releaseStage();
			MainGame.getInstance().setScreen(this);
			currentGame = null;
		}

		startMainMenu();

		graphRotator.setupGraphs();
	}

	protected void loadGame(final GameDef gameDef, final Response firstMsg)
	{
		// LOADGAME lasts until the launch callback runs, which stores the game screen, routes its
		// fullscreen button to toggleFullscreen and switches to GAME.
		state = ScreenState.LOADGAME;

		LobbyManager.launch(gameDef.name, firstMsg,
		new Callback()
		{

			@Override
			public void run()
			{
				currentGame = ScreenConstants.gameScreen;

				currentGame.setFullscreenAction(new Callback() {
					
					@Override
					public void run() {
						toggleFullscreen();
					}
				});

				state = ScreenState.GAME;
			}
		});
	}

	public void updateGraph()
	{
		graphRotator.update();
	}

	@Override
	public void isControlDown()
	{
		Stage.setStage(-1, null);
	}

	@Override
	protected boolean shouldDisposeStage() {
		return false;
	}

}
