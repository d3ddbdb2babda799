/*
 * Runs the lobby screen as a state machine over LobbyState, which decides how widget clicks and
 * network replies are handled. Clicks start games, page through the game grids built by
 * buildGamePages, or open the credit-price picker or the paged history. The picker and the history
 * send requests through Network and enter a *_REQUEST state, so onResponse only acts on a reply
 * that matches the pending request. update refreshes the balance labels each frame and switches
 * the top row between a scrolling title and jackpot totals, keeping that mode and timer in static
 * fields that outlive each screen instance.
 */
package app.lobby;

import app.client.BetSelector;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.MainGame;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.net.JackpotLimits;
import app.net.LogEntry;
import app.net.LogResponse;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.screen.GuiScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;
import app.ui.BitmapTextWidget;
import app.ui.FontLabel;
import app.ui.SpriteActor;
import app.core.util.Point;
import app.core.util.SymbolIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyScreen extends GuiScreen implements ResponseListener, LobbyCallbacks {
	/**
	 * Vertical step in pixels between history rows: showHistory adds it once per entry, so entries
	 * sit at offsets 0, 18, 36 and so on below the template row.
	 */
	public static final int rowHeight = 18;
	/**
	 * Content of the marquee row; updateMarquee switches between the two modes on a timer.
	 */
	enum MarqueeMode {
		SCROLL,
		JACKPOTS
	}

	public static final String titleText = "НАЦІОНАЛЬНИЙ РОЗІГРАШ \"СРІБНА ЗІРКА\"";

	/**
	 * creditPrice is the value being picked and sent, rebuilt from MainGame.creditPrice by every
	 * showMainMenu; currentPrice is the accepted price shown in lb_creditprice and is replaced
	 * only when the server's reply matches the request.
	 */
	protected BetSelector creditPrice;
	protected BetSelector currentPrice;

	/**
	 * States ending in _REQUEST mark a pending network reply. GAME_STARTING and CP_REQUEST have no
	 * click branch, so only the exit and fullscreen buttons respond while in them.
	 */
	enum LobbyState {
		ROOT,
		GAME_STARTING,
		CREDIT_PRICE,
		CP_REQUEST,
		HISTORY,
		HISTORY_REQUEST,
		RULES,
	}
	
	private static String selectedGameId;

	/**
	 * Static, so the marquee phase and its start time carry on across new LobbyScreen instances.
	 */
	private static MarqueeMode marqueeMode = MarqueeMode.SCROLL;

	public static final double percentBase = 100.0;
	private static long scrollStartTime = System.currentTimeMillis();

	/**
	 * Page number mapped to five GameDef slots, with null in empty slots; page 0 is the featured
	 * set.
	 */
	private final Map<Integer, GameDef[]> gamePages = new HashMap<>();
	/**
	 * BET_VALUES sorted ascending, filled by openCreditPrice; button btn_n picks index n-1.
	 */
	private final List<Integer> creditOptions = new ArrayList<>();
	/**
	 * Static, so once the rules are accepted, later LobbyScreen instances skip the rules scene.
	 */
	public static boolean rulesAccepted = false;
	/**
	 * Latest history reply; its pageCount limits the forward buttons.
	 */
	private LogResponse historyReply;
	/**
	 * Zero-based and kept between visits, so reopening history resumes on the last page viewed.
	 */
	private int historyPage = 0;
	private final List<LogRow> logRows = new ArrayList<>();

	private LobbyState state=LobbyState.ROOT;

	/**
	 * showMainMenu runs first so the main scene and game pages exist, then the rules scene covers
	 * it until accepted. Insurance is taken from the last result only when non-zero, so a zero
	 * keeps the earlier MainGame.insurance.
	 */
	public LobbyScreen() {
		stage= ScreenConstants.lobbyPack;
		currentPrice = new BetSelector(MainGame.creditPrice);
		showMainMenu();
		if (!rulesAccepted)
			openRules();
		if (LobbyManager.lastResult!=null&&LobbyManager.lastResult.insurance!=0)
			MainGame.insurance=LobbyManager.lastResult.insurance;
	}

	@Override
	public void onShow() {}
	@Override public void hasScroll() {}
	@Override public void isAltDown() {}
	@Override public void isControlDown() {}
	
	@Override
	public void onResponse(Response h) {
		switch (state) {
		case HISTORY_REQUEST -> {
			if (h instanceof LogResponse log) {
				showHistory(log);
			} else {
				state = LobbyState.HISTORY;
			}
		}
		case CP_REQUEST -> {
			if (h.creditPrice == creditPrice.getValue()) {
				MainGame.creditPrice = h.creditPrice;
				currentPrice = new BetSelector(MainGame.creditPrice);
			}
			MainGame.credit = h.credit;
			showMainMenu();
			state = LobbyState.ROOT;
		}
		default -> {}
		}
	}

	/**
	 * Old rows are disposed before the new ones are cloned; otherwise the previous page's widgets
	 * would stay on screen under the new ones.
	 */
	protected void showHistory(LogResponse g) {
		historyReply = g;
		state = LobbyState.HISTORY;
		float data_y = 0;
		for (LogRow logRow:logRows) logRow.clearRow();
		logRows.clear();

		for (LogEntry logEntry : g.logData) {
			logRows.add(new LogRow(logEntry,(int)data_y,this));
			data_y+=rowHeight;
		}
	}

	protected void disconnect() {
		MainGame.resetGame();
		LoginManager.setMessage("disconnected");
	}

	@Override
	protected void onWidgetClick(String name) {
		String playSound = "click";
		if ("x_back".equalsIgnoreCase(name) || "button_exit".equalsIgnoreCase(name)) {
			disconnect();
		} else if ("btn_fullscreen".equalsIgnoreCase(name)) {
			MainGame.toggleFullscreen();
		} else {
			switch (state) {
			case RULES:
				if ("btn_rule_no".equalsIgnoreCase(name)) {
					disconnect();
				} else if ("btn_rule_yes".equalsIgnoreCase(name)) {
					rulesAccepted = true;
					showMainMenu();
					state = LobbyState.ROOT;
				}
				break;
			case HISTORY:
				if ("back_x".equalsIgnoreCase(name)) {
					state = LobbyState.ROOT;
					showMainMenu();
				} else if ("history_forward".equalsIgnoreCase(name)) {
					// Moves forward only while below the last page: with pageCount 4, the pages
					// run 0 to 3.
					if (historyReply != null && historyPage < historyReply.pageCount - 1) {
						historyPage++;
						loadHistoryPage(historyPage);
					}
				} else if ("history_back".equalsIgnoreCase(name)) {
					if (historyPage > 0) {
						historyPage--;
						loadHistoryPage(historyPage);
					}
				} else if ("history_fast_forward".equalsIgnoreCase(name)) {
					if (historyReply != null && historyPage != historyReply.pageCount - 1) {
						historyPage = historyReply.pageCount - 1;
						loadHistoryPage(historyPage);
					}
				} else if ("history_fast_back".equalsIgnoreCase(name)) {
					// Reloads page 0 even when it is already shown.
					historyPage = 0;
					loadHistoryPage(historyPage);
				}
				break;
			case CREDIT_PRICE:
				playSound = "denom_pick";
				// btn_1 to btn_8 map to creditOptions indices 0 to 7; openCreditPrice hides any
				// button past the number of options, so only valid indices can be clicked.
				if ("btn_1".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(0));
					sendCreditPrice();
				} else if ("btn_2".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(1));
					sendCreditPrice();
				} else if ("btn_3".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(2));
					sendCreditPrice();
				} else if ("btn_4".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(3));
					sendCreditPrice();
				} else if ("btn_5".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(4));
					sendCreditPrice();
				} else if ("btn_6".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(5));
					sendCreditPrice();
				} else if ("btn_7".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(6));
					sendCreditPrice();
				} else if ("btn_8".equalsIgnoreCase(name)) {
					creditPrice.setValue(creditOptions.get(7));
					sendCreditPrice();
				} else if ("button_cp".equalsIgnoreCase(name) || name.startsWith("btn_push_")) {
					showMainMenu();
					state = LobbyState.ROOT;
				}
				break;
			case ROOT:
				if ("button_right".equalsIgnoreCase(name)) {
					// Wraps around: with 3 pages, right from page 2 goes to 0, and left from 0
					// goes to 2.
					pageIndex = pageIndex + 1;
					if (pageIndex >= gamePages.size()) {
						pageIndex = 0;
					}
					showPage(pageIndex);
					playSound = "page";
				} else if ("button_left".equalsIgnoreCase(name)) {
					pageIndex = pageIndex - 1;
					if (pageIndex < 0) {
						pageIndex = gamePages.size() - 1;
					}
					showPage(pageIndex);
					playSound = "page";
				} else if (name.toLowerCase().startsWith("button_slot_")) {
					// Setting the state before the timer starts stops further ROOT clicks from
					// opening a second game during the 500 ms delay.
					state = LobbyState.GAME_STARTING;
					// open the game after a short delay
					addTimer(500, new Callback() {
						@Override
						public void run() {
							// 12 is the length of "button_slot_", so "button_slot_abc" yields
							// "abc", keeping the name's original case.
							String gameName = name.substring(12);
							GameDef gameDef = GameRegistry.getGameByLoginPack(gameName);
							// A missing or unavailable definition throws from inside the timer
							// callback.
							if (gameDef == null||gameDef.isUnavailable()) {
								throw new RuntimeException("game def ["+gameName+"] not found");
							}
							selectedGameId = name;
							stopAllSounds();
							LobbyManager.close();
							LobbyManager.open(gameDef.name, null);
						}
					});
				} else if (name.toLowerCase().startsWith("btn_play_")) {
					// 9 is the length of "btn_play_"; a non-numeric suffix throws
					// NumberFormatException. The slot number is 1-based, and an empty or
					// unavailable slot falls through to the plain click sound.
					int slotIndex = Integer.parseInt(name.substring(9));
					GameDef[] gameDefs = gamePages.get(pageIndex);
					if (gameDefs != null && slotIndex >= 1 && slotIndex <= gameDefs.length) {
						GameDef gameDef = gameDefs[slotIndex - 1];
						if (gameDef != null && !gameDef.isUnavailable()) {
							playSound("lobby_game_select");
							this.stopAllSounds();
							LobbyManager.close();
							LobbyManager.open(gameDef.name, null);
							return;
						}
					}
				} else if ("button_cp".equalsIgnoreCase(name)) {
					openCreditPrice();
					playSound = "submenu";
				} else if ("btn_history".equalsIgnoreCase(name)) {
					openHistory();
				}
				break;
			default: break;
			}
		}
		playSound(playSound);
	}
	/**
	 * The history scene is loaded before the request; the state passes through HISTORY and ends at
	 * HISTORY_REQUEST, set by loadHistoryPage.
	 */
	private void openHistory() {
		loadScene("HISTORY",false);
		state = LobbyState.HISTORY;
		loadHistoryPage(historyPage);
	}

	/**
	 * The label reads the field historyPage, not the parameter; every caller passes historyPage,
	 * so the two match. Each request asks for 25 entries, and the reply is handled in onResponse
	 * under HISTORY_REQUEST.
	 */
	private void loadHistoryPage(int i) {
		setWidgetText("lbl_amount_row",""+(historyPage+1));
		HashMap<String,String> data = new HashMap<>();
		data.put("action", "log");
		data.put("page", ""+i);
		data.put("count", "25");
		Network.send(data,null, true, LogResponse.class);
		state = LobbyState.HISTORY_REQUEST;
	}

	public void openRules() {
		loadScene("RULES",true);
		state = LobbyState.RULES;
	}

	/**
	 * Resets creditPrice to the accepted price, dropping any unsent pick. The moving row starts at
	 * x 10000, off screen until updateMarquee sets its offset. buildGamePages must run before
	 * showPage, which reads gamePages at pageIndex, and the marquee visibility is restored from
	 * the static mode because loading the scene resets it.
	 */
	public void showMainMenu() {
		creditPrice = new BetSelector(MainGame.creditPrice);
		loadScene("MAIN",true);
		getAnimWidget("anim_button_mask_1").frameMillis=10;
		getAnimWidget("anim_button_mask_2").frameMillis=10;
		getAnimWidget("anim_button_mask_3").frameMillis=10;
		getAnimWidget("anim_button_mask_4").frameMillis=10;
		getAnimWidget("anim_button_mask_5").frameMillis=10;
		setWidgetText("lbl_cp_value",MainGame.currency.toLowerCase());
		setWidgetText("lbl_name_balance","КРЕДИТ");
		setWidgetText("lbl_balance_name_real", MainGame.currency.toLowerCase());
		setWidgetText("lbl_insurance_name_real", MainGame.currency.toLowerCase());
		setWidgetText("intlbl_moving_row",titleText);
		((BitmapTextWidget)getWidget("intlbl_moving_row")).setColor2(SymbolIds.parseColor("#ffff48"));
		getWidget("intlbl_moving_row").setX(10000);
		getWidget("intlbl_moving_row").refresh();
		updateCreditLabel();
		buildGamePages();
		showPage(pageIndex);
		
		switch (marqueeMode) {
			case SCROLL:
				showJackpots(false);
				break;
			case JACKPOTS:
				showJackpots(true);
				break;
		}
	}

	protected void openCreditPrice() {
		// All eight slots are hidden first, so slots past the option count stay hidden. Each shown
		// slot has a normal and a pushed variant, and exactly one of each pair is visible: pushed
		// where the value equals MainGame.creditPrice.
		loadScene("OPTIONS",false);
		for (int i = 1; i <= 8; i++) {
			setWidgetVisible("lbl_cpbtn_" + i,false);
			setWidgetVisible("lbl_cpbtn_push_" + i,false);
			setWidgetVisible("btn_" + i,false);
			setWidgetVisible("btn_push_" + i,false);
			setWidgetVisible("lbl_cp_value_" + i,false);
		}
		creditOptions.clear();
		for (int i : BetSelector.BET_VALUES) {
			creditOptions.add(i);
		}
		Collections.sort(creditOptions);

		// the current credit price is shown pressed, the others as normal buttons
		for (int i = 0; i < 8 && i < creditOptions.size(); i++) {
			int value = creditOptions.get(i);
			var currency = MainGame.currency.toLowerCase();
			setWidgetText("lbl_cp_value_" + (i+1),currency);
			setWidgetVisible("lbl_cp_value_" + (i+1),true);
			setWidgetText("lbl_cpbtn_" + (i+1),SymbolIds.formatCredit(value));
			setWidgetText("lbl_cpbtn_push_" + (i+1),SymbolIds.formatCredit(value));
			setWidgetVisible("lbl_cpbtn_" + (i+1),value != MainGame.creditPrice);
			setWidgetVisible("lbl_cpbtn_push_" + (i+1),value == MainGame.creditPrice);
			setWidgetVisible("btn_" + (i+1),value != MainGame.creditPrice);
			setWidgetVisible("btn_push_" + (i+1),value == MainGame.creditPrice);
		}
		state = LobbyState.CREDIT_PRICE;
	}

	protected void updateCreditLabel() {
		setWidgetText("lbl_cp",BetSelector.formatValue(creditPrice.getValue()));
	}
	
	/**
	 * Hides the price buttons so nothing more can be picked while the reply is pending; the sent
	 * value is creditPrice, already set by the click handler.
	 */
	public void sendCreditPrice() {
		for (int i=1;i<=8;i++) {
			setWidgetVisible("btn_"+i, false);
			setWidgetVisible("btn_push_"+i, false);
		}
		HashMap<String,String> data = new HashMap<>();
		data.put("action", "credit_price");
		data.put("cp",""+creditPrice.getValue());
		Network.send(data);
		state = LobbyState.CP_REQUEST;
	}
	
	/**
	 * Page 0 holds whichever of five fixed games are available, packed from the left. Other
	 * available games with a button widget in the loaded scene fill pages of five in map iteration
	 * order, and a partly filled last page is stored only if it has at least one game. Example: 12
	 * eligible games give pages 1 and 2 full and page 3 with two games and three nulls.
	 */
	public void buildGamePages() {
		gamePages.clear();
		int pageIndex = 1;
		int position = 0;
		// page 0 holds the fixed set of featured games
		GameDef[] page = new GameDef[5];
		int index = 0;
		if (GameRegistry.gamesByName.get("bookofra").isUnavailable() == false) {
			page[index++] = GameRegistry.gamesByName.get("bookofra");
		}
		if (GameRegistry.gamesByName.get("ronin000").isUnavailable() == false) {
			page[index++] = GameRegistry.gamesByName.get("ronin000");
		}
		if (GameRegistry.gamesByName.get("brazilianbt").isUnavailable() == false) {
			page[index++] = GameRegistry.gamesByName.get("brazilianbt");
		}
		if (GameRegistry.gamesByName.get("sizzlinghot").isUnavailable() == false) {
			page[index++] = GameRegistry.gamesByName.get("sizzlinghot");
		}
		if (GameRegistry.gamesByName.get("dianasrealm").isUnavailable() == false) {
			page[index++] = GameRegistry.gamesByName.get("dianasrealm");
		}
		GameDef[] reservedPage = page;
		gamePages.put(0, reservedPage);
		// the remaining games with a slot button fill further pages of five
		GameDef[] firstPage = new GameDef[5];
		for (GameDef gameDef : GameRegistry.gamesByName.values()) {
			// Identity checks against the featured page keep a featured game from showing up
			// twice.
			if (gameDef == reservedPage[0] || gameDef == reservedPage[1] || gameDef == reservedPage[2] || gameDef == reservedPage[3] || gameDef == reservedPage[4]) {
				continue;
			}
			if (gameDef.button != null && gameDef.isUnavailable() == false) {
				// Only games whose button exists in the current scene are paged, so this must run
				// after loadScene("MAIN").
				Widget button = getWidget("button_slot_" + gameDef.button);
				if (button != null) {
					firstPage[position++] = gameDef;
					if (position >= 5) {
						position = 0;
						gamePages.put(pageIndex++, firstPage);
						firstPage = new GameDef[5];
					}
				}
			}
		}
		if (position > 0) {
			gamePages.put(pageIndex, firstPage);
		}
	}

	/**
	 * Static, so the current page survives new screen instances; the local of the same name in
	 * buildGamePages is a separate counter.
	 */
	private static int pageIndex = 0;
	/**
	 * Hides every registered slot button, then shows this page's buttons and moves them to the
	 * fixed positions in order: two in the upper row, three in the lower. Null entries are skipped
	 * without using up a position.
	 */
	public void showPage(int index) {
		setWidgetText("lbl_page","Сторiнка "+(index+1)+" з "+gamePages.size());
		for (GameDef gameDef : GameRegistry.gamesByName.values()) {
			if (gameDef.button != null) {
				setWidgetVisible("button_slot_" + gameDef.button, false);
			}
		}

		Point[] slotPositions = {
				new Point(143, 171),
				new Point(402, 171),
				new Point(12, 297),
				new Point(274, 297),
				new Point(540, 297)
		};
		int position = 0;
		for (GameDef gameDef : gamePages.get(index)) {
			if (gameDef == null) {
				continue;
			}
			if (gameDef.button != null) {
				Widget button = getWidget("button_slot_" + gameDef.button);
				if (button != null) {
					button.visible = true;
					button.setPosition(slotPositions[position]);
					position++;
					if (position > 5) {
						break;
					}
				}
			}
		}
	}

	@Override
	protected boolean shouldDisposeStage() {
		return false;
	}

	@Override
	public void update() {
		super.update();
		// Balances are shown both in credits (amount divided by the price, for example 1250 / 10 =
		// 125) and as a formatted real amount.
		setWidgetText("lbl_balance", ""+MainGame.credit/MainGame.creditPrice);
		setWidgetText("lbl_balance_real",""+ SymbolIds.formatAmount(MainGame.credit,"."));
		setWidgetText("lbl_insurance", ""+MainGame.insurance/MainGame.creditPrice);
		setWidgetText("lbl_insurance_real",""+ SymbolIds.formatAmount(MainGame.insurance,"."));
		setWidgetText("lb_creditprice",""+BetSelector.formatValue(currentPrice.getValue()));
		updateMarquee();
	}
	
	private void updateMarquee() {
		// In SCROLL the offset starts at 700 and moves left at 100 px per second, so it passes
		// -500 after 12000 ms, which switches the mode to JACKPOTS. JACKPOTS lasts 5000 ms and
		// then switches back. The recursive call places the title in the same frame and goes only
		// one level deep, because the fresh start time gives offset 700.
		long elapsed = System.currentTimeMillis() - scrollStartTime;

		switch (marqueeMode) {
			case SCROLL -> {
				// Scroll the title row, then switch to the jackpot labels
				int offset = 700 - (int) Math.round(elapsed / 1000.0 * 100);
				if (offset < -500) {
					scrollStartTime = System.currentTimeMillis();
					marqueeMode = MarqueeMode.JACKPOTS;
					showJackpots(true);
				} else {
					var widget = getWidget("intlbl_moving_row");
					if (widget != null&&widget instanceof BitmapTextWidget textWidget) {
						textWidget.setX(offset);
					}
				}
			}
			case JACKPOTS -> {
				// Display jackpot numbers for jackpot text areas
				int displayDuration = 5000;
				
				if (elapsed > displayDuration) {
					scrollStartTime = System.currentTimeMillis();
					marqueeMode = MarqueeMode.SCROLL;
					showJackpots(false);
					updateMarquee();
				} else {
					showJackpots(true);
				}
			}
		}
	}

	/**
	 * Amounts are in hundredths: 123456 splits into 1234 and 56, giving the grouped 1234 followed
	 * by ".56". A null jackpot shows as a fresh JackpotLimits instead.
	 */
	private void showJackpots(boolean enabled) {
		setWidgetVisible("intlbl_moving_row",enabled==false);
		setWidgetVisible("intlbl_jpot_left",enabled==true);
		setWidgetVisible("intlbl_jpot_right",enabled==true);

		var left = getWidget("intlbl_jpot_left");
		if (left instanceof BitmapTextWidget lefb) {
			lefb.setColor2(SymbolIds.parseColor("#ff4747"));
		}
		var right = getWidget("intlbl_jpot_right");
		if (right instanceof BitmapTextWidget riwi) {
			riwi.setColor2(SymbolIds.parseColor("#77ff69"));
		}

		// the marquee shows jackpot levels 1 and 2; 0 until the server has reported them
		JackpotLimits jackpot = MainGame.jackpot1 != null ? MainGame.jackpot1 : new JackpotLimits();
		JackpotLimits bonus = MainGame.jackpot2 != null ? MainGame.jackpot2 : new JackpotLimits();
		String jackpotText = "JACKPOT: " + SymbolIds.groupDigits("" + jackpot.amount / 100, 3, ",") + "." + String.format("%02d", jackpot.amount % 100);
		String bonusText = "BONUS: " + SymbolIds.groupDigits("" + bonus.amount / 100, 3, ",") + "." + String.format("%02d", bonus.amount % 100);
		setWidgetText("intlbl_jpot_left", jackpotText);
		setWidgetText("intlbl_jpot_right", bonusText);
	}

	/**
	 * One history line; it owns its cloned widgets until clearRow disposes them.
	 */
	public static class LogRow {
		private SpriteActor rowBox;
		private FontLabel dateLabel;
		private FontLabel gameLabel;
		private FontLabel statusLabel;
		private FontLabel valueLabel;
		private FontLabel creditLabel;
		private final LogEntry logEntry;
		private int data_y;

		// each row clones the template widgets and shifts the copies down by data_y
		public LogRow(LogEntry logEntry,int data_y,LobbyScreen lobbyScreen) {
			// Templates are picked by the suffix white for login rows and black otherwise. The
			// clones are added as siblings of their templates and shifted by data_y. statusKey
			// runs last because it may overwrite statusLabel's text, so that label must already
			// exist.
			this.logEntry=logEntry;
			this.data_y=data_y;

			var w = lobbyScreen.getWidget("log_row");
			rowBox = ((SpriteActor)w).clone();
			w.addSibling(rowBox);
			rowBox.setY(rowBox.position.y + data_y);
			rowBox.visible=true;

			w = lobbyScreen.getWidget("log_lbl_date_" + rowColor());
			dateLabel = ((FontLabel)w).clone();
			w.addSibling(dateLabel);
			dateLabel.setY(dateLabel.position.y + data_y);
			dateLabel.setText(logEntry.date);
			dateLabel.visible=true;

			w = lobbyScreen.getWidget("log_lbl_game_" + rowColor());
			gameLabel = ((FontLabel)w).clone();
			w.addSibling(gameLabel);
			gameLabel.setY(gameLabel.position.y + data_y);
			gameLabel.setText(describeGame(logEntry.gameId));
			gameLabel.visible=true;

			w = lobbyScreen.getWidget("log_lbl_status_" + rowColor());
			statusLabel = ((FontLabel)w).clone();
			w.addSibling(statusLabel);
			statusLabel.setY(statusLabel.position.y + data_y);
			statusLabel.setText(logEntry.gameState);
			statusLabel.visible=true;

			w = lobbyScreen.getWidget("log_lbl_value_" + rowColor());
			valueLabel = ((FontLabel)w).clone();
			w.addSibling(valueLabel);
			valueLabel.setY(valueLabel.position.y + data_y);
			// The value column is empty for login and gameEnter entries.
			valueLabel.setText(hasValue()?Double.toString(logEntry.result):"");
			valueLabel.visible=true;

			w = lobbyScreen.getWidget("log_lbl_credit_" + rowColor());
			creditLabel = ((FontLabel)w).clone();
			w.addSibling(creditLabel);
			creditLabel.setY(creditLabel.position.y + data_y);
			creditLabel.setText(Double.toString(logEntry.amount));
			creditLabel.visible=true;

			rowBox.loadTexture(statusKey());
		}

		/**
		 * Login rows get no game name, id 0 is the lobby, and an id missing from the registry is
		 * shown with its number.
		 */
		protected String describeGame(int gameId) {
			if (logEntry.gameState.equalsIgnoreCase("login")) {
				return "";
			}
			if (gameId==0)
				return "Lobby";
			GameDef gameDef = GameRegistry.getGameById(gameId);
			return gameDef!=null?gameDef.name:"unknown id "+gameId;
		}
		public void clearRow() {
			rowBox.dispose();
			dateLabel.dispose();
			gameLabel.dispose();
			statusLabel.dispose();
			valueLabel.dispose();
			creditLabel.dispose();
		}

		private String rowColor() {
			if (logEntry.gameState.equalsIgnoreCase("login")) {
				return "white";
			}
			return "black";

		}
		private boolean hasValue() {
			return !(logEntry.gameState.equalsIgnoreCase("login")) && !(logEntry.gameState.equalsIgnoreCase("gameEnter"));
		}

		/**
		 * Maps the entry state to a row texture key; a blank state, a state mapped to "" and an
		 * unlisted state all fall back to log_game_bet_no_win. A gameEnter entry also relabels the
		 * status text: id 0 means leaving to the lobby.
		 */
		private String statusKey() {
			String status="";
			// The blank check comes first so the comparisons below never run on a blank state.
			if (SymbolIds.isBlank(logEntry.gameState))
				return "log_game_bet_no_win";
			if (logEntry.gameState.equalsIgnoreCase("login")) {
				status = "log_login";
			} else if (logEntry.gameState.equalsIgnoreCase("gameEnter")) {
				status = "log_game_enter";
				if (logEntry.gameId==0)
					statusLabel.setText("game exit");
				else
					statusLabel.setText("game enter");
			} else if (logEntry.gameState.equalsIgnoreCase("roulette")) {
				status = "log_game_bet_no_win";
			} else if (logEntry.gameState.equalsIgnoreCase("executeSuper")) {
				status = "";
			} else if (logEntry.gameState.equalsIgnoreCase("riskCancel")) {
				status = "";
			} else if (logEntry.gameState.equalsIgnoreCase("riskEnter")) {
				status = "log_game_win";
			} else if (logEntry.gameState.equalsIgnoreCase("riskGame")) {
				status = "log_game_win";
			} else if (logEntry.gameState.equalsIgnoreCase("zenviTra")) {
				status = "log_bonus";
			} else if (logEntry.gameState.equalsIgnoreCase("game")) {
				status = "log_game_bet_no_win";
			} else if (logEntry.gameState.equalsIgnoreCase("turnEnd")) {
				status = "";
			} else if (logEntry.gameState.equalsIgnoreCase("")) {
				status = "";
			}
			return (SymbolIds.isBlank(status)?"log_game_bet_no_win":status);
		}
	}


}
