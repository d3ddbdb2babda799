/*
 * Abstract base for game screens laid out at an 800 by 600 design size. On entry it stores the
 * game id and asset pack, then loads that game's key codes from the settings into the shared
 * ButtonIds fields. Every update rewrites the "cp_row" widget with the credit price, screen name
 * and balance. When GameSettings.cropGameArea is on and a crop area exists, loading a scene moves
 * that row just above the cropped area, and a resetting load also adds a 30-pixel grey strip
 * there.
 */
package app.game.wheel;

import app.audio.AssetPack;
import app.client.BetSelector;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.core.util.Rect;
import app.core.util.SymbolIds;
import app.gui.Panel;
import app.gui.Widget;
import app.screen.GuiScreen;
import app.screen2.SlotGameScreen;

import com.badlogic.cgdx.graphics.Color;

public abstract class KeyBindingScreen extends GuiScreen implements WheelObserver {
    public static final int BASE_WIDTH = 800;
    public static final int BASE_HEIGHT = 600;
    /**
     * Static, so every instance reports the same size through getWidth and getHeight, while the
     * default getters always return the 800 by 600 base.
     */
    public static int width = BASE_WIDTH;
    public static int height = BASE_HEIGHT;
    protected int gameId;
    protected Callback fullscreenAction;

    @Override
    protected int getDefaultWidth() {
        return BASE_WIDTH;
    }

    @Override
    protected int getWidth() {
        return width;
    }

    @Override
    protected int getHeight() {
        return height;
    }

    @Override
    protected int getDefaultHeight() {
        return BASE_HEIGHT;
    }

    public KeyBindingScreen() {

        // Default fullscreen action, which setFullscreenAction can replace.
        this.fullscreenAction = new Callback() {
            @Override
            public void run() {
                MainGame.toggleFullscreen();
            }
        };
    }

    @Override
    public void update() {
        super.update();

        // Rebuilt on each update so the row follows the current MainGame.credit and creditPrice
        // values.
        setWidgetText("cp_row", "Сredit price = " + BetSelector.formatValue(MainGame.creditPrice) + " " + MainGame.screenName + " Balance = " + SymbolIds.formatAmount(MainGame.credit, "."));
    }

    @Override
    public void enter(AssetPack room, int data) {
        this.gameId = data;
        this.stage = room;
        GameDef definition = GameRegistry.getGameById(this.gameId);
        // An id with no registered definition leaves every key field as it was.
        if (definition != null) {

            // Resetting first means each lookup below gets the default code as its third argument,
            // not one left from a game entered earlier. Every lookup is keyed by the game's name.
            ButtonIds.resetDefaults();
            ButtonIds.keySpace = GameSettings.config.getKeyCode(definition.name, "key_space", ButtonIds.keySpace);
            ButtonIds.keyEscape = GameSettings.config.getKeyCode(definition.name, "key_escape", ButtonIds.keyEscape);
            ButtonIds.keyEnter = GameSettings.config.getKeyCode(definition.name, "key_enter", ButtonIds.keyEnter);
            ButtonIds.keyG = GameSettings.config.getKeyCode(definition.name, "key_g", ButtonIds.keyG);
            ButtonIds.keyH = GameSettings.config.getKeyCode(definition.name, "key_h", ButtonIds.keyH);
            ButtonIds.keyB = GameSettings.config.getKeyCode(definition.name, "key_b", ButtonIds.keyB);
            ButtonIds.keyP = GameSettings.config.getKeyCode(definition.name, "key_p", ButtonIds.keyP);
            ButtonIds.keyM = GameSettings.config.getKeyCode(definition.name, "key_m", ButtonIds.keyM);
            ButtonIds.keyF = GameSettings.config.getKeyCode(definition.name, "key_f", ButtonIds.keyF);
            ButtonIds.keyR = GameSettings.config.getKeyCode(definition.name, "key_r", ButtonIds.keyR);
            ButtonIds.keyNum1 = GameSettings.config.getKeyCode(definition.name, "key_num1", ButtonIds.keyNum1);
            ButtonIds.keyNum2 = GameSettings.config.getKeyCode(definition.name, "key_num2", ButtonIds.keyNum2);
            ButtonIds.keyNum3 = GameSettings.config.getKeyCode(definition.name, "key_num3", ButtonIds.keyNum3);
            ButtonIds.keyNum4 = GameSettings.config.getKeyCode(definition.name, "key_num4", ButtonIds.keyNum4);
            ButtonIds.keyNum5 = GameSettings.config.getKeyCode(definition.name, "key_num5", ButtonIds.keyNum5);

        }
    }

    public void setFullscreenAction(Callback action) {
        this.fullscreenAction = action;
    }

    @Override
    public boolean loadScene(String sceneName, boolean resetFlags) {
        boolean result = super.loadScene(sceneName, resetFlags);
        if (GameSettings.cropGameArea && getBounds() != null) {
            // Worked example: a crop height of 500 gives offset 530, so the strip starts at y 70
            // and the row sits at x 220, y 75, which is 5 pixels into the 30-pixel strip.
            int offset = getBounds().height + 30;
            Widget crRow = this.widgets.get("cp_row");
            if (crRow != null) {
                crRow.setY(BASE_HEIGHT - offset + 5);
                crRow.setX(220);
            }
            // The strip is created only on a resetting load; other loads just reposition the row.
            if (resetFlags) {

                Panel pnlOffset = new Panel(getGuiRoot());
                pnlOffset.renderMode = Panel.RenderMode.rmColor;
                pnlOffset.color = new Color(0.5f, 0.5f, 0.5f, 1);
                pnlOffset.setSize(BASE_WIDTH, 30);
                pnlOffset.setPosition(0, BASE_HEIGHT - offset);
                if (crRow != null) {
                    // The row is disposed, its disposed flag is cleared again, and it is then
                    // added as a sibling of the new strip.
                    crRow.dispose();
                    crRow.disposed = false;
                    pnlOffset.addSibling(crRow);
                }

            }
        }
        return result;
    }

    /** The game area inside the window when it is cropped (getCropOrigin: its origin, getCropSize: its size), else null. */
    protected Rect getBounds() {
        Point origin = getCropOrigin();
        Point size = getCropSize();
        // Null when either the crop origin or the size is missing, and loadScene then skips the
        // strip layout.
        return origin != null && size != null ? new Rect(origin, size) : null;
    }

    public boolean isOneGameMode() {

        return GameSettings.oneGameMode;
    }

    public void closeGame() {
    }

    @Override
    public void draw2() {
        Widget btnBack = getWidget(SlotGameScreen.buttonCloseName);

        // Checked on every draw2 call, so closeGame runs again each frame while both conditions
        // hold.
        if (isOneGameMode() && btnBack.enabled) closeGame();
    }

}
