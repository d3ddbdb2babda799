/*
 * Holds static login state shared across the app and switches to the login screen. show() stops
 * the banknote validator, then either replaces the current screen with a new instance of the
 * configured screen class when needsLogin() is true, or hands off to ScreenConstants.startLogin().
 * showError() either ends the process or records the message and resets the game.
 */
package app.screen;

import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.SymbolIds;
import app.net.Response;

public class LoginManager {

    /**
     * Instantiated reflectively in show() through its no-argument constructor; a class passed to
     * setScreenClass must extend LoginScreen.
     */
    private static Class<?> screenClass = LoginScreen.class;

    public static final int TIMEOUT_MS = 15000;
    public static String token;
    public static String loginButtonId = "hover_login";
    public static String passwordFieldId = "hover_password";

    private static String message = "";
    public static boolean hasError = false;
    public static String loginName = "";
    public static int stage = 0;
    public static Response pendingMessage;
    public static boolean enabled = true;

    public static void setMessage(String msg) {
        message = msg;
    }

    public static String getMessage() {
        return message;
    }

    public static void setScreenClass(Class<?> screenClass) {
        LoginManager.screenClass = screenClass;
    }

    public static void showError(String text) {
        // In verbose mode an error ends the process with status 1; otherwise it becomes the shown
        // message with hasError set.
        if (GameSettings.verbose) {
            System.err.println(text);
            System.exit(1);
        } else {
            message = text;
            hasError = true;
            MainGame.resetGame();
        }
    }

    public static void show() {
        MainGame.getInstance().stopBanknoteValidator();
        if (needsLogin()) {
            MainGame.disposeScreen();
            try {
                // A class that is not a LoginScreen or has no usable no-argument constructor fails
                // here and is rethrown as a RuntimeException.
                LoginScreen scr = (LoginScreen) screenClass.newInstance();
                MainGame.getInstance().setScreen(scr);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("failed create login instance");
            }
        } else {
            ScreenConstants.startLogin();
        }
    }

    public static boolean needsLogin() {
        // Login is needed when the token is empty by SymbolIds.isEmpty or a login pack is still
        // pending.
        return SymbolIds.isEmpty(token) || ScreenConstants.loginPack != null;
    }

    public static void reset() {
        stage = -1;
    }
}
