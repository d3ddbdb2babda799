/*
 * Builds and drives a screen's widget layer from scene data held in an AssetPack. loadScene turns
 * each scene element into a widget on the Stage for guiId, registers it by name and by scene, and
 * routes its clicks to the subclass's onWidgetClick. Widgets are then looked up by name to show,
 * enable, check, retext or animate them, and pushGui/popGui save and restore the name map together
 * with the Stage so an overlay can be built and later dropped. Sounds started here are tracked by
 * key so they can be muted or stopped singly, by pattern or all at once. Each update runs
 * initDefaults on the handler chain, turns mapped key presses into clicks and fires due timers.
 */
package app.screen;

import app.client.GameSettings;
import app.client.InputState;
import app.audio.AssetPack;
import app.audio.Mp3Sound;
import app.ui.model.AnimData;
import app.ui.model.Button3StateData;
import app.ui.model.Button4StateData;
import app.ui.model.ButtonData;
import app.ui.model.CheckButtonData;
import app.ui.model.EditData;
import app.ui.model.ElementData;
import app.ui.model.ElementList;
import app.ui.model.IntLabelData;
import app.ui.model.LabelData;
import app.ui.model.PictureData;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.DelayedAction;
import app.game.wheel.SoundInstance;
import app.game.wheel.SymbolMatcher;
import app.gui.Painter;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.AlignedActor;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;
import app.ui.ButtonActor;
import app.ui.FontLabel;
import app.ui.Named;
import app.ui.SpriteActor;
import app.ui.TextLabel;
import app.core.util.MultiMap;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;

import com.badlogic.cgdx.audio.Sound;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class GuiScreen extends FpsScreen {

    /**
     * Asset source for scenes, sounds, textures and atlas regions; releaseStage may dispose it and
     * set it to null.
     */
    protected AssetPack stage;
    /**
     * Slot number passed to every static Stage lookup, so all stage work of this screen goes
     * through one slot.
     */
    protected int guiId = 0;
    /**
     * Name-to-widget map used by all lookups; pushGui swaps in a fresh map and popGui restores the
     * saved one.
     */
    protected Map<String, Widget> widgets = new HashMap<>();
    /**
     * Widgets grouped by the scene name they were loaded from, so removeWidgets can dispose one
     * scene's widgets at once.
     */
    protected MultiMap<String, Widget> widgetsByKey = new MultiMap<>();
    private final Stack<Map<String, Widget>> widgetStack = new Stack<>();
    private final Stack<Stage> guiStack = new Stack<>();
    /**
     * Sounds started through this screen, keyed by the name they were started with; one entry per
     * key.
     */
    protected final Map<String, SoundInstance> sounds = new HashMap<>();
    protected final List<DelayedAction> timers = new LinkedList<>();
    /**
     * Virtual size handed to Stage.createStage whenever the stage is rebuilt; setMode changes it.
     */
    private Point mode = Point.DEFAULT;
    /**
     * Key code to widget name; update turns a fresh press of a key into a click on that widget.
     */
    protected final Map<Integer, String> keyMap = new HashMap<>();
    protected ComponentBase handlerChain = null;
    /**
     * Timers added with deferred set while updateTimers is iterating; they join timers after the
     * pass.
     */
    private final List<DelayedAction> pendingTimers = new LinkedList<>();
    /**
     * True only during the timer iteration in updateTimers, so addTimer can tell it is being
     * called from inside a timer callback.
     */
    private boolean updatingTimers;


    public AssetPack getStage() {
        return stage;
    }

    public Map<String, Widget> getWidgets() {
        return widgets;
    }

    protected abstract void onWidgetClick(String name);

    public void draw2() {
    }

    /**
     * Links the given handler with the current chain head through onChildRemoved, onChildAdded and
     * attachChild, then makes it the new head that update calls initDefaults on.
     */
    public void addHandler(ComponentBase handler) {
        if (handlerChain != null) {
            handlerChain.onChildRemoved(handler);
        }
        handler.onChildAdded(handlerChain);
        handlerChain = handler;
        handler.attachChild(handlerChain);
    }

    public ComponentBase getHandler() {
        return handlerChain;
    }

    public ElementList getElementList(String name) {
        return stage.findScene(name);
    }

    /**
     * Reports FBO rendering as the headless flag passed to Stage.createStage.
     */
    protected boolean isHeadless() {
        return Painter.isFboEnabled();
    }

    protected int getDefaultWidth() {
        return GameSettings.windowedWidth;
    }

    protected int getDefaultHeight() {
        return GameSettings.windowedHeight;
    }

    /**
     * These four size getters return the windowed size from GameSettings; subclasses can override
     * them to give Stage.createStage other default and actual sizes.
     */
    protected int getWidth() {
        return GameSettings.windowedWidth;
    }

    protected int getHeight() {
        return GameSettings.windowedHeight;
    }

    public void setWidth(int buttonN) {
        Stage.getStage(guiId).setVirtualWidth(buttonN);
    }

    public void setHeight(int buttonN) {
        Stage.getStage(guiId).setVirtualHeight(buttonN);
    }

    /**
     * Crop origin and size are null here, so no crop is applied unless a subclass overrides them
     * and GameSettings.cropGameArea is on.
     */
    protected Point getCropOrigin() {
        return null;
    }

    protected Point getCropSize() {
        return null;
    }

    public Widget getGuiRoot() {
        return Stage.getStage(guiId).topLayer;
    }

    /**
     * Creates a new Stage in slot guiId from the current mode, sizes and crop; the crop values are
     * passed only when cropGameArea is set, otherwise null.
     */
    protected void applyGuiState() {
        Stage.createStage(guiId, mode, isHeadless(), getDefaultWidth(), getDefaultHeight(),
                getWidth(), getHeight(),
                GameSettings.cropGameArea ? getCropOrigin() : null,
                GameSettings.cropGameArea ? getCropSize() : null);
    }

    /**
     * With resetStage true the stage is rebuilt and both widget maps are cleared before the scene
     * is looked up, so a missing scene still leaves an empty stage and a false result.
     */
    public boolean loadScene(final String sceneName, boolean resetStage) {
        if (resetStage) {
            applyGuiState();
            widgets.clear();
            widgetsByKey.clear();
        }
        ElementList sceneData = stage.findScene(sceneName);
        if (sceneData == null) {
            return false;
        }
        for (ElementData element : sceneData.getItems()) {
            // Elements with these two nicknames are never turned into widgets.
            if (element.nickname.equals("demo") || element.nickname.equalsIgnoreCase("button_qiwi")) {
                continue;
            }
            // Each element type maps to one widget class attached to the current GUI root;
            // clickable ones forward their own name to onWidgetClick, and element types not listed
            // here are skipped.
            if (element instanceof PictureData) {
                SpriteActor sprite = new SpriteActor(getGuiRoot(), (PictureData) element, stage) {
                    @Override
                    public void onClick() {
                        GuiScreen.this.onWidgetClick(name);
                    }
                };
                widgets.put(sprite.name, sprite);
                widgetsByKey.add(sceneName, sprite);
            } else if (element instanceof ButtonData) {
                AlignedActor button = new AlignedActor(getGuiRoot(), (ButtonData) element, stage) {
                    @Override
                    public void onClick() {
                        GuiScreen.this.onWidgetClick(name);
                    }
                };
                widgets.put(button.name, button);
                widgetsByKey.add(sceneName, button);
            } else if (element instanceof CheckButtonData) {
                ButtonActor button = new ButtonActor(getGuiRoot(), (CheckButtonData) element, stage) {
                    @Override
                    public void onActivate() {
                        GuiScreen.this.onWidgetClick(name);
                    }
                };
                widgets.put(button.name, button);
                widgetsByKey.add(sceneName, button);
            } else if (element instanceof Button4StateData) {
                ButtonActor button = new ButtonActor(getGuiRoot(), (Button4StateData) element, stage) {
                    @Override
                    public void onActivate() {
                        GuiScreen.this.onWidgetClick(name);
                    }
                };
                widgets.put(button.name, button);
                widgetsByKey.add(sceneName, button);
            } else if (element instanceof Button3StateData) {
                ButtonActor button = new ButtonActor(getGuiRoot(), (Button3StateData) element, stage) {
                    @Override
                    public void onActivate() {
                        GuiScreen.this.onWidgetClick(name);
                    }
                };
                widgets.put(button.name, button);
                widgetsByKey.add(sceneName, button);
            } else if (element instanceof AnimData) {
                AnimWidget anim = new AnimWidget(getGuiRoot(), (AnimData) element, stage);
                // Animations named with the obj_ prefix start hidden, so other code has to show
                // them.
                if (anim.name.startsWith("obj_")) {
                    anim.visible = false;
                }
                // Only for animations is an existing widget with the same name disposed before the
                // map entry is replaced; other types simply overwrite the entry.
                Widget prev = widgets.get(anim.name);
                if (prev != null) {
                    prev.dispose();
                }
                widgets.put(anim.name, anim);
                widgetsByKey.add(sceneName, anim);
            } else if (element instanceof IntLabelData) {
                BitmapTextWidget bitmap = new BitmapTextWidget(getGuiRoot(), (IntLabelData) element, stage);
                widgets.put(bitmap.name, bitmap);
                widgetsByKey.add(sceneName, bitmap);
            } else if (element instanceof LabelData) {
                LabelData labelData = (LabelData) element;
                FontLabel label = new FontLabel(getGuiRoot(), labelData, stage);
                // Labels are registered under the element's nickname rather than the widget's name
                // field.
                widgets.put(labelData.nickname, label);
                widgetsByKey.add(sceneName, label);
            } else if (element instanceof EditData) {
                TextLabel edit = new TextLabel(getGuiRoot(), (EditData) element, stage);
                widgets.put(edit.name, edit);
                widgetsByKey.add(sceneName, edit);
            }
        }
        return true;
    }

    /**
     * Disposes every widget loaded for the scene, but removes from the name map only those that
     * implement Named; others stay in the map after disposal.
     */
    public void removeWidgets(String sceneName) {
        List<Widget> items = widgetsByKey.get(sceneName);
        if (items != null) {
            for (Widget w : items) {
                if (w instanceof Named) {
                    widgets.remove(((Named) w).getName());
                }
                w.dispose();
            }
            widgetsByKey.remove(sceneName);
        }
    }

    /**
     * Saves the current name map and Stage, then starts an empty map and builds a fresh Stage in
     * the same slot; each push must be matched by one popGui.
     */
    public void pushGui() {
        widgetStack.push(widgets);
        widgets = new HashMap<>();
        Stage current = Stage.getStage(guiId);
        if (current != null) {
            guiStack.push(current);
            applyGuiState();
        } else {
            throw new IllegalStateException("push null gui");
        }
    }

    /**
     * Restores the map and Stage saved by the last pushGui and puts that Stage back into slot
     * guiId; ensureBuffer is called on the restored stage before it is used again.
     */
    public void popGui() {
        if (!guiStack.isEmpty()) {
            widgets = widgetStack.pop();
            Stage current = guiStack.pop();
            Stage.setStage(guiId, current);
            current.ensureBuffer();
        } else {
            throw new IllegalStateException("pop gui: empty stack");
        }
    }

    /**
     * Asset names are matched in lower case, but callers keep their own key in the sounds map.
     */
    public Sound loadSound(String name) {
        return name != null ? stage.findSound(name.toLowerCase()) : null;
    }

    /**
     * Returns the duration reported by an Mp3Sound, and -1 for a missing name or any other Sound
     * type.
     */
    public int getSoundId(String name) {
        Sound sound = loadSound(name);
        return (sound instanceof Mp3Sound) ? ((Mp3Sound) sound).getDuration() : -1;
    }

    public SoundInstance playSound(String name) {
        return playSoundWithVolume(name, 1f);
    }

    public SoundInstance playSoundLooped(String key, boolean looping) {
        return startSound(key, looping, 1f);
    }

    /**
     * A null or empty key, or a sound not found, returns null. A new instance replaces any map
     * entry with the same key without stopping the old one, so both can play.
     */
    public SoundInstance playSoundWithVolume(String key, float volume) {
        if (key != null && !key.isEmpty()) {
            Sound sound = loadSound(key);
            if (sound != null) {
                SoundInstance playing = new SoundInstance(key, sound, volume);
                sounds.put(key, playing);
                // When muted the sound starts at volume 0 while the instance keeps the requested
                // volume, which setSoundsMuted can restore later.
                playing.play(GameSettings.soundMuted ? 0.0f : volume);
                return playing;
            }
            return null;
        }
        return null;
    }

    /**
     * Unlike playSoundWithVolume, any sound already stored under the key is stopped once the new
     * one replaces it.
     */
    public SoundInstance startSound(String key, boolean looping, float volume) {
        Sound sound = loadSound(key);
        if (sound != null) {
            SoundInstance playing = new SoundInstance(key, sound, volume);
            SoundInstance previous = sounds.put(key, playing);
            if (previous != null) {
                previous.stop();
            }
            if (looping) {
                playing.loop(GameSettings.soundMuted ? 0.0f : volume);
            } else {
                playing.play(GameSettings.soundMuted ? 0.0f : volume);
            }
            return playing;
        }
        return null;
    }

    /**
     * Mutes or unmutes all tracked sounds and stores the flag globally so sounds started later
     * start at the right volume.
     */
    public void setSoundsMuted(boolean muted) {
        for (SoundInstance playing : sounds.values()) {
            playing.setMuted(muted);
        }
        GameSettings.soundMuted = muted;
    }

    public boolean isSoundPlaying(String name) {
        SoundInstance playing = sounds.get(name);
        return playing != null && playing.isPlaying();
    }

    public void stopSound(String name) {
        SoundInstance playing = sounds.remove(name);
        if (playing != null) {
            playing.stop();
        }
    }

    public void stopAllSounds() {
        for (SoundInstance playing : sounds.values()) {
            playing.stop();
        }
        sounds.clear();
    }

    /**
     * Matching keys are collected first and removed after the loop, because removing from a
     * HashMap while iterating its entry set fails.
     */
    public void stopSoundsMatching(SymbolMatcher matcher) {
        List<String> toRemove = new LinkedList<>();
        for (Map.Entry<String, SoundInstance> entry : sounds.entrySet()) {
            if (matcher.matches(entry.getKey())) {
                entry.getValue().stop();
                toRemove.add(entry.getKey());
            }
        }
        for (String key : toRemove) {
            sounds.remove(key);
        }
    }

    /**
     * Returns null unless isMajor is set, in which case the three-argument form decides; that form
     * returns null here and is meant to be overridden.
     */
    public Pair<String, Integer> resolveSymbol(int reelIndex, int symbolPos, int scatter, boolean isMajor) {
        return isMajor ? resolveSymbol(reelIndex, symbolPos, scatter) : null;
    }

    public Pair<String, Integer> resolveSymbol(int reelIndex, int symbolPos, int scatter) {
        return null;
    }

    public Map<String, SoundInstance> getSounds() {
        return sounds;
    }

    /**
     * This lookup lowercases the name and returns null for a null or empty one; the enable,
     * visible and hasWidget lookups below use the name exactly as given.
     */
    public Widget getWidget(String name) {
        return SymbolIds.isNullOrEmpty(name) ? null : widgets.get(name.toLowerCase());
    }

    public void setWidgetEnabled(String name, boolean enabled) {
        Widget w = widgets.get(name);
        if (w != null) {
            w.enabled = enabled;
        }
    }

    public void enableWidget(String name) {
        Widget w = widgets.get(name);
        if (w != null) {
            w.enabled = true;
        }
    }

    public void disableWidget(String name) {
        Widget w = widgets.get(name);
        if (w != null) {
            w.enabled = false;
        }
    }

    public void showWidget(String name) {
        setWidgetVisible(name, true);
    }

    public void setWidgetVisible(String name, boolean visible) {
        Widget w = widgets.get(name);
        if (w != null) {
            w.visible = visible;
        }
    }

    /** The roulette screens' names for setWidgetVisible, enableWidget and disableWidget. */
    public void setVisible(String name, boolean visible) {
        setWidgetVisible(name, visible);
    }

    public void enable(String name) {
        enableWidget(name);
    }

    public void disable(String name) {
        disableWidget(name);
    }

    public boolean hasWidget(String name) {
        return widgets.get(name) != null;
    }

    public AnimWidget getAnimWidget(String name) {
        Widget w = getWidget(name);
        return (w instanceof AnimWidget) ? (AnimWidget) w : null;
    }

    /**
     * A widget found under the name is cast to ButtonActor; only toggleable buttons report their
     * checked state, every other case gives false.
     */
    public boolean isWidgetChecked(String name) {
        Widget w = getWidget(name);
        if (w != null) {
            ButtonActor button = (ButtonActor) w;
            if (button.isToggleable()) {
                return button.isChecked();
            }
        }
        return false;
    }

    public void setWidgetChecked(String name, boolean flag) {
        Widget w = getWidget(name);
        if (w != null) {
            ButtonActor button = (ButtonActor) w;
            if (button.isToggleable()) {
                button.setChecked(flag);
            }
        }
    }

    public FontLabel getFontLabel(String name) {
        Widget w = getWidget(name);
        return (w instanceof FontLabel) ? (FontLabel) w : null;
    }

    public BitmapTextWidget getBitmapText(String name) {
        Widget w = getWidget(name);
        return (w instanceof BitmapTextWidget) ? (BitmapTextWidget) w : null;
    }

    /**
     * Tries a FontLabel first, then a BitmapTextWidget; returns false when the name matches
     * neither.
     */
    public boolean setWidgetText(String name, String text) {
        FontLabel label = getFontLabel(name);
        if (label != null) {
            label.text = text;
            return true;
        }
        BitmapTextWidget bitmap = getBitmapText(name);
        if (bitmap != null) {
            bitmap.setText(text);
            return true;
        }
        return false;
    }

    public boolean loadWidgetTexture(String name, String path) {
        Widget w = getWidget(name);
        return (w instanceof SpriteActor) && ((SpriteActor) w).loadTexture(path);
    }

    /**
     * Builds anim's frames from assets named prefix plus an index starting at 0. For example, with
     * prefix coin_ index 7 tries coin_7, coin_07 and coin_007, and index 42 tries coin_42 and
     * coin_042. Index 0 may be missing, but the first missing index above 0 ends the scan.
     */
    public void loadFrames(AnimWidget anim, String prefix) {
        List<Texture> textures = new ArrayList<>();
        List<TextureAtlas.AtlasRegion> regions = new ArrayList<>();
        // frames are looked up as prefix + index, also zero-padded to two and three digits
        for (int i = 0; i < 1000; i++) {
            Texture texture = stage.findTextureByName(prefix + i);
            TextureAtlas.AtlasRegion region = stage.findRegionByName(prefix + i);
            // Both tests together hold for every index below 100, so those indexes also try the
            // single-zero form.
            if (i < 10 || (i < 100 && i >= 10)) {
                if (texture == null) {
                    texture = stage.findTextureByName(prefix + "0" + i);
                }
                if (region == null) {
                    region = stage.findRegionByName(prefix + "0" + i);
                }
            }
            if (i < 10) {
                if (texture == null) {
                    texture = stage.findTextureByName(prefix + "00" + i);
                }
                if (region == null) {
                    region = stage.findRegionByName(prefix + "00" + i);
                }
            }
            // The i <= 0 test lets the scan continue past a missing frame 0.
            if (texture != null || region != null || i <= 0) {
                if (texture != null) {
                    textures.add(texture);
                }
                if (region != null) {
                    regions.add(region);
                    continue;
                }
                continue;
            }
            break;
        }
        // Textures win over atlas regions: if any texture was found, the regions are ignored. Each
        // new frame copies settings from the old first frame, so anim must already have at least
        // one frame.
        if (textures.size() > 0) {
            AnimWidget.AnimFrame first = anim.frames[0];
            anim.frames = new AnimWidget.AnimFrame[textures.size()];
            for (int j = 0; j < textures.size(); j++) {
                anim.frames[j] = new AnimWidget.AnimFrame(first, textures.get(j));
            }
            return;
        }
        if (regions.size() > 0) {
            AnimWidget.AnimFrame first = anim.frames[0];
            anim.frames = new AnimWidget.AnimFrame[regions.size()];
            for (int j = 0; j < regions.size(); j++) {
                anim.frames[j] = new AnimWidget.AnimFrame(first, regions.get(j));
            }
        }
    }

    /**
     * Adds one frame, taking a loose texture if one exists under the name and an atlas region
     * otherwise; nothing is added if neither is found.
     */
    public void addFrameByName(AnimWidget anim, String name) {
        Texture texture = stage.findTextureByName(name);
        if (texture != null) {
            anim.addFrame(texture);
            return;
        }
        TextureAtlas.AtlasRegion region = stage.findRegionByName(name);
        if (region != null) {
            anim.addFrame(region);
        }
    }

    public Map<Integer, String> getKeyMap() {
        return keyMap;
    }

    public Point getMode() {
        return mode;
    }

    /**
     * Resizes the current stage at once and keeps the mode so any stage rebuilt later by
     * applyGuiState uses it too.
     */
    public void setMode(Point p) {
        this.mode = p;
        Stage.getStage(guiId).setVirtualSize(p);
    }

    @Override
    public void update() {
        super.update();
        if (handlerChain != null) {
            handlerChain.initDefaults();
        }
        // only the first pressed mapped key is handled per frame
        for (int key : keyMap.keySet()) {
            if (InputState.isJustPressed(key)) {
                String name = keyMap.get(key);
                Widget w = getWidget(name);
                if (w != null && w.enabled) {
                    onWidgetClick(name);
                }
                break;
            }
        }
        // Timers run after key handling, so a click's onWidgetClick can add a timer without the
        // deferred flag.
        updateTimers();
    }

    public DelayedAction addTimer(long delayMs, Callback callback) {
        return addTimer(delayMs, false, callback);
    }

    /**
     * Inside a timer callback only deferred timers may be added, and adding one that is not
     * deferred throws. Deferred timers added then wait in pendingTimers and are first checked on
     * the next frame.
     */
    public DelayedAction addTimer(long delayMs, boolean deferred, Callback callback) {
        if (updatingTimers && !deferred) {
            throw new RuntimeException("add timer in timers update, TIMER INTO TIMER SUKA");
        }
        DelayedAction timer = new DelayedAction(delayMs, callback);
        if (updatingTimers && deferred) {
            pendingTimers.add(timer);
        } else {
            timers.add(timer);
        }
        return timer;
    }

    /**
     * A timer is dropped when tryFire returns true and otherwise stays for the next frame; the
     * flag marks the pass so addTimer can reject or defer new timers.
     */
    private void updateTimers() {
        if (!timers.isEmpty()) {
            updatingTimers = true;
            Iterator<DelayedAction> it = timers.iterator();
            while (it.hasNext()) {
                DelayedAction timer = it.next();
                if (timer.tryFire()) {
                    it.remove();
                }
            }
            updatingTimers = false;
        }
        // Pending timers are merged only after the iterator is done, since adding to the list
        // during iteration would fail.
        if (!pendingTimers.isEmpty()) {
            timers.addAll(pendingTimers);
            pendingTimers.clear();
        }
    }

    /**
     * Releases the stage, then passes the name to LoginManager.showError.
     */
    public void unloadScene(String name) {
        releaseStage();
        LoginManager.showError(name);
    }

    /**
     * Sounds are always stopped, but the asset pack is disposed and cleared only when
     * shouldDisposeStage agrees; subclasses can return false to keep it.
     */
    public void releaseStage() {
        if (stage != null) {
            stopAllSounds();
            if (shouldDisposeStage()) {
                stage.dispose();
                stage = null;
            }
        }
    }

    protected boolean shouldDisposeStage() {
        return true;
    }

    /**
     * The parent's dispose runs first, then the sounds and asset pack of this screen are released.
     */
    @Override
    public void dispose() {
        super.dispose();
        releaseStage();
    }

    public Stage getGuiState() {
        return Stage.getStage(guiId);
    }

}
