/*
 * Runs the slot lobby as a state machine held in state. Clicks are routed by the current
 * LobbyState, and onResponse acts only while a request state waits for a reply. From the root
 * scene the player can switch main page, open a section whose slot buttons are filtered by
 * playability, set the credit price in options, or view info; a slot click hands the game to
 * LobbyManager. On construction, a pending lose-bonus result shows either a pay-limit message or a
 * prize message that leads into the three-wheel flow, where each wheel is spun through a server
 * request. Page, section and last selected slot are static, so a new instance reopens the last
 * section with that slot highlighted.
 */
package app.lobby;

import app.audio.AssetPack;
import app.client.BetSelector;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.InputState;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.screen.GuiScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;
import app.ui.AlignedActor;
import app.ui.AnimWidget;
import app.ui.ButtonActor;
import app.ui.SpriteActor;
import app.ui.style.PlainTextStyle;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main lobby/menu screen for the game.
 * Displays game categories, slot game buttons with preview animations,
 * and handles lose-bonus / wheel-of-fortune / credit-price flows.
 */
public class SlotLobbyScreen extends GuiScreen implements ResponseListener, LobbyCallbacks {

    // -- Menu state singletons --
    /** Current main scene page, toggled by the left/right buttons */
    private static int menuPage = 1;
    /**
     * Sum of prizes from wheel responses, shown after the third spin.
     */
    private int totalWin;
    /**
     * Wheel of the pending request (1 small, 2 medium, 3 big), read when its response arrives.
     */
    private int wheelId;
    /**
     * Wheels already requested. Their buttons stay disabled after each spin, and a size of three
     * triggers the summary.
     */
    private List<Integer> pickedIds = new ArrayList();
    /**
     * Static, so a new screen reopens this section; empty means no section is open.
     */
    private static String sectionName = "";
    /**
     * Name of the last slot button clicked; openSection gives that button the highlighted skin.
     */
    private static String selectedSlot = null;

    // -- Lobby preview state --
    protected AssetPack lobbyRoom;
    /** True once the lobby preview assets are loaded */
    protected boolean lobbyReady;

    /**
     * Preview animation currently visible; it is hidden before another is shown.
     */
    private AnimWidget activeAnim = null;

    // -- Credit price picker --
    protected BetSelector creditPicker;

    // -- FSM state for menu flow --
    private LobbyState state = LobbyState.ROOT;

    @Override
    public void onShow() {
    }

    @Override
    public void hasScroll() {
    }

    @Override
    public void isControlDown() {
    }

    @Override
    public void isAltDown() {
    }

    /**
     * FSM states for the lobby menu.
     */
    public static enum LobbyState {
        ROOT, SECTION, INFO,
        LB_MSG_PRIZE, LB_WHEEL, FW_REQUEST, FW_WIN_MSG,
        LB_MSG_PAYLIMIT,
        CREDIT_PRICE, CP_REQUEST
    }

    /**
     * Creates the lobby screen, starts the ambient sound, opens the last-viewed section if applicable,
     * and checks for pending lose-bonus responses to show appropriate popups.
     */
    public SlotLobbyScreen() {
        // The shared lobby pack is the stage, and shouldDisposeStage returning false keeps it
        // loaded when this screen is disposed.
        stage = ScreenConstants.lobbyPack;
        showMain();
        playSoundLooped("ambient", true);
        // Reopens the section that was open when the previous screen closed. This runs before the
        // lose-bonus check, so a bonus popup scene loads after it.
        if (!SymbolIds.isNullOrEmpty(sectionName))
            openSection(sectionName);
        // Wheel totals and picks start fresh for each screen instance.
        totalWin = 0;
        pickedIds.clear();
        // A pending free count takes priority over a low balance. With neither, the screen stays
        // in ROOT or in the reopened SECTION.
        if (LobbyManager.lastResult != null)
            if (LobbyManager.lastResult.freeCount > 0) {
                loadScene("LOSTBONUS", false);
                showWidget("losebonuspaylimit");
                showWidget("losebonuspaylimit_lb");
                showWidget("losebonuspaylimit_btn");
                // The amount is shown in credits, e.g. freeCount 300 at creditPrice 3 shows 100.
                setWidgetText("losebonuspaylimit_lb", "" + LobbyManager.lastResult.freeCount / MainGame.creditPrice);
                state = LobbyState.LB_MSG_PAYLIMIT;
            } else if (LobbyManager.lastResult.lowBalance > 0) {
                // A tenth of lowBalance, then shown in credits: lowBalance 500 at creditPrice 5
                // shows 10.
                int i = LobbyManager.lastResult.lowBalance / 10;
                loadScene("LOSTBONUS", false);
                showWidget("10per_casino_bonus");
                showWidget("lb_10per_bonus");
                showWidget("10per_casino_bonus_btn");
                setWidgetText("lb_10per_bonus", "" + i / MainGame.creditPrice);
                state = LobbyState.LB_MSG_PRIZE;
            }
    }

    private void showMain() {
        // Scene names are MAIN1 or MAIN2, taken from the static page.
        loadScene("MAIN" + menuPage, true);
    }

    @Override
    protected void onWidgetClick(String name) {
        String sound = "betpress";
        // Close, exit and fullscreen work in every state. All other clicks are routed by state,
        // and states without a case (the request states and FW_WIN_MSG) ignore them.
        if ("button_close".equalsIgnoreCase(name) || "button_exit".equalsIgnoreCase(name)) {
            MainGame.resetGame();
            LoginManager.setMessage("disconnected");

        } else if ("btn_fullscreen".equalsIgnoreCase(name)) {
            MainGame.toggleFullscreen();

        } else {
            switch (state) {
                case ROOT:
                    if (name.equalsIgnoreCase("button_left") || name.equalsIgnoreCase("button_right")) {
                        if (menuPage == 1)
                            menuPage = 2;
                        else
                            menuPage = 1;
                        showMain();
                    } else {
                        if (name.toLowerCase().startsWith("section_")) {
                            sound = "snd_button_series";
                            // The part after the 8-character "section_" prefix, lowercased, is the
                            // section name, e.g. "Section_Classic" opens "classic".
                            openSection(name.toLowerCase()
                                    .substring(8));
                        } else if (name.equalsIgnoreCase("btn_options")) {
                            showOptions();
                        } else if ("btn_help".equalsIgnoreCase(name)) {
                            showInfo();
                        }
                    }
                    break;

                case SECTION:
                    if ("x_back".equalsIgnoreCase(name)) {
                        leaveSection();
                        stopSound("intro");
                    }
                    // A missing or unavailable definition throws rather than being ignored.
                    // Otherwise the clicked name is kept for highlighting, and LobbyManager is
                    // closed and reopened with the game name and no response.
                    if (name.startsWith("button_slot_")) {
                        sound = "snd_button_game";
                        String gameIdOfIndex = name.substring(12);
                        GameDef def = GameRegistry.getGameByLoginPack(gameIdOfIndex);
                        if (def == null || def.isUnavailable())
                            throw new RuntimeException("game def [" + gameIdOfIndex + "] not found");
                        selectedSlot = name;
                        stopAllSounds();
                        LobbyManager.close();
                        LobbyManager.open(def.name, null);
                    }

                    break;
                case LB_MSG_PRIZE:
                    // Dismissing the prize message reveals the three wheels, their buttons and the
                    // back control, and moves to LB_WHEEL.
                    if ("10per_casino_bonus_btn".equalsIgnoreCase(name)) {
                        setWidgetVisible("10per_casino_bonus", false);
                        setWidgetVisible("lb_10per_bonus", false);
                        setWidgetVisible("10per_casino_bonus_btn", false);
                        showWidget("lostbonus_back");
                        showWidget("button_wheel_small");
                        showWidget("button_wheel_medium");
                        showWidget("button_wheel_big");
                        showWidget("wheel_big");
                        showWidget("wheel_medium");
                        showWidget("wheel_small");
                        showWidget("back_x_lb");
                        showWidget("losearrow");
                        state = LobbyState.LB_WHEEL;
                    }
                    break;
                case LB_WHEEL:
                    // Maps the three wheel buttons to ids 1, 2 and 3; -1 means no wheel was
                    // clicked.
                    int wheelType = -1;
                    if ("button_wheel_small".equalsIgnoreCase(name))
                        wheelType = 1;
                    if ("button_wheel_medium".equalsIgnoreCase(name))
                        wheelType = 2;
                    if ("button_wheel_big".equalsIgnoreCase(name))
                        wheelType = 3;
                    // back_x_lb leaves the wheel flow without spinning.
                    if ("back_x_lb".equalsIgnoreCase(name)) {
                        showMain();
                        state = LobbyState.ROOT;
                    }
                    if (wheelType > 0) {
                        // All three buttons are disabled before the request so no second spin can
                        // start; the response timer re-enables only the unpicked ones.
                        disableWidget("button_wheel_small");
                        disableWidget("button_wheel_medium");
                        disableWidget("button_wheel_big");
                        requestWheel(wheelType);
                    }
                    break;
                case LB_MSG_PAYLIMIT:
                    if ("losebonuspaylimit_btn".equalsIgnoreCase(name)) {
                        showMain();
                        state = LobbyState.ROOT;
                    }
                    break;
                case CREDIT_PRICE:
                    if (name.equalsIgnoreCase("btn_value_plus")) {
                        // Plus and minus step the picker and refresh its label; nothing is sent
                        // until ok.
                        creditPicker.increase();
                        updateCreditPrice();
                    } else if (name.equalsIgnoreCase("btn_value_minus")) {
                        creditPicker.decrease();
                        updateCreditPrice();
                    } else if (name.equalsIgnoreCase("btn_value_ok")) {
                        sendCreditPrice();
                    } else if (name.equalsIgnoreCase("back_x")) {
                        showMain();
                        state = LobbyState.ROOT;
                    }
                    break;

                case INFO:
                    if ("x_back".equalsIgnoreCase(name)) {
                        showMain();
                        state = LobbyState.ROOT;
                    }
                    break;
                default:
                    break;
            }
        }
        // The sound plays after every click, even ones no case handled. It is "betpress" unless a
        // section or slot click replaced it.
        playSound(sound);
    }

    protected void showInfo() {
        loadScene("INFO", true);
        state = LobbyState.INFO;
    }

    protected void showOptions() {

        loadScene("OPTIONS", false);
        // The picker starts at the current credit price, and opening options switches to
        // CREDIT_PRICE.
        creditPicker = new BetSelector(MainGame.creditPrice);
        updateCreditPrice();
        state = LobbyState.CREDIT_PRICE;
    }

    protected void updateCreditPrice() {
        setWidgetText("credit_price", BetSelector.formatValue(creditPicker.getValue()));
    }

    protected void leaveSection() {
        // Section state is cleared before any disposal, so a later screen starts at the main
        // scene.
        sectionName = "";
        lobbyReady = false;
        if (this.lobbyRoom == null) {
            showMain();
            state = LobbyState.ROOT;
            return;
        }
        // Cancels loading, then blocks, calling update every 100 ms until the pack is ready or
        // reports negative progress. An interrupt cuts the wait short, and the pack is disposed
        // either way.
        this.lobbyRoom.cancelLoading();
        try {
            while (!this.lobbyRoom.isReady() && this.lobbyRoom.getProgress() >= 0) {
                this.lobbyRoom.update();
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
        }

        this.lobbyRoom.dispose();
        this.lobbyRoom = null;
        showMain();
        state = LobbyState.ROOT;
        System.gc();
    }

    public void openSection(String sceneName) {
        // Stored before the load, so it stays set if the scene does not exist; a false loadScene
        // leaves everything else unchanged.
        sectionName = sceneName;

        if (loadScene("SECTION_" + sectionName.toUpperCase(), false)) {
            // With no playable slot, the section is abandoned and the main scene returns.
            if (!refreshSlots()) {
                sectionName = "";
                showMain();
            } else {
                state = LobbyState.SECTION;
                // Highlights the previously chosen slot by swapping its skin name.
                for (Widget w : this.widgets.values()) {
                    if (w instanceof AlignedActor) {
                        AlignedActor b = (AlignedActor) w;
                        if (b.name.equals(selectedSlot)) {
                            b.skinName = "btn_lobby_game_highlighted";
                        }
                    }
                }

                // Preview assets load only when lobbyPrefix gives a non-empty name, as "lobby"
                // plus that prefix.
                if (!SymbolIds.isNullOrEmpty(lobbyPrefix(sceneName))) {

                    this.lobbyRoom = AssetPack.getPack("lobby" + lobbyPrefix(sceneName));
                    this.lobbyRoom.startLoading();
                    this.lobbyReady = false;
                }
            }
        }
    }

    // No section maps to a lobby prefix, so this always returns an empty string
    public String lobbyPrefix(String sceneName) {
        String s, switchStr = sceneName;
        switch (switchStr.hashCode()) {
        }
        s = "";

        return s;
    }

    private boolean refreshSlots() {
        boolean hasVisible = false;


        // Slot widgets are checked both as ButtonActor and as AlignedActor. The result is true
        // when at least one slot is playable, e.g. a section whose games are all unavailable
        // returns false.
        for (Widget w : this.widgets.values()) {
            if (w instanceof ButtonActor) {
                ButtonActor b = (ButtonActor) w;
                if (b.name.startsWith("button_slot_")) {
                    String gameId = slotGameId(b.name);
                    b.visible = isSlotPlayable(gameId);
                    if (b.visible)
                        hasVisible = true;
                }
            }
            if (w instanceof AlignedActor) {
                AlignedActor b = (AlignedActor) w;
                if (b.name.startsWith("button_slot_")) {
                    String gameId = slotGameId(b.name);
                    b.visible = isSlotPlayable(gameId);
                    if (b.visible)
                        hasVisible = true;
                }
            }
        }

        return hasVisible;
    }

    /**
     * Drops the 12-character "button_slot_" prefix; names shorter than that throw.
     */
    public static String slotGameId(String widgetName) {
        return widgetName.substring(12);
    }

    public static boolean isSlotPlayable(String gameId) {
        GameDef def = GameRegistry.getGameByLoginPack(gameId);
        if (def == null)
            return false;
        // Playable means a registered, available game that has a button and either downloads
        // enabled or its pack on disk.
        return (!def.isUnavailable() && def.button != null && (GameSettings.downloadEnabled || AssetPack.exists(def.packName)));
    }

    @Override
    public void update() {
        super.update();
        // Labels are rewritten every frame: a fixed organization line, the trader from the login
        // account, and the balance in credits.
        setWidgetText("lbl_org", "Организация: ООО \"Ромашка\"");
        setWidgetText("lbl_trader", "Трейдер: " + GameSettings.loginAccount);
        setWidgetText("lbl_balance", "" + MainGame.credit / MainGame.creditPrice);

        // Polls the preview pack; lobbyReady stays true until leaveSection clears it or
        // openSection starts a new pack.
        if (this.lobbyRoom != null && !this.lobbyReady && this.lobbyRoom.update()) {
            this.lobbyReady = true;
        }
        // Inside a section, the ACTION button leaves it; otherwise the focused slot's preview is
        // updated.
        if (this.state == LobbyState.SECTION)
            if (InputState.isPressed(ButtonIds.ACTION)) {
                leaveSection();
            } else {
                updatePreview();
            }
    }

    private void updatePreview() {

        // Only focus on an AlignedActor can show a preview; any other focus hides the preview
        // window and the current animation.
        if (getGuiState().focusedWidget != null && getGuiState().focusedWidget instanceof AlignedActor) {
            AlignedActor btn = (AlignedActor) getGuiState().focusedWidget;
            if (btn.name.startsWith("button_slot_") && this.lobbyReady && btn.enabled) {
                widgets.get("preview_window").visible = true;

                String key = btn.name.substring(12);
                // Outside section "21", an "_int" key loses its last four characters, and
                // "crazymonkey_igs" uses the crazymonkey animation.
                if (key.contains("_int") && !sectionName.equals("21")) {
                    key = key.substring(0, key.length() - 4);
                }
                if (key.equals("crazymonkey_igs"))
                    key = "crazymonkey";
                AnimWidget anim = (AnimWidget) widgets.get("anim_slot_" + key);

                if (anim != null) {
                    if (this.activeAnim != null)
                        this.activeAnim.visible = false;
                    this.activeAnim = anim;
                    anim.visible = true;

                    // A single-frame animation is expanded once. Its frame becomes the position
                    // template, x 538 moves to 528 and 508 or 513 to 518, and the frames are
                    // rebuilt from the pack at 8 ms each.
                    if (anim.frames.length == 1) {

                        AnimWidget.AnimFrame frame = anim.frames[0];
                        if (frame.x == 538)
                            frame.x = 528;
                        if (frame.x == 508 || frame.x == 513)
                            frame.x = 518;
                        anim.frameMillis = 8;

                        Map<String, String> regionMap = new HashMap<String, String>();
                        for (Map.Entry<String, PlainTextStyle> e : this.lobbyRoom.getManifest().textures.entrySet()) {
                            // Nicknames of the key plus two digits match; the "+" lets the key's
                            // last character repeat.
                            String rg = "^button_slot_" + key + "+[\\d]{2}";
                            if (((PlainTextStyle) e.getValue()).nickname.matches(rg)) {
                                regionMap.put(((PlainTextStyle) e.getValue()).nickname, e.getKey());
                            }
                        }

                        // Filled for indices 01..N, where N is the match count, so a gap in the
                        // numbering leaves null entries. An atlas region overrides a texture found
                        // under the same key.
                        anim.frames = new AnimWidget.AnimFrame[regionMap.size()];

                        for (int i = 1; i <= regionMap.size(); i++) {
                            String nickname = "button_slot_" + key + String.format("%02d", new Object[]{Integer.valueOf(i)});
                            String mapKey = regionMap.get(nickname);
                            Texture textureRegion = this.lobbyRoom.findTextureByKey(mapKey);
                            if (textureRegion != null)
                                anim.frames[i - 1] = new AnimWidget.AnimFrame(frame, textureRegion);
                            TextureAtlas.AtlasRegion atlasRegion = this.lobbyRoom.findRegionByKey(mapKey);
                            if (atlasRegion != null)
                                anim.frames[i - 1] = new AnimWidget.AnimFrame(frame, atlasRegion);
                        }


                    }
                }

            } else {
                Widget previewSprite = widgets.get("preview_window");
                if (previewSprite != null) {
                    previewSprite.visible = false;
                }
                if (this.activeAnim != null)
                    this.activeAnim.visible = false;
            }

        } else {
            Widget previewSprite = widgets.get("preview_window");
            if (previewSprite != null) {
                previewSprite.visible = false;
            }
            if (this.activeAnim != null)
                this.activeAnim.visible = false;
        }

    }

    /**
     * Records the wheel id, sends an "fw" action with that id as btnid, and waits in FW_REQUEST;
     * onResponse reads wheelId to choose the animation.
     */
    public void requestWheel(int id) {
        if (this.pickedIds.contains(id));
        this.pickedIds.add(id);
        this.wheelId = id;
        HashMap<String, String> req = new HashMap<String, String>();
        req.put("action", "fw");
        req.put("btnid", "" + id);
        Network.send(req);
        this.state = LobbyState.FW_REQUEST;
    }

    public void sendCreditPrice() {
        // Sends the picker value as cp and waits in CP_REQUEST; the price changes only if the
        // reply echoes it.
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("action", "credit_price");
        request.put("cp", "" + this.creditPicker.getValue());
        Network.send(request);
        this.state = LobbyState.CP_REQUEST;
    }

    /**
     * Handles the server responses to the wheel and credit price requests.
     */
    @Override
    public void onResponse(Response response) {
        // Responses that arrive in any other state are ignored.
        switch (this.state) {
            case FW_REQUEST:

                // The stop texture index is freeCount plus one, e.g. freeCount 2 on wheel 2 loads
                // "stop_medium_3".
                final int stopIndex = response.freeCount + 1;
                // Prizes accumulate for the summary, while credit is replaced by the server value.
                this.totalWin += response.prize;
                MainGame.credit = response.credit;

                String wheelSize = "";
                switch (this.wheelId) {
                    case 1:
                        wheelSize = "small";
                        break;

                    case 2:
                        wheelSize = "medium";
                        break;

                    case 3:
                        wheelSize = "big";
                        break;
                }
                // The spin animation "wheel_<size>_a" replays; after 1000 ms it is hidden and the
                // static wheel sprite shows the stop texture.
                final AnimWidget wheelAnim = getAnimWidget("wheel_" + wheelSize + "_a");
                wheelAnim.restart();
                wheelAnim.visible = true;
                final String finalWheelSize = wheelSize;
                addTimer(1000L, new Callback() {
                    @Override
                    public void run() {
                        wheelAnim.visible = false;

                        Widget finalSprite = SlotLobbyScreen.this.getWidget("wheel_" + finalWheelSize);
                        if (finalSprite != null && finalSprite instanceof SpriteActor) {
                            ((SpriteActor) finalSprite).loadTexture("stop_" + finalWheelSize + "_" + stopIndex);
                        }


                        // Back in LB_WHEEL, only wheels not yet in pickedIds are enabled, so after
                        // three spins none are.
                        SlotLobbyScreen.this.state = LobbyState.LB_WHEEL;


                        if (!SlotLobbyScreen.this.pickedIds.contains(Integer.valueOf(1)))
                            SlotLobbyScreen.this.enableWidget("button_wheel_small");
                        if (!SlotLobbyScreen.this.pickedIds.contains(Integer.valueOf(2)))
                            SlotLobbyScreen.this.enableWidget("button_wheel_medium");
                        if (!SlotLobbyScreen.this.pickedIds.contains(Integer.valueOf(3)))
                            SlotLobbyScreen.this.enableWidget("button_wheel_big");
                    }
                });

                // After the third pick, the 3000 ms timer shows the total win in credits, e.g.
                // prizes 30, 0 and 60 at creditPrice 3 show 30. FW_WIN_MSG has no click case, so
                // the 6000 ms timer is what returns to the main scene.
                if (this.pickedIds.size() >= 3) {

                    addTimer(3000L, new Callback() {
                        @Override
                        public void run() {
                            SlotLobbyScreen.this.showWidget("losebonus_check_win");
                            SlotLobbyScreen.this.showWidget("lb_lose_bonus");
                            SlotLobbyScreen.this.setWidgetText("lb_lose_bonus", "" + SlotLobbyScreen.this.totalWin / MainGame.creditPrice);
                            SlotLobbyScreen.this.showWidget("losebonus_ok");
                            SlotLobbyScreen.this.state = LobbyState.FW_WIN_MSG;
                        }
                    });

                    addTimer(6000L, new Callback() {
                        @Override
                        public void run() {
                            SlotLobbyScreen.this.returnToRoot();
                        }
                    });
                }
                break;

            case CP_REQUEST:
                // The price is accepted only if the server echoes the requested value; credit is
                // taken either way, and the screen returns to the main scene.
                if (response.creditPrice == this.creditPicker.getValue())
                    MainGame.creditPrice = response.creditPrice;
                MainGame.credit = response.credit;
                showMain();
                state = LobbyState.ROOT;

                break;
            default:
                break;
        }
    }

    /**
     * Shows the main scene and accepts root clicks again; the wheel summary timer ends the flow
     * here.
     */
    public void returnToRoot() {
        showMain();
        state = LobbyState.ROOT;
    }

    @Override
    protected boolean shouldDisposeStage() {
        return false;
    }

}
