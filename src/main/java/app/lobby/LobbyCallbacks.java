package app.lobby;

/**
 * Hooks implemented by the lobby screens.
 */
public interface LobbyCallbacks {
    void onShow();

    void hasScroll();

    void isAltDown();

    void isControlDown();
}
