/*
 * Main game screen at a fixed 1280 by 720 size. It installs itself as the engine's screen on
 * enter, loads the MAIN scene when a session is bound, and toggles fullscreen from one button. On
 * every update it rewrites the four jackpot labels and their minimum labels.
 */
package app.game.screen;

import app.audio.AssetPack;
import app.client.MainGame;
import app.game.wheel.KeyBindingScreen;
import app.game.wheel.WheelObserver;
import app.net.Response;

public class MainScreen extends KeyBindingScreen implements WheelObserver {

    @Override protected void onWidgetClick(String name)
    {
        // The match ignores case, so "BTN_FULLSCREEN" also toggles; any other widget name does
        // nothing.
        if ("btn_fullscreen".equalsIgnoreCase(name))
        {
            MainGame.toggleFullscreen();
        }
    }
    @Override protected int getDefaultWidth() { return 1280; }
    @Override protected int getDefaultHeight() { return 720; }
    @Override protected int getWidth() { return 1280; }
    @Override protected int getHeight() { return 720; }
    @Override
    public void enter(AssetPack assetPack, int flags) {
        this.stage = assetPack;
        // The asset pack is stored before initLayout runs, and disposeScreen runs before
        // setScreen, so the layout is applied only after this is the current screen.
        MainGame.disposeScreen();
        MainGame.getInstance().setScreen(this);
        initLayout();
    }
    /** A fresh stage for the board, once it is the engine's screen. */
    protected void initLayout() {
        applyGuiState();
    }

    protected void setLabel(String name, String text) {
        setWidgetText(name, text);
    }

    @Override
    public void bindSession(Response response) {
        // The response content is not read: binding any session just loads the MAIN scene.
        loadScene("MAIN", true);
    }
    @Override
    public void update() {
        super.update();

        // Integer division drops the remainder, so an amount of 12345 shows as "123", and a null
        // jackpot shows "0".
        setLabel("lbl_jpot_1", "" + (MainGame.jackpot1 != null ? MainGame.jackpot1.amount / 100 : 0));
        setLabel("lbl_jpot_2", "" + (MainGame.jackpot2 != null ? MainGame.jackpot2.amount / 100 : 0));
        setLabel("lbl_jpot_3", "" + (MainGame.jackpot3 != null ? MainGame.jackpot3.amount / 100 : 0));
        setLabel("lbl_jpot_4", "" + (MainGame.jackpot4 != null ? MainGame.jackpot4.amount / 100 : 0));

        // The minimum values follow the same rule and are recomputed on every update, after the
        // base update has run.
        setLabel("lbl_jpot_min_1", "" + (MainGame.jackpot1 != null ? MainGame.jackpot1.minAmount / 100 : 0));
        setLabel("lbl_jpot_min_2", "" + (MainGame.jackpot2 != null ? MainGame.jackpot2.minAmount / 100 : 0));
        setLabel("lbl_jpot_min_3", "" + (MainGame.jackpot3 != null ? MainGame.jackpot3.minAmount / 100 : 0));
        setLabel("lbl_jpot_min_4", "" + (MainGame.jackpot4 != null ? MainGame.jackpot4.minAmount / 100 : 0));
    }

}
