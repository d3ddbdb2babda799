package app.game.wheel;

import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

/** The screen of a slot game: a KeyBindingScreen that shows one controller of the game at a time. */
public abstract class Navigator extends KeyBindingScreen {

    /**
     * Called once the game has become the engine's screen, before its first controller is shown: a fresh
     * stage replaces the one of the screen before (the lobby). The controllers load the game's scenes.
     */
    protected void initStage() {
        applyGuiState();
    }

    /** Hides the named widget. */
    public void hideWidget(String name) {
        setWidgetVisible(name, false);
    }

    /** Shows the pack's image {@code skin} (a texture or an atlas region) as the only frame of the named animation. */
    public void setWidgetSkin(String name, String skin) {
        AnimWidget anim = getAnimWidget(name);
        if (anim == null || anim.frames.length == 0) {
            return;
        }
        Texture texture = stage.findTextureByName(skin);
        if (texture != null) {
            anim.frames = new AnimWidget.AnimFrame[] { new AnimWidget.AnimFrame(anim.frames[0], texture) };
            return;
        }
        TextureAtlas.AtlasRegion region = stage.findRegionByName(skin);
        if (region != null) {
            anim.frames = new AnimWidget.AnimFrame[] { new AnimWidget.AnimFrame(anim.frames[0], region) };
        }
    }
}
