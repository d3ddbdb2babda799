package app.screen;

import app.client.GameSettings;
import app.client.InputState;
import app.client.MainGame;
import app.client.Translations;
import app.core.util.ButtonIds;
import app.core.util.SymbolIds;
import app.gui.TextField;
import app.gui.Widget;
import app.lobby.LobbyManager;
import app.lobby.MenuScreen;
import app.net.JackpotPoller;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.ui.ButtonActor;
import app.ui.FontLabel;

import com.badlogic.cgdx.Gdx;

import java.util.HashMap;

/**
 * The login screen: the account and password form of the login pack, the login request and what its reply leaves.
 */
public class LoginScreen extends GuiScreen implements ResponseListener {

    protected FontLabel statusLabel;
    protected ButtonActor loginButton;

    /**
     * Set while a login request is out. A second submit from Enter, a click or quick login is
     * refused until onResponse clears it.
     */
    private boolean waiting = false;

    public LoginScreen() {
        // The form lives in the login pack. onShowSplash loads its MAIN scene only when this is
        // set.
        stage = ScreenConstants.loginPack;
    }

    @Override
    public void show() {
        onShowSplash();
    }

    /**
     * Shows the login form with the configured account, and the message of the last failure or disconnection;
     * with quick login the form is sent at once.
     */
    protected void onShowSplash() {
        if (stage != null) {
            loadScene("MAIN", true);
        }
        // Every widget lookup below is guarded by a null or instanceof test, so a missing widget
        // is skipped.
        statusLabel = getFontLabel("lbl_status");
        Widget w = getWidget("btn_login");
        if (w instanceof ButtonActor) {
            loginButton = (ButtonActor) w;
        }
        // The fields are refilled from GameSettings on every showing. readForm stores them there
        // before sending, so after a failure they show what was last sent.
        setFieldText(LoginManager.loginButtonId, GameSettings.loginAccount);
        setFieldText(LoginManager.passwordFieldId, GameSettings.loginPassword);
        Widget password = getWidget(LoginManager.passwordFieldId);
        if (password instanceof TextField) {
            ((TextField) password).maskChar = "*";
        }
        setStatus(LoginManager.getMessage());
        // A failed login sets hasError before the splash is shown again, so quick login does not
        // resend the same failing form.
        if (GameSettings.quickLogin && !LoginManager.hasError) {
            onSubmit();
        }
    }

    private void setFieldText(String name, String text) {
        Widget w = getWidget(name);
        if (w instanceof TextField) {
            ((TextField) w).text = text;
        }
    }

    /**
     * A field that is missing or is not a TextField leaves its setting as it was.
     */
    private void readForm() {
        Widget w = getWidget(LoginManager.loginButtonId);
        if (w instanceof TextField) {
            GameSettings.loginAccount = ((TextField) w).text;
        }
        w = getWidget(LoginManager.passwordFieldId);
        if (w instanceof TextField) {
            GameSettings.loginPassword = ((TextField) w).text;
        }
    }

    protected void setStatus(String text) {
        if (statusLabel != null) {
            statusLabel.setText(text);
        }
    }

    /** Enables or disables the form while a login request is under way. */
    protected void setKeypadEnabled(boolean enabled) {
        setWidgetEnabled(LoginManager.loginButtonId, enabled);
        setWidgetEnabled(LoginManager.passwordFieldId, enabled);
        if (loginButton != null) {
            loginButton.enabled = enabled;
        }
    }

    protected boolean canSubmit() {
        // Only the account is tested; the password may be empty.
        return !SymbolIds.isEmpty(GameSettings.loginAccount);
    }

    /** Sends the login request with the account of the form; false if it was not sent. */
    protected boolean onSubmit() {
        // The form is read even when nothing is sent, so the settings always follow the fields.
        readForm();
        if (waiting || !canSubmit()) {
            return false;
        }
        // Together with the disabled form, this keeps a single request outstanding until the reply
        // comes.
        waiting = true;
        setKeypadEnabled(false);
        setStatus(Translations.translate("Login.connecting"));
        HashMap<String, String> request = new HashMap<>();
        request.put("action", "login");
        request.put("login", GameSettings.loginAccount);
        request.put("password", GameSettings.loginPassword);
        Network.send(request);
        return true;
    }

    /**
     * The reply to the login: a failure shows the form again with its message; otherwise the balance, the credit
     * price and a game left unfinished are taken over, and the terminal enters.
     */
    @Override
    public void onResponse(Response response) {
        // Cleared on either outcome, so a new submit is possible after a failure.
        waiting = false;
        if (response.error != null) {
            LoginManager.setMessage(Translations.translate("Login.error") + " " + response.error);
            LoginManager.hasError = true;
            // Shows the form again with the error message. hasError, set just above, keeps quick
            // login from resending.
            onShowSplash();
            return;
        }
        LoginManager.hasError = false;
        LoginManager.setMessage("");
        // A gameId above zero marks an unfinished game, and its whole response is kept. Otherwise
        // the pending message is cleared.
        LoginManager.stage = response.gameId;
        LoginManager.pendingMessage = response.gameId > 0 ? response : null;
        LoginManager.loginName = GameSettings.loginAccount;
        MainGame.credit = response.credit;
        // A price of zero or less keeps the current one.
        if (response.creditPrice > 0) {
            MainGame.creditPrice = response.creditPrice;
        }
        onEnter();
    }

    /**
     * Called once logged in: shows the login in the window title, starts the jackpot poll and the banknote
     * validator, and opens the lobby at its main menu.
     */
    protected void onEnter() {
        Gdx.graphics.setTitle(MainGame.getWindowTitle());
        JackpotPoller.start();
        MainGame.getInstance().startBanknoteValidator();
        MenuScreen.resetModes();
        LobbyManager.openLobby();
    }

    /** Escape on the login screen ends the program. */
    protected void onBackPressed() {
        System.exit(0);
    }

    @Override
    public void update() {
        super.update();
        // Both keys act only on the frame they go down. If both do, Enter wins.
        if (InputState.isJustPressed(ButtonIds.ENTER)) {
            onSubmit();
        } else if (InputState.isJustPressed(ButtonIds.ESCAPE)) {
            onBackPressed();
        }
    }

    @Override
    protected void onWidgetClick(String name) {
        if ("btn_login".equalsIgnoreCase(name)) {
            onSubmit();
        }
    }

    @Override
    protected boolean shouldDisposeStage() {
        // The login pack is kept when this screen goes; each showing loads its scene again.
        return false;
    }
}
