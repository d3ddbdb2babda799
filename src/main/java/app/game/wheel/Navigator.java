package app.game.wheel;

import app.gui.Widget;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.Map;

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

    // The GUI helpers as the game classes call them (the app.game.gamble family among others).

    /** Sets the text of the named label. */
    public boolean setText(String name, String text) {
        return setWidgetText(name, text);
    }

    /** Sets the text of the named label. */
    public boolean setLabelText(String name, String text) {
        return setWidgetText(name, text);
    }

    /** Sets the text of the named label. */
    public boolean setLabel(String name, String text) {
        return setWidgetText(name, text);
    }

    /** The named animation, or null. */
    public AnimWidget getAnim(String name) {
        return getAnimWidget(name);
    }

    /** The named animation, or null. */
    public AnimWidget getAnimation(String name) {
        return getAnimWidget(name);
    }

    /** The named animation, or null. */
    public AnimWidget findSprite(String name) {
        return getAnimWidget(name);
    }

    /** The named widget, or null. */
    public Widget findWidget(String name) {
        return getWidget(name);
    }

    public void setVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void show(String name) {
        showWidget(name);
    }

    public void hideButton(String name) {
        setWidgetVisible(name, false);
    }

    public void setEnabled(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    public void setButtonEnabled(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    public void disableButton(String name) {
        disableWidget(name);
    }

    /** Key code to the name of the button the key presses. */
    public Map<Integer, String> getKeyBindings() {
        return getKeyMap();
    }
}
