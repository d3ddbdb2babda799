/*
 * Holds the roulette game state and exchanges it with the server: the bet map, the open-turn flag,
 * the winning number, prize and total win, and the balance kept in MainGame.credit. Requests go
 * out one at a time through sendRequest, which parks a single listener that onResponse fires and
 * clears. A turn runs as sendTurn (state 0 to 2), then endTurn (2 back to 0). Results are pushed
 * to the current controller when it is a RouletteScreen, and widget clicks are passed down to the
 * current controller too.
 */
package app.roulette.view;

import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.ColorMap;
import app.core.util.Rect;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameEventListener;
import app.game.wheel.KeyBindingScreen;
import app.game.wheel.WheelObserver;
import app.audio.AssetPack;
import app.lobby.LobbyManager;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.screen.LoginManager;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Color;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Состояние и логика игры 'рулетка', не интерфейс.
 * Также отправляет запросы серверу
 */
public class RouletteTable extends KeyBindingScreen implements WheelObserver, ResponseListener {
    protected int winningNumber; //winning number (result)
    protected int totalWin;
    protected int prize;
    /**
     * Parsed from advertText; left null when a turn's answer has none or it does not parse.
     */
    protected int[] ballNumbers;
    protected boolean spinPending;
    protected BetRules rules;

    //игровое состояние
    protected final Map<Integer, Integer> bets = new HashMap<Integer, Integer>();
    /**
     * 0 while no turn is open, 2 from sendTurn until endTurn's answer; closeGame reports any other
     * value as an error.
     */
    protected int gameState = 0;

    /**
     * Keyed by layout colour; getIndexFor builds the Color key to look up a bet index.
     */
    protected final Map<Color, Integer> indexByNumber = new HashMap<Color, Integer>();
    protected Map<Integer, Integer> valueByNumber = new HashMap<Integer, Integer>();
    /**
     * The area rectangle of each bet index, filled by restoreChips.
     */
    protected final Map<Integer, Rect> chips = new HashMap<Integer, Rect>();

    protected ColorMap chipLayout;
    protected Response gameData;
    protected GameScreenFactory screenFactory;

    /**
     * The listener of the one pending request; non-null means a request is in flight.
     */
    protected GameEventListener callback;
    protected static final Gson gson = new Gson();

    /** The controller shown on the table: the head of the handler chain. */
    protected ComponentBase screen;

    /** Shows a controller (the bet screen, a jackpot win) in place of the current one. */
    public void showScreen(ComponentBase next) {
        // The new controller becomes the target of setBalance, setTotalWin and click forwarding,
        // and joins the handler chain.
        screen = next;
        addHandler(next);
    }

    @Override
    public void enter(AssetPack parent, int index) {
        // Board, controls and listeners are set up before restoreChips reads the chip layout, and
        // the table becomes the engine's screen before start runs.
        super.enter(parent, index);
        setupBoard();
        setupControls();
        setupListeners();
        restoreChips();
        screenFactory = new GameScreenFactory(this);

        // The previous screen is disposed before the table takes its place.
        MainGame.disposeScreen();
        MainGame.getInstance().setScreen(this);

        start();
    }


    /**
     * Called once the table is the engine's screen, before the bet screen is shown: a fresh stage replaces the
     * one of the screen before (the lobby), as {@code Navigator.initStage} does for the slot games.
     */
    protected void start() {
        applyGuiState();
    }

    public int getGameState() {
        return gameState;
    }

    protected void setupBoard() {
    }

    protected void setupControls() {
    }

    public int getNumberValue(int i) {
        // Returns -1 for a number with no value.
        if (valueByNumber.containsKey(i)) return valueByNumber.get(i);
        return -1;
    }

    @Override
    public void bindSession(Response result) {
        gameData = result;
        applyGameData(gameData);
    }

    /**
     * Применяет данные сессии; без данных заново входит в игру.
     */
    private void applyGameData(Response result) {
        // Null session data leaves nothing to apply, so the game is entered again through
        // resumeGame.
        if (result != null) {
            gameState = result.gameStep;
            ballNumbers = SymbolIds.toIntArray(result.advertText);
            spinPending = false;
            // Only the first number of the row label is the winning number.
            winningNumber = SymbolIds.toIntArray(result.rowLabel)[0];
            bets.clear();
            totalWin = result.prize;
            if (result.allBets != null) {
                // Keys arrive as strings, as Gson writes map keys in sendTurn, so {"17":5}
                // restores a bet of 5 on index 17. One bad key drops every bet, so no partial set
                // is kept.
                try {
                    for (Map.Entry<String, Integer> e : result.allBets
                            .entrySet()) {
                        bets.put(Integer.parseInt(e.getKey()), e.getValue());
                    }
                } catch (NumberFormatException e) {
                    bets.clear();
                }
            }
            getOrCreateScreen();
        } else {
            resumeGame();
        }
    }

    public RouletteScreen getOrCreateScreen() {
        // Reuses the shown bet screen. Any other controller, such as a jackpot state, is replaced
        // by a new screen from the factory.
        if (screen instanceof RouletteScreen) {
            return (RouletteScreen) screen;
        }
        RouletteScreen screen = screenFactory.createScreen();
        screen.onTurretReset();
        showScreen(screen);
        return screen;
    }

    /**
     * Кнопка закрытия: завершает ход или выходит из игры.
     */
    @Override
    public void closeGame() {
        // From state 2, the turn is ended first and closeGame runs again from its callback. In
        // state 0, the game is re-entered with game id 0 before leaving: in verbose mode the
        // program exits, otherwise the lobby opens.
        if(getGameState()==2) {
            endTurn(new Callback()
            {
                @Override
                public void run()
                {
                    closeGame();
                }
            });
        }
        else if(getGameState()==0)
        {
            enterGame(new Callback()
            {
                @Override
                public void run()
                {
                    if (GameSettings.verbose)
                    {
                        System.exit(0);
                    }
                    else
                    {
                        leave();
                        LobbyManager.openLobby();
                    }
                }
            });
        }
        else LoginManager.showError("unknown game state in btnClose: "+getGameState());
    }

    /**
     * Sends gameenter for the current game id, then sets the balance from the answer and applies
     * it as session data.
     */
    private void resumeGame() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("action", "gameenter");
        m.put("gameid", "" + gameId);
        // onEvent keeps the response, and onDone acts on it after onResponse has freed the request
        // slot.
        GameEventListener listener = new GameEventListener() {
            Response response;

            @Override
            public void onEvent(Object... args) {
                response = (Response) args[0];
            }

            @Override
            public void onDone() {
                setBalance(response.credit);
                applyGameData(response);
            }
        };
        sendRequest(m, listener);
    }

    /**
     * Отправляет мои ставки серверу (ход).
     */
    public void sendTurn() {
        // The state goes to 2 before the request, so a second call before endTurn throws.
        if(gameState!=0) throw new RuntimeException("game turn: state = "+gameState);
        gameState = 2;

        Map<String, String> request = new HashMap<String, String>();
        request.put("action", "turn");
        request.put("gameid", "" + gameId);
        // Gson writes the Integer keys as strings, so bets {17=5, 3=10} are sent as
        // {"17":5,"3":10}, in the map's own order.
        request.put("params", gson.toJson(bets));
        GameEventListener listener = new GameEventListener() {
            Response response;
            @Override
            public void onEvent(Object... args) {
                response = (Response) args[0];
            }

            @Override
            public void onDone() {
                winningNumber = SymbolIds.toIntArray(response.rowLabel)[0];
                setBalance(response.credit);
                prize = response.prize;
                // ballNumbers is reset first, so an empty or malformed advertText leaves it null.
                ballNumbers = null;
                spinPending = false;
                if (!SymbolIds.isEmpty(response.advertText))
                    try {
                        ballNumbers = SymbolIds.toIntArray(response.advertText);
                    } catch (NumberFormatException e) {
                        // malformed numbers are ignored
                    }
                // Only a shown RouletteScreen receives the result; with another controller, the
                // result is only stored.
                if (screen instanceof RouletteScreen)
                    ((RouletteScreen) screen).onSpinResult(response);
            }
        };
        sendRequest(request, listener);
    }

    protected void endTurn(final Callback next) {
        // Outside state 2, an error is reported, nothing is sent, and next does not run.
        if (gameState != 2) {
            SymbolIds.debugBreak();
            reportError("wrong game state");
        } else {
            Map<String, String> requestBody = new HashMap<String, String>();
            requestBody.put("action", "turnend");
            GameEventListener listener = new GameEventListener() {
                Response response;

                @Override
                public void onEvent(Object... args) {
                    response = (Response) args[0];
                }

                @Override
                public void onDone() {
                    // The state is back to 0 before next runs, so next may call enterGame or start
                    // another turn.
                    gameState = 0;
                    if (next != null)
                        next.run();
                }
            };
            sendRequest(requestBody ,listener);
        }
    }

    public void enterGame(final Callback next) {
        if (gameState != 0) {
            SymbolIds.debugBreak();
            reportError("wrong game state");
        } else {
            final Map<String, String> request = new HashMap<String, String>();
            request.put("action", "gameenter");
            // Unlike resumeGame, the game id sent here is 0.
            request.put("gameid", "" + 0);
            GameEventListener listener = new GameEventListener() {
                Response response;

                @Override
                public void onEvent(Object... args) {
                    response = (Response) args[0];
                }

                @Override
                public void onDone() {
                    gameState = 0;
                    // The answer is kept for the lobby.
                    LobbyManager.lastResult = response;
                    setBalance(response.credit);
                    if (next != null)
                        next.run();
                }
            };
            sendRequest(request, listener);
        }
    }

    /**
     * Отправляет запрос; слушатель получит ответ в {@link #onResponse(Response)}.
     */
    private void sendRequest(Map<String, String> m, GameEventListener listener) {
        // Only one request may be pending; a second call before the answer throws.
        if (callback != null) throw new RuntimeException("_requestCallback is not null");
        Network.send(m);
        callback = listener;
    }

    @Override
    public void onResponse(Response response) {
        if (callback != null) {
            // The listener is cleared after onEvent and before onDone, so onDone can send the next
            // request without tripping the pending check; closeGame's chain relies on this.
            GameEventListener callback = this.callback;
            callback.onEvent(response);
            this.callback = null;
            callback.onDone();
        }
    }

    //accessors
    public BetRules getRules() {
        return rules;
    }

    public int getWinningNumber() {
        return winningNumber;
    }

    public int getBalance() {
        // The balance lives in MainGame.credit, shared with the rest of the client, in units that
        // creditPrice converts to credits.
        return MainGame.credit;
    }

    public void setBalance(int balance) {
        MainGame.credit = balance;
        if (screen instanceof RouletteScreen)
            ((RouletteScreen) screen).updateBalanceLabel();
    }

    public int getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(int winnings) {
        totalWin = winnings;
        if (screen instanceof RouletteScreen)
            ((RouletteScreen) screen).updateWinLabel();
    }

    public int getPrize() {
        return prize;
    }

    public int getBetTotal() {
        // The sum is in credits, and 0 with no bets.
        int total = 0;
        for (Integer value : bets.values()) {
            total += value;
        }
        return total;
    }

    public int getChipUnit() {
        // The chip selector's value while the bet screen is shown, otherwise 1.
        if (screen instanceof RouletteScreen) {
            return ((RouletteScreen) screen).chipSelector.getSelectedValue();
        }
        return 1;
    }

    @Override
    protected void onWidgetClick(String widgetId) {
        // Fullscreen is handled here whichever controller is shown; any other click goes to the
        // current controller.
        if (RouletteScreen.fullscreenButton.equalsIgnoreCase(widgetId)) {
            fullscreenAction.run();
        } else if (screen != null) {
            screen.handleMessage(widgetId);
        }
    }

    protected void setupListeners() {
    }

    /**
     * Сопоставляет цветовые области раскладки фишек с индексами ставок.
     */
    protected void restoreChips() {
        // Colours with no bet index, where getIndexFor returns -1, are skipped.
        Map<Integer, Rect> colorBounds = chipLayout.findColorBounds();
        for (Integer color : colorBounds.keySet()) {
            int index = getIndexFor(color);
            if (index >= 0) {
                chips.put(index, colorBounds.get(color));
            }
        }
    }

    /** Leaves the table: its sounds stop and its pack is let go. */
    protected void leave() {
        releaseStage();
    }

    /** A state the table cannot be in: shown as an error (which ends the program in verbose mode). */
    protected void reportError(String text) {
        unloadScene(text);
    }

    /** The names the table's controllers use for the GUI helpers. */
    public void show(String name) {
        showWidget(name);
    }

    public boolean setText(String name, String text) {
        return setWidgetText(name, text);
    }

    public AnimWidget findAnim(String name) {
        return getAnimWidget(name);
    }

    public AnimWidget getAnim(String name) {
        return getAnimWidget(name);
    }

    public void setButtonEnabled(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    public int getIndexFor(int color) {
        // The colour is shifted left 8 bits and its low byte set to 0xff before the key is built,
        // so 0x123456 looks up Color(0x123456ff).
        Integer i = indexByNumber.get(new Color(color << 8 | 0xff));
        return (i != null) ? i : -1;
    }
}
