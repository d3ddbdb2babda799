package app.game.wheel;

import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.model.ElementList;
import app.ui.BitmapTextWidget;
import app.ui.FontLabel;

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
        // The new frame is built from frames[0], so a missing animation, or one with no frames, is
        // left unchanged.
        if (anim == null || anim.frames.length == 0) {
            return;
        }
        // A texture is looked up before an atlas region, so a name found as both shows the
        // texture.
        Texture texture = stage.findTextureByName(skin);
        if (texture != null) {
            // All other frames are dropped; the animation keeps only this one image.
            anim.frames = new AnimWidget.AnimFrame[] { new AnimWidget.AnimFrame(anim.frames[0], texture) };
            return;
        }
        TextureAtlas.AtlasRegion region = stage.findRegionByName(skin);
        // A name that is neither a texture nor a region leaves the frames as they were.
        if (region != null) {
            anim.frames = new AnimWidget.AnimFrame[] { new AnimWidget.AnimFrame(anim.frames[0], region) };
        }
    }

    // The GUI helpers as the game classes call them (the app.game.gamble family among others).

    /** Sets the text of the named label. */
    public boolean setText(String name, String text) {
        // Returns setWidgetText's result; setLabelText, setLabel and setValue make the same call
        // under the names other game families use.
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

    /**
     * These one-line helpers forward unchanged to the widget methods. Each name is kept because
     * some game family calls it, so renaming one breaks that family.
     */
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
        // Unlike setButtonEnabled, enabling a hidden widget leaves it hidden.
        setWidgetEnabled(name, enabled);
    }

    /** Enables or disables the named button; enabling shows it again (the bonus screens hide a pressed button). */
    public void setButtonEnabled(String name, boolean enabled) {
        // Showing comes first so an enabled button is never left invisible; disabling does not
        // hide it.
        if (enabled) {
            showWidget(name);
        }
        setWidgetEnabled(name, enabled);
    }

    public void disableButton(String name) {
        disableWidget(name);
    }

    /** Key code to the name of the button the key presses. */
    public Map<Integer, String> getKeyBindings() {
        return getKeyMap();
    }

    // The same helpers as the app.lorrotia.slot family calls them.

    /** The named animation, or null. */
    public AnimWidget findAnim(String name) {
        return getAnimWidget(name);
    }

    public void showElement(String name) {
        showWidget(name);
    }

    public void showNode(String name) {
        showWidget(name);
    }

    public void hideNode(String name) {
        setWidgetVisible(name, false);
    }

    public void setElementVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void setNodeVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void enableButton(String name) {
        enableWidget(name);
    }

    public void setControlEnabled(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    // The GUI helpers as the families D to H call them.

    public AnimWidget findAnimWidget(String name) {
        return getAnimWidget(name);
    }

    public void setLayerVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void setVisibleByName(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void setDisplayed(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void showLayer(String name) {
        showWidget(name);
    }

    public void showButton(String name) {
        showWidget(name);
    }

    public void clearWidget(String name) {
        showWidget(name);
    }

    public void clearLabel(String name) {
        showWidget(name);
    }

    public void setWidgetDisabled(String name) {
        disableWidget(name);
    }

    public void setButtonActive(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    public void setChecked(String name, boolean checked) {
        setWidgetChecked(name, checked);
    }

    public boolean isChecked(String name) {
        return isWidgetChecked(name);
    }

    /** Loads the named scene of the pack (the help or bonus screens). */
    public boolean setScreenVisible(String sceneName, boolean resetStage) {
        // Every scene loader here (showPanel, setScene, showBanner, setGroupVisible and the rest)
        // passes sceneName and resetStage through unchanged and returns loadScene's result.
        return loadScene(sceneName, resetStage);
    }

    public boolean showPanel(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public boolean setScene(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public boolean setFlag(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    /** The named scene of the pack, or null. */
    public ElementList findPanel(String sceneName) {
        return getElementList(sceneName);
    }

    public ElementList findButton(String sceneName) {
        return getElementList(sceneName);
    }

    /** Keeps the game's widgets aside while the help is shown. */
    public void enterHelpMode() {
        // Pairs with exitHelpMode, leaveInfoMode or hideOverlay, which all call popGui.
        pushGui();
    }

    public void exitHelpMode() {
        popGui();
    }

    public void enterInfoMode() {
        pushGui();
    }

    public void leaveInfoMode() {
        popGui();
    }

    public void hidePanels() {
        // Pushes like enterHelpMode; the panels come back only on a later popGui.
        pushGui();
    }

    /**
     * Same as runLater. The three-argument schedule instead passes its deferred flag to a
     * different addTimer.
     */
    public DelayedAction schedule(long delayMs, Callback callback) {
        return addTimer(delayMs, callback);
    }

    public void addSpriteFrame(AnimWidget anim, String name) {
        addFrameByName(anim, name);
    }

    public void playSymbolAnim(AnimWidget anim, String prefix) {
        // Same as startAnimation: the frames named prefix0, prefix1 and so on.
        loadFrames(anim, prefix);
    }

    /** Stops the sounds the matcher accepts. */
    public void setSymbolMatcher(SymbolMatcher matcher) {
        stopSoundsMatching(matcher);
    }

    public BitmapTextWidget getTextWidget(String name) {
        return getBitmapText(name);
    }

    public void hide(String name) {
        setWidgetVisible(name, false);
    }

    public SoundInstance playSound(String name, boolean looping) {
        // Calls the three-argument startSound, not the two-argument one at the end of this class,
        // which goes through playSoundLooped.
        return startSound(name, looping, 1f);
    }

    public void showScene(String name) {
        showWidget(name);
    }

    /** Gives the animation the pack's frames named {@code prefix}0, 1... (family C's name of loadFrames). */
    public void startAnimation(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public Widget findFrame(String name) {
        return getWidget(name);
    }

    public void setFrameName(String name, String skin) {
        // As with every skin alias here, a skin name not found in the pack leaves the animation
        // unchanged.
        setWidgetSkin(name, skin);
    }

    public void setLayerSkin(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    public void setWidgetFrame(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    public void setSpriteName(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    public void setAnimEnabled(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    /** Disables the named button (it stays pressed), as app.slots.base calls it. */
    public void press(String name) {
        // Goes through pressButton, which disables the button without hiding it.
        pressButton(name);
    }

    public void setButtonFrame(String name, String skin) {
        setWidgetSkin(name, skin);
    }

    /** The pack of the screen. */
    public app.audio.AssetPack getAssets() {
        // The stage is returned as the asset pack.
        return getStage();
    }

    // More of the helpers as the app.lorrotia.slot family calls them.

    /** Disables the named button (it stays pressed). */
    public void pressButton(String name) {
        disableWidget(name);
    }

    public void sendMessage(String name) {
        disableWidget(name);
    }

    public void resetWidget(String name) {
        enableWidget(name);
    }

    public void resetButton(String name) {
        enableWidget(name);
    }

    public void setActive(String name, boolean enabled) {
        setWidgetEnabled(name, enabled);
    }

    public AnimWidget findAnimation(String name) {
        return getAnimWidget(name);
    }

    public FontLabel findLabel(String name) {
        return getFontLabel(name);
    }

    public Map<String, Widget> getObjects() {
        return getWidgets();
    }

    public Map<Integer, String> getButtonMap() {
        return getKeyMap();
    }

    public void setAnimationFrames(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public DelayedAction schedule(int delayMs, boolean deferred, Callback callback) {
        return addTimer(delayMs, deferred, callback);
    }

    public DelayedAction postDelayed(int delayMs, Callback callback) {
        return addTimer(delayMs, callback);
    }

    public DelayedAction runLater(long delayMs, Callback callback) {
        return addTimer(delayMs, callback);
    }

    public void stopSounds() {
        stopAllSounds();
    }

    public void clearBoard() {
        stopAllSounds();
    }

    public void clearWidgets() {
        stopAllSounds();
    }

    public boolean showBanner(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public boolean setBanner(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public boolean setSceneVisible(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    /** Back to the scene shown before the overlay (help pages) was pushed. */
    public void hideOverlay() {
        popGui();
    }

    // The helpers under the names the bonus screens of the game.features games (family A) call them.

    public void showMessage(String name) {
        showWidget(name);
    }

    public void showText(String name) {
        showWidget(name);
    }

    public void highlightWidget(String name) {
        showWidget(name);
    }

    public boolean setValue(String name, String text) {
        return setWidgetText(name, text);
    }

    public boolean setIndicator(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public boolean setLight(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public void setAnimation(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public void playAnimation(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public void setFramePrefix(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    // The names the bonus screens of family A (app.slot.wheel, app.slot.spin, slot.bonus, app.game.variant.bonus,
    // bonus.rallanor) call these by.

    public void startAnim(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public void initFrames(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public void attachAnimation(AnimWidget anim, String prefix) {
        loadFrames(anim, prefix);
    }

    public boolean setGroupVisible(String sceneName, boolean resetStage) {
        return loadScene(sceneName, resetStage);
    }

    public void showBackground(String name) {
        showWidget(name);
    }

    public void setItemVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void removeElement(String name) {
        // Only hides the widget; it stays on the stage, and showWidget brings it back.
        hideWidget(name);
    }

    public SoundInstance startSound(String key, boolean looping) {
        return playSoundLooped(key, looping);
    }
}
