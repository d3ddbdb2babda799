/*
 * Drives the client's main loop on the graphics framework: create sets up the GL log, the input
 * handler, painting and audio, and render runs once per frame. Each frame it dispatches network
 * responses, updates timing, input and stages, clears the screen, and then draws the current
 * screen or the default stage; any exception in the frame goes to LoginManager.showError. Static
 * fields hold shared state such as credit, bet and jackpot limits, and getInstance returns the
 * object that create stored. resetGame and showErrorScreen tear down the network, the jackpot
 * poller, the slot configs and the lobby, then show the login or an error screen.
 */
package app.client;

import app.audio.Mp3Sound;
import app.audio.WavSound;
import app.core.util.Point;
import app.core.util.SymbolIds;
import device.ssp.BanknoteValidator;
import app.gui.Painter;
import app.gui.Stage;
import app.lobby.LobbyManager;
import app.lobby.MainScreen;
import app.net.JackpotLimits;
import app.net.JackpotPoller;
import app.net.Network;
import app.net.ResponseListener;
import app.net.SlotConfig;
import app.screen.ErrorScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;
import app.ui.AnimWidget;

import com.badlogic.cgdx.Game;
import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.Graphics;
import com.badlogic.cgdx.Screen;
import com.badlogic.cgdx.backends.lwjgl.LwjglGraphics;
import com.badlogic.cgdx.backends.lwjgl.audio.OpenALAudio;
import com.badlogic.cgdx.graphics.Color;

import java.util.Locale;

public class MainGame extends Game {

    /**
     * Stays null until create runs, so getInstance, disposeScreen and the static screen helpers
     * need create to have run first.
     */
    private static MainGame instance;

    public static InputState inputHandler;
    public static long frameDeltaMs;
    private static long lastFrameTime;

    /**
     * volatile, so a write from one thread is seen by later reads on another; tickCount and
     * creditPrice are declared the same way.
     */
    public static volatile int credit = 0;
    public static volatile int tickCount = 0;
    public static int betLines = 1;
    public static int betPerLine = 1;
    public static volatile int creditPrice = 100;

    public static JackpotLimits jackpot1;
    public static JackpotLimits jackpot2;
    public static JackpotLimits jackpot3;
    public static JackpotLimits jackpot4;
    public static String screenName = "";
    /** Insurance balance of the player in cents, from the reply to leaving a game. */
    public static int insurance = 0;
    /** Name of the currency shown next to the amounts. */
    public static String currency = "";

    public static GamesConfig gamesConfig;
    private BanknoteValidator banknoteValidator;

    /**
     * Runs before create; while gamesConfig is still unassigned, the en_US translations are
     * loaded.
     */
    public MainGame() {
        Translations.loadTranslations(gamesConfig == null ? "en_US" : gamesConfig.locale);
    }

    public void create() {
        // Lets the JDK's HttpURLConnection send request headers it blocks by default.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        // Runs before the default locale becomes ROOT, so it tests the user's own locale. ROOT
        // then makes toLowerCase the same in every locale.
        checkLocaleCase();
        Locale.setDefault(Locale.ROOT);
        System.out.println("gl vendor: " + Gdx.gl.glGetString(7936));
        System.out.println("gl ver: " + Gdx.gl.glGetString(7938));
        System.out.println("FBO support: " + LwjglGraphics.supportsFBO());
        instance = this;
        lastFrameTime = System.currentTimeMillis();
        inputHandler = new InputState();
        Gdx.input.setInputProcessor(inputHandler);

        Painter.init();
        WavSound.defaultAudio = (OpenALAudio)Gdx.audio;
        Mp3Sound.defaultAudio = WavSound.defaultAudio;
        Graphics.DisplayMode displayMode = Gdx.graphics.getDesktopDisplayMode();
        // Example: on a 1920x1080 desktop with FBOs enabled, fullscreen becomes 1920x1080 and
        // windowed mode stays at 800x600.
        if(Painter.isFboEnabled() && GameSettings.useDesktopSize) {
            GameSettings.fullscreenWidth = displayMode.width;
            GameSettings.fullscreenHeight = displayMode.height;
        }

        System.out.println("desktop display mode: " + displayMode.width + "x" + displayMode.height);
        this.initAssets();
    }

    protected void initAssets() {
        ScreenConstants.init();
        SymbolIds.init();
    }

    /**
     * Does nothing when no port is set or a validator is already running, so calling it again does
     * not start a second one.
     */
    public void startBanknoteValidator() {
        if(!SymbolIds.isEmpty(GameSettings.banknotePort) && this.banknoteValidator == null) {
            System.out.println("startBanknoteValidator");
            this.banknoteValidator = new BanknoteValidator(GameSettings.banknotePort);
            this.banknoteValidator.start();
        }

    }

    public void stopBanknoteValidator() {
        if(this.banknoteValidator != null) {
            this.banknoteValidator.stop();
            this.banknoteValidator = null;
        }
    }

    /**
     * A screen that is not a ResponseListener leaves the previous listener registered. The old
     * screen is disposed before the framework switches to the new one.
     */
    @Override
    public void setScreen(Screen screen) {
        if(screen instanceof ResponseListener) {
            Network.setListener((ResponseListener)screen);
        }

        disposeScreen();
        super.setScreen(screen);
    }

    @Override
    public void render() {
        try {
            // Responses are handled before drawing, so the screen shows their effect in the same
            // frame.
            Network.dispatchResponses();
            if(this.banknoteValidator != null) {
                this.banknoteValidator.showError();
            }

            updateFrame();
            clearScreen();
            if(this.screen == null) {
                Stage.getDefault().render();
            } else {
                super.render();
            }

            // Lists every key code from 0 to 255 that is held; with left Shift down this shows
            // "Keys: 59 ".
            if(GameSettings.showKeyCodes) {
                String keys = "";

                for(int i = 0; i < 256; ++i) {
                    if(InputState.isPressed(i)) {
                        keys += i + " ";
                    }
                }

                Painter.getBatch().begin();
                Painter.drawText(null, 10, 10, "Keys: " + keys);
                Painter.getBatch().end();
            }
        } catch (Exception e) {
            LoginManager.showError(e.getClass().getName() + ": " + e.getMessage());
        }

    }

    private void updateFrame() {
        long now = System.currentTimeMillis();
        AnimWidget.nowMillis = now;
        // Example: frames at 1000 ms and 1016 ms give a delta of 16. The first frame is measured
        // from the time create ran.
        frameDeltaMs = now - lastFrameTime;
        lastFrameTime = now;
        inputHandler.update();
        Stage.updateAll();

        if(LobbyManager.getInstance() instanceof MainScreen) {
            ((MainScreen)LobbyManager.getInstance()).updateGraph();
        }
    }

    public static void clearScreen() {
        Color clearColor = new Color(0.09375F, 0.09375F, 0.1328125F, 1.0F);
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
        Gdx.gl.glClear(16384);
    }

    public static MainGame getInstance() {
        return instance;
    }

    /**
     * Flips the mode first, so getWidth and getHeight return the size of the new mode.
     */
    public static void toggleFullscreen() {
        if(GameSettings.fullscreenAllowed) {
            GameSettings.fullscreen = !GameSettings.fullscreen;
            Gdx.graphics.setDisplayMode(GameSettings.getWidth(), GameSettings.getHeight(), GameSettings.fullscreen);
        }
    }

    public static void disposeScreen() {
        Screen screen = getInstance().getScreen();
        if(screen != null) {
            screen.dispose();
        }
    }

    /**
     * The login name is cleared before the title is rebuilt, so the previous name is not shown in
     * the title.
     */
    public static void resetGame() {
        LoginManager.reset();
        Network.setListener((ResponseListener)null);
        Network.reset();
        JackpotPoller.stop();
        SlotConfig.configs.clear();
        LobbyManager.close();
        LoginManager.show();
        LoginManager.loginName = "";
        Gdx.graphics.setTitle(getWindowTitle());
    }

    public static void showErrorScreen(String message) {
        Stage.setDefaultSize(Point.DEFAULT_SIZE);
        Network.setListener((ResponseListener)null);
        Network.reset();
        JackpotPoller.stop();
        SlotConfig.configs.clear();
        LobbyManager.close();
        getInstance().setScreen(new ErrorScreen(message));
        LoginManager.loginName = "";
        Gdx.graphics.setTitle(getWindowTitle());
    }

    /**
     * Needs gamesConfig to be set. Example: a windowTitle of "Club {ver}" becomes "Club " followed
     * by the revision, and {login} is replaced only while a login name is set.
     */
    public static String getWindowTitle() {
        String title;
        if(!SymbolIds.isEmpty(gamesConfig.windowTitle)) {
            title = gamesConfig.windowTitle.replace("{ver}", BuildInfo.getRevision());
        } else {
            title = "CAZ project " + BuildInfo.getRevision() + "[{login}]";
        }

        if(!SymbolIds.isEmpty(LoginManager.loginName)) {
            title = title.replace("{login}", LoginManager.loginName);
        }

        return title;
    }

    /**
     * Only logs when lowercasing "TEST PHPSESSID" in the current locale does not give "test
     * phpsessid"; create sets the ROOT locale whatever the result.
     */
    private void checkLocaleCase() {
        String testStr = "TEST PHPSESSID";
        String testStr2 = "test phpsessid";
        String errStr = testStr.toLowerCase();
        if(!errStr.equals(testStr2)) {
            errStr = "upper \"" + testStr + "\" toLowerCase() = \"" + testStr.toLowerCase() + "\"";
            System.out.println(errStr);
            System.out.println("locale damages toLowerCase()!!!, set to ROOT");
        }

    }
}
