/*
 * Runs the lobby menu: buildMenu loads the MAIN or MAIN2 scene and shows one menu button per
 * configured section. A menu click switches to lobby mode and opens a section scene, whose slot
 * buttons are shown only for playable games. A slot click launches that game. Page, mode and
 * selected key are static, so they carry over between instances, and resetModes sets page and mode
 * back to the main menu. Each frame, update refreshes the balance and, in lobby mode, drives the
 * preview animation of the focused slot button while the section's preview assets load in the
 * background; closeLobby releases those assets and restores the menu.
 */
package app.lobby;

import app.audio.AssetPack;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.InputState;
import app.client.MainGame;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.net.Response;
import app.screen.GuiScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;
import app.ui.AnimWidget;
import app.ui.ButtonActor;
import app.ui.style.PlainTextStyle;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MenuScreen extends GuiScreen implements LobbyCallbacks {

    // -- Menu state singletons --
    public static final int MENU_MAIN = 1;
    public static final int MENU_MAIN2 = 2;
    /**
     * Current menu page: 1 = "MAIN" scene, 2 = "MAIN2" scene
     */
    private static int menuPage = MENU_MAIN;
    /**
     * Current UI mode: 1 = menu interaction, 2 = lobby (game list) interaction
     */
    private static int mode2 = MENU_MAIN2;
    /**
     * Key of the currently selected section in menu mode
     */
    private static String menuKey = "";
    private static Class<?> screenClass = SlotLobbyScreen.class;
    /**
     * Preview asset pack of the open section. It is non-null only between loadSectionScene and
     * closeLobby, and loadSectionScene keeps an existing pack rather than replacing it.
     */
    public AssetPack lobbyRoom;
    /**
     * Current section scene name (from menu key mapping)
     */
    protected String currentSection = "";
    /**
     * True once the lobby preview assets are loaded
     */
    protected boolean lobbyReady;
    /**
     * Time in milliseconds of the last "tv" sound, so the sound replays at most once every 6800 ms
     * while a slot button stays focused.
     */
    private long lastTvTime = 0L;
    private ButtonActor activeSlot = null;
    /**
     * Preview animation currently shown; it is hidden before another takes its place, so at most
     * one is visible.
     */
    private AnimWidget activeAnim = null;

    public static Response pendingResponse;

    /**
     * Creates the menu screen and builds the menu scene.
     */
    public MenuScreen() {
        // Uses the shared lobby pack as the stage. shouldDisposeStage returns false, so disposing
        // this screen leaves that pack loaded.
        stage = ScreenConstants.lobbyPack;
        buildMenu();
    }

    /**
     * Resets the menu page and the UI mode to the main menu.
     */
    public static void resetModes() {
        menuPage = MENU_MAIN;
        mode2 = MENU_MAIN;
    }

    @Override
    public void dispose() {
        stopAllSounds();
        super.dispose();
    }

    @Override
    public void update() {
        super.update();
        // Balance is shown in credits as credit divided by creditPrice, e.g. credit 500 at price 5
        // shows 100.
        setWidgetText("balance", "" + MainGame.credit / MainGame.creditPrice);
        // Polls the section pack each frame. lobbyReady turns true once update reports loading
        // done, and only loadSectionScene sets it back to false when it starts a new pack.
        if (lobbyRoom != null && !lobbyReady && lobbyRoom.update()) lobbyReady = true;

        // Preview handling runs only in lobby mode; any other focus hides the preview window and
        // the current animation.
        if (MenuScreen.mode2 == MENU_MAIN2) {
            if (getGuiState().focusedWidget != null && getGuiState().focusedWidget instanceof ButtonActor) {
                ButtonActor btn = (ButtonActor) getGuiState().focusedWidget;
                // A preview needs loaded assets and an enabled button. Section 17 opened without a
                // menu click disables its slot buttons, so those never preview.
                if (btn.name.startsWith("button_slot_") && lobbyReady && btn.enabled) {

                    if (System.currentTimeMillis() > lastTvTime + 6800L) {
                        playSound("tv");
                        lastTvTime = System.currentTimeMillis();
                    }

                    widgets.get("preview_window").visible = true;

                    // Strips the 12-character "button_slot_" prefix. Outside section "21", a key
                    // containing "_int" loses its last four characters, so
                    // "button_slot_crazymonkey_int" maps to the "anim_slot_crazymonkey" widget.
                    String key = btn.name.substring(12);
                    if (key.contains("_int") && !currentSection.equals("21")) {
                        key = key.substring(0, key.length() - 4);
                    }
                    // The "crazymonkey_igs" slot shares the crazymonkey animation widget.
                    if (key.equals("crazymonkey_igs")) {
                        key = "crazymonkey";
                    }
                    AnimWidget anim = (AnimWidget) widgets.get("anim_slot_" + key);

                    if (anim != null) {
                        if (activeAnim != null) activeAnim.visible = false;
                        activeAnim = anim;
                        anim.visible = true;

                        // A one-frame animation counts as not yet expanded, and its single frame
                        // becomes the position template for frames built from the lobby pack.
                        // After the rebuild the length is no longer one unless exactly one name
                        // matched, so the expansion normally runs once per widget.
                        if (anim.frames.length == 1) {

                            AnimWidget.AnimFrame frame = anim.frames[0];
                            // The template x is remapped (538 to 528, 508 or 513 to 518) before
                            // the new frames copy it.
                            if (frame.x == 538) frame.x = 528;
                            if (frame.x == 508 || frame.x == 513) frame.x = 518;
                            anim.frameMillis = 8;

                            Map<String, String> regionMap = new HashMap<>();
                            for (Map.Entry<String, PlainTextStyle> e : lobbyRoom.getManifest().textures.entrySet()) {
                                // Matches manifest nicknames made of the key followed by two
                                // digits. The "+" applies to the key's last character, so that
                                // character may repeat, and the key itself is read as regex text.
                                String rg = "^button_slot_" + key + "+[\\d]{2}";
                                if (e.getValue().nickname.matches(rg)) {
                                    regionMap.put(e.getValue().nickname, e.getKey());
                                }
                            }

                            // The array is sized by the match count and filled from 01 upward, so
                            // names must run 01..N without gaps or some entries stay null; e.g.
                            // matches 01, 02 and 03 give three frames.
                            anim.frames = new AnimWidget.AnimFrame[regionMap.size()];

                            for (int i = 1; i <= regionMap.size(); i++) {
                                String nickname = "button_slot_" + key + String.format("%02d", i);
                                String mapKey = regionMap.get(nickname);
                                Texture textureRegion = lobbyRoom.findTextureByKey(mapKey);
                                if (textureRegion != null) {
                                    anim.frames[i - 1] = new AnimWidget.AnimFrame(frame, textureRegion);
                                }
                                // An atlas region found for the same key overwrites the texture
                                // frame set just above.
                                TextureAtlas.AtlasRegion atlasRegion = lobbyRoom.findRegionByKey(mapKey);
                                if (atlasRegion != null) {
                                    anim.frames[i - 1] = new AnimWidget.AnimFrame(frame, atlasRegion);
                                }
                            }
                        }

                    }

                } else {
                    Widget previewSprite = widgets.get("preview_window");
                    if (previewSprite != null) previewSprite.visible = false;
                    if (activeAnim != null) activeAnim.visible = false;

                }

            } else {
                Widget previewSprite = widgets.get("preview_window");
                if (previewSprite != null) previewSprite.visible = false;
                if (activeAnim != null) activeAnim.visible = false;

            }
        }

        // Key code 35 closes the open section, but only in lobby mode.
        if (InputState.isJustPressed(35) && MenuScreen.mode2 == MENU_MAIN2) {
            closeLobby();
        }

        if (GameSettings.skipIntro) {
        }
    }

    /**
     * Build the menu by loading the appropriate scene and hiding all menu buttons.
     */
    public void buildMenu() {
        // Any other menuPage value loads no scene.
        switch (menuPage) {
            case MENU_MAIN:
                loadScene("MAIN", true);
                break;
            case MENU_MAIN2:
                loadScene("MAIN2", true);
                break;
        }

        // Hides menubutton_0..39 and ugol_0..39, then shows only the menu buttons named after a
        // configured section key; the ugol widgets stay hidden.
        for (int i = 0; i < 40; i++) {
            setWidgetVisible("menubutton_" + i, false);
            setWidgetVisible("ugol_" + i, false);
        }
        // the sections of the game config decide which menu buttons are offered
        for (String section : GameRegistry.sectionGames.keySet()) {
            setWidgetVisible("menubutton_" + section, true);
        }
    }

    /**
     * Opens the section selected by menuKey; for section 17 fromMenu sets the
     * visibility and enabled state of the slot buttons.
     */
    private void showScene(boolean fromMenu) {
        // menuKey must be numeric. A NumberFormatException propagates to onWidgetClick, which
        // swallows it.
        int num = Integer.parseInt(menuKey);
        // Keys 1 to 18 open the section scene of the same number.
        if (num >= 1 && num <= 18) {
            // Reached without a menu click, section 17 resets the shared animation start time and
            // its slot buttons end up hidden and disabled. From a menu click they are shown,
            // enabled, then filtered by playability.
            if (num == 17 && !fromMenu) AnimWidget.startMillis = System.currentTimeMillis();
            loadSectionScene(menuKey);
            if (num == 17) {
                Collection<Widget> values = this.widgets.values();

                for (Widget widget : values) {
                    if (widget instanceof ButtonActor && ((ButtonActor) widget).name.startsWith("button_slot_")) {
                        widget.visible = fromMenu;
                        widget.enabled = fromMenu;
                    }
                }
                if (fromMenu) refreshSlotButtons();
            }

            return;
        }

        // Keys 19 and 20 load no scene and only switch back to menu mode.
        if (num == 19 || num == 20) {
            mode2 = MENU_MAIN;
            return;
        }
        // Keys 21 to 27 open scenes under other numbers. For example, key 22 loads section 21, the
        // one section where "_int" keys keep their suffix in update.
        if ("21".equals(menuKey)) {
            loadSectionScene("19");
        }
        if ("22".equals(menuKey)) {
            loadSectionScene("21");
        }
        if ("23".equals(menuKey)) {
            loadSectionScene("22");
        }
        if ("24".equals(menuKey)) {
            loadSectionScene("23");
        }
        if ("25".equals(menuKey)) {
            loadSectionScene("20");
        }
        if ("26".equals(menuKey)) {
            loadSectionScene("24");
        }
        if ("27".equals(menuKey)) {
            loadSectionScene("25");
        }
    }

    /**
     * Loads the section scene, starts loading its lobby preview assets if none are loaded,
     * and refreshes the slot button visibility.
     */
    protected void loadSectionScene(String sceneName) {
        // The scene always reloads, but a pack is requested only when none is held. So
        // currentSection and the pack stay those of the first section opened until closeLobby
        // clears them.
        loadScene("SLOT" + sceneName + "_SCENE1", true);

        if (this.lobbyRoom == null) {
            currentSection = sceneName;
            String mappedName = currentSection;
            // Sections 20, 22 and 23 use packs lobby7, lobby8 and lobby10; any other section uses
            // "lobby" plus its own name, e.g. section 5 loads lobby5.
            switch (mappedName) {
                case "20":
                    mappedName = "7";
                    break;
                case "22":
                    mappedName = "8";
                    break;
                case "23":
                    mappedName = "10";
                    break;
            }
            lobbyRoom = AssetPack.getPack("lobby" + mappedName);
            lobbyRoom.startLoading();
            // Previews wait until update sees this pack finish loading.
            this.lobbyReady = false;
        }
        refreshSlotButtons();

    }

    private void refreshSlotButtons() {

        // Shows a slot button only when isSlotPlayable accepts the id after "button_slot_"; the
        // enabled state is left unchanged.
        for (Widget w : this.widgets.values()) {
            if (w instanceof ButtonActor) {
                ButtonActor b = (ButtonActor) w;
                if (b.name.startsWith("button_slot_")) {
                    String gameId = slotGameIdOf(b.name);
                    b.visible = isSlotPlayable(gameId);
                }
            }
        }
    }

    private String slotGameIdOf(String widgetName) {
        return widgetName.substring(12);
    }

    /**
     * Closes the current section, unloads its lobby assets and restores the menu.
     */
    protected void closeLobby() {
        currentSection = "";

        if (lobbyRoom == null) {
            buildMenu();
            mode2 = MENU_MAIN;
            return;
        }
        // Cancels loading, then blocks the calling thread, polling update every 100 ms until the
        // pack reports ready or a negative progress. An interrupt ends the wait early, and the
        // pack is still disposed.
        lobbyRoom.cancelLoading();
        try {
            while (!lobbyRoom.isReady() && lobbyRoom.getProgress() >= 0) {
                lobbyRoom.update();
                Thread.sleep(100);
            }
        } catch (InterruptedException ignored) {
        }
        lobbyRoom.dispose();
        lobbyRoom = null;
        // Rebuilds the menu scene and returns to menu mode. System.gc only requests a collection.
        buildMenu();
        mode2 = MENU_MAIN;
        System.gc();
    }

    /**
     * Shows and enables every slot button, hides those that are not playable, and hides
     * eroticseries_intro, which must exist or the last line throws.
     */
    private void showAllSlots() {
        for (String key : widgets.keySet()) {
            if (key == null || !key.startsWith("button_slot_")) continue;

            widgets.get(key).visible = true;
            widgets.get(key).enabled = true;
        }
        refreshSlotButtons();
        widgets.get("eroticseries_intro").visible = false;
    }

    @Override
    protected void onWidgetClick(String name) {
        // Close is checked in every mode and does not return, so the click still passes through
        // the mode checks below.
        if ("button_close".equalsIgnoreCase(name)) {
            MainGame.resetGame();
            LoginManager.setMessage("disconnected");
        }

        if (MenuScreen.mode2 == MENU_MAIN) {
            // Either arrow toggles between the two menu pages and rebuilds the menu.
            if ("left_btn".equalsIgnoreCase(name) || "right_btn".equalsIgnoreCase(name)) {
                playSound("betpress");
                if (MenuScreen.menuPage == MENU_MAIN) {
                    MenuScreen.menuPage = MENU_MAIN2;
                } else {
                    MenuScreen.menuPage = MENU_MAIN;
                }
                buildMenu();
            }

            if (name.startsWith("menubutton_")) {
                playSound("betpress");
                // Drops the 11-character "menubutton_" prefix, so "menubutton_17" sets menuKey
                // "17". The mode switches to lobby before showScene runs.
                String key = name.substring(11);
                try {
                    MenuScreen.menuKey = key;
                    MenuScreen.mode2 = MENU_MAIN2;
                    showScene(true);
                } catch (NumberFormatException ignore) {
                }
            }
        } else if (MenuScreen.mode2 == MENU_MAIN2) {
            if ("x_back".equalsIgnoreCase(name)) {
                closeLobby();
                stopSound("intro");
            }
            if (name.startsWith("button_slot_")) {
                playSound("openuser");
                String gameIdOfIndex = name.substring(12);
                // The id after "button_slot_" is looked up as a login pack, and a missing
                // definition throws instead of being skipped.
                GameDef def = GameRegistry.getGameByLoginPack(gameIdOfIndex);
                if (def == null) throw new RuntimeException("game def [" + gameIdOfIndex + "] not found");

                stopAllSounds();
                LobbyManager.close();
                // The game is launched by its definition name, with no server response and no
                // callback.
                MenuScreen.launchGameWithCallback(def.name, null, null);
            }
        }

    }

    /**
     * Unlike SlotLobbyScreen.isSlotPlayable, this ignores downloadEnabled and def.button and
     * requires the pack to exist locally.
     */
    private boolean isSlotPlayable(String gameIdOfIndex) {
        GameDef def = GameRegistry.getGameByLoginPack(gameIdOfIndex);
        if (def == null) return false;
        return (!def.isUnavailable() && AssetPack.exists(def.packName));
    }

    public static boolean isLobbyLoaded() {
        return ScreenConstants.lobbyPack != null;
    }

    public static void launchGame(String gameName, Response response) {
        launchGameWithCallback(gameName, response, null);
    }

    public static void launchGameWithCallback(String gameName, Response response, final Callback callback) {
        // The registry lookup uses the lowercased name, and the same lowercased name is passed on
        // to startGame.
        gameName = gameName.toLowerCase();
        GameDef def = GameRegistry.getGameByName(gameName);

        if (def == null) {
            LoginManager.showError("game def not found for: " + gameName);
            return;
        }

        String packName = def.packName;

        // With downloads enabled the pack need not exist yet; otherwise a missing pack only shows
        // an error and nothing starts.
        if (GameSettings.downloadEnabled || AssetPack.exists(packName)) {
            // Games flagged lobbyUnload dispose the shared lobby pack and null it first, after
            // which isLobbyLoaded returns false.
            if (def.lobbyUnload && ScreenConstants.lobbyPack != null) {
                ScreenConstants.lobbyPack.dispose();
                ScreenConstants.lobbyPack = null;
            }
            ScreenConstants.startGame(gameName, packName, response, callback);
        } else {
            LoginManager.showError("pack [" + packName + "] for game [" + gameName + "] does not exist!");
        }
    }

    public static void setScreenClass(Class<?> clazz) {
        screenClass = clazz;
    }

    @Override
    protected boolean shouldDisposeStage() {
        return false;
    }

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
}
