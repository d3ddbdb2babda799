/*
 * Runs one or more numbered GUI stages, each holding a root widget with drag, top, modal and
 * tooltip layers, and stored in a static map created on demand. Every frame, update maps the
 * window mouse into stage coordinates, picks the hovered widget, and routes button, scroll and
 * drag-pointer state through the layers from tooltip down to drag, with modal children blocking
 * lower layers. renderLayers draws the widget tree and tooltip, and a buffered stage draws into a
 * frame buffer that drawBuffer then scales into the window while keeping the virtual aspect ratio.
 * The static updateAll, renderAll and resizeAll methods visit stages in ascending id order.
 */
package app.gui;

import app.client.GameSettings;
import app.client.InputState;
import app.client.MainGame;
import app.ui.text.TextLayout;
import app.ui.text.WidgetState;
import app.core.util.Point;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.graphics.Pixmap;
import com.badlogic.cgdx.graphics.g2d.TextureRegion;
import com.badlogic.cgdx.graphics.glutils.FrameBuffer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Stage {
    private static final int tooltipGap = 15;
    /**
     * Stages by id; id 0 is the default stage.
     */
    private static final Map<Integer, Stage> stages = new HashMap<>();
    /**
     * Maximum milliseconds between two left presses at the same stage point for them to count as a
     * double click.
     */
    private static final int doubleClickMs = 250;

    public Widget rootLayer;
    public Widget root;
    public Widget topLayer;
    public Widget tooltipLayer;
    public Widget modalLayer;
    public Widget dragLayer;

    /**
     * Pointer position in stage coordinates, recomputed in updateHover; mousePosition mirrors it.
     */
    public Point mousePos = Point.ZERO;
    public Point mousePosition = Point.ZERO;
    public Widget hoverWidget = null;
    public Widget focusedWidget = null;
    public Widget captureWidget = null;
    public Widget pinnedWidget = null;
    /**
     * Drag state: the container being dragged (pending), the grab offset (size) and a state code
     * where 0 means idle.
     */
    public WidgetState pointer = new WidgetState();

    private boolean enabled = true;
    private int stageId;
    private boolean buffered;
    private int fixedWidth;
    private int fixedHeight;
    private FrameBuffer buffer;
    private TextureRegion bufferRegion;
    private int virtualWidth;
    private int virtualHeight;
    private Point regionOrigin;
    private Point regionSize;
    private Point virtualSize;
    /**
     * Starts above the 250 ms interval, so the first left press can never be taken for a double
     * click.
     */
    private long lastClickMs = 251;
    private Point lastClickPos = Point.ZERO;
    /**
     * Button states as of the last handleButtons call, used to spot presses and releases.
     */
    private boolean[] prevButtons = new boolean[3];

    /**
     * Height of the stage currently being rendered, set in renderAll and render.
     */
    private static int cachedHeight;

    public static Stage getDefault() {
        return getStage(0);
    }

    /**
     * Creates a stage lazily with window-sized virtual dimensions, unbuffered and without a fixed
     * size.
     */
    public static Stage getStage(int id) {
        Stage stage = stages.get(id);
        if (stage == null) {
            stage = new Stage(id, Point.ZERO, false, 0, 0, GameSettings.windowedWidth, GameSettings.windowedHeight, null, null);
            stages.put(id, stage);
        }
        return stage;
    }

    /**
     * Passing null unregisters the id without disposing the stage's frame buffer.
     */
    public static void setStage(int id, Stage stage) {
        if (stage == null)
            stages.remove(id);
        else
            stages.put(id, stage);
    }

    public static void setDefaultSize(Point size) {
        createStage(0, size, false, 0, 0, GameSettings.windowedWidth, GameSettings.windowedHeight, null, null);
    }

    public static void createStage(int stageId, Point virtualSize, boolean buffered, int fixedWidth, int fixedHeight, int virtualWidth, int virtualHeight, Point regionOrigin, Point regionSize) {
        // Replaces any stage under the same id, and the replaced stage's frame buffer is disposed
        // so its GPU resources are freed.
        Stage previous = stages.put(stageId, new Stage(stageId, virtualSize, buffered, fixedWidth, fixedHeight, virtualWidth, virtualHeight, regionOrigin, regionSize));
        if (previous != null)
            previous.disposeBuffer();
    }

    public void disposeBuffer() {
        if (buffer != null) {
            buffer.dispose();
            buffer = null;
        }
    }

    public Stage(int stageId, Point virtualSize, boolean buffered, int fixedWidth, int fixedHeight, int virtualWidth, int virtualHeight, Point regionOrigin, Point regionSize) {
        this.stageId = stageId;
        this.buffered = buffered;
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
        this.virtualSize = virtualSize;
        this.regionOrigin = regionOrigin;
        this.regionSize = regionSize;

        if (this.buffered)
            createBuffer();

        rootLayer = new Widget(this);
        root = rootLayer;
        // An unbuffered stage places its root at virtualSize; a buffered stage draws into its own
        // buffer from the origin.
        rootLayer.setLocation(buffered ? Point.ZERO : virtualSize);
        rootLayer.setSize(getWidth(), getHeight());

        // Layers are added in order drag, top, modal, tooltip, which is the reverse of the order
        // findTargetWidget searches them.
        dragLayer = new Widget(rootLayer);
        topLayer = new Widget(rootLayer);
        modalLayer = new Widget(rootLayer);
        tooltipLayer = new Widget(rootLayer);

        dragLayer.fitTo(rootLayer);
        topLayer.fitTo(rootLayer);
        tooltipLayer.fitTo(rootLayer);
        modalLayer.fitTo(rootLayer);
    }

    public void ensureBuffer() {
        if (buffer == null && buffered)
            createBuffer();
    }

    private void createBuffer() {
        // The buffer is sized to the stage size, in RGB888 without a depth buffer.
        buffer = new FrameBuffer(Pixmap.Format.RGB888, getWidth(), getHeight(), false);

        // With both regionOrigin and regionSize set, only that part of the buffer is shown;
        // otherwise the whole stage is.
        if (regionOrigin != null && regionSize != null)
            bufferRegion = new TextureRegion(buffer.getColorBufferTexture(), regionOrigin.x, regionOrigin.y, regionSize.x, regionSize.y);
        else
            bufferRegion = new TextureRegion(buffer.getColorBufferTexture(), 0, 0, getWidth(), getHeight());

        // Frame buffer textures are stored upside down
        bufferRegion.flip(false, true);
    }

    public void setVirtualSize(Point size) {
        virtualSize = size;
    }

    public int getStageId() {
        return stageId;
    }

    public int getWidth() {
        // A fixed size of zero means the stage follows the window size.
        return fixedWidth == 0 ? Gdx.graphics.getWidth() : fixedWidth;
    }

    public int getHeight() {
        return fixedHeight == 0 ? Gdx.graphics.getHeight() : fixedHeight;
    }

    public int getVirtualWidth() {
        return virtualWidth;
    }

    public int getVirtualHeight() {
        return virtualHeight;
    }

    public void setVirtualWidth(int width) {
        virtualWidth = width;
    }

    public void setVirtualHeight(int height) {
        virtualHeight = height;
    }

    public Point getScaledSize() {
        return computeScaledSize(getWidth(), getHeight());
    }

    // Fits the given size into the window while keeping the virtual aspect ratio
    public Point computeScaledSize(int width, int height) {
        // Fullscreen or unbuffered stages fill the window. Otherwise, with a 2000x1000 window and
        // a 1280x720 virtual size, the window is wider than 16:9, so the height becomes round(1000
        // / 720 * 720) = 1000 and the width round(1000 * 1.778) = 1778.
        if (GameSettings.fullscreen || !buffered)
            return new Point(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        double aspect = (double) width / height;
        double virtualAspect = (double) virtualWidth / virtualHeight;

        if ((double) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() > virtualAspect) {
            double scaledHeight = scale(Gdx.graphics.getHeight(), virtualHeight, height);
            return new Point((int) Math.round(scaledHeight * aspect), scale(Gdx.graphics.getHeight(), virtualHeight, height));
        }

        double scaledWidth = scale(Gdx.graphics.getWidth(), virtualWidth, width);
        return new Point(scale(Gdx.graphics.getWidth(), virtualWidth, width), (int) Math.round(scaledWidth / aspect));
    }

    /**
     * Returns the window offset of the scaled stage. In the 2000x1000 example the scaled size is
     * 1778x1000, so the virtualSize point scaled by 1778/1280 and 1000/720 is offset by ((2000 -
     * 1778) / 2, 0) = (111, 0).
     */
    public Point computeViewport() {
        if (GameSettings.fullscreen || !buffered)
            return Point.ZERO;

        Point scaled = computeScaledSize(virtualWidth, virtualHeight);
        return new Point(scale(scaled.x, virtualWidth, virtualSize.x), scale(scaled.y, virtualHeight, virtualSize.y))
                .offset((Gdx.graphics.getWidth() - scaled.x) / 2, (Gdx.graphics.getHeight() - scaled.y) / 2);
    }

    protected static int scale(int value, int from, int to) {
        // Scales value by the ratio to/from with rounding; scale(1000, 720, 720) gives 1000.
        return (int) Math.round((double) value / from * to);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getBuffered() {
        return buffered;
    }

    public static Widget getTopLayer() {
        return getDefault().topLayer;
    }

    public static Widget getModalLayer() {
        return getDefault().modalLayer;
    }

    public static Widget getTooltipLayer() {
        return getDefault().tooltipLayer;
    }

    public void update() {
        if (!enabled)
            return;

        // Hover comes first because button handling and pointer state read hoverWidget and
        // mousePos.
        updateHover();
        if (!GuiDebugger.debugEnabled)
            handleButtons();
        handleScroll();
        updatePointerState();

        rootLayer.updateTree();
    }

    public void renderLayers() {
        // In fullscreen only stage 0 is drawn.
        if (GameSettings.fullscreen && stageId != 0)
            return;

        Painter.setProjection(getWidth(), getHeight());

        // A buffered stage draws into its frame buffer, which is cleared first; drawBuffer later
        // copies it to the window.
        if (buffered) {
            buffer.begin();
            MainGame.clearScreen();
        }

        Painter.getBatch().begin();
        rootLayer.render();
        drawTooltip();
        Painter.getBatch().end();

        if (buffered)
            buffer.end();
    }

    public void drawBuffer() {
        if (!buffered)
            return;

        Painter.setProjection(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Point viewport = computeViewport();
        Point size = getScaledSize();
        int sizeHeight = size.y;
        // Places the region so its top sits viewport.y below the top of the window; with a
        // 1000-pixel window, a y offset of 0 and a 1000-pixel height, y is 0.
        int y = Gdx.graphics.getHeight() - viewport.y - sizeHeight;

        Painter.getBatch().begin();
        Painter.getBatch().draw(bufferRegion, viewport.x, y, size.x, size.y);
        Painter.getBatch().end();
    }

    public void drawTooltip() {
        if (hoverWidget == null)
            return;

        String text = "";
        int width;
        int height;

        // A focused hover widget gets its hint text, measured to size the box. Any other hovered
        // widget is sized by its preferred size and later told its bounds. An empty hint or a zero
        // size draws nothing.
        if (hoverWidget.focused) {
            text = hoverWidget.getHintText();
            if (text == null || text.length() == 0)
                return;

            Point textSize = TextLayout.measureText(text);
            width = textSize.x;
            height = textSize.y;
        } else {
            Point preferred = hoverWidget.getPreferredSize();
            width = preferred.x;
            height = preferred.y;
        }

        if (width == 0 || height == 0)
            return;

        int x = mousePos.x;
        int y = mousePos.y;

        // Keep the tooltip inside the stage
        if (x + tooltipGap + width > getWidth())
            x = GameSettings.getWidth() - width;
        else
            x = x + tooltipGap;

        // Near the bottom edge the tooltip moves above the pointer, by its height plus 5 pixels.
        if (y + tooltipGap + height > getHeight())
            y = y - (height + 5);
        else
            y = y + tooltipGap;

        if (hoverWidget.autoLayout)
            SkinLibrary.getInstance().drawEntry("hint", x, y, width, height);

        if (hoverWidget.focused)
            TextLayout.drawText(x, y, width, height, text);
        else
            hoverWidget.onBoundsChanged(x, y, width, height);
    }

    public boolean isRootLayer(Widget widget) {
        return widget == rootLayer || widget == topLayer || widget == tooltipLayer || widget == modalLayer || widget == dragLayer;
    }

    public boolean handleKey(char key, int code, boolean pressed) {
        if (!enabled)
            return false;

        boolean handled = false;

        // The focused widget sees keys first. After that, rootLayer's children are tried from
        // lastChild back, and the first one that handles the key ends the search.
        if (focusedWidget != null)
            handled = focusedWidget.onKey(key, code, pressed);

        if (handled)
            return true;

        for (Widget widget = rootLayer.lastChild; widget != null; widget = widget.prevSibling) {
            if (widget.dispatchKey(key, code, pressed))
                return true;
        }

        return false;
    }

    public void updateHover() {
        Point previous = new Point(mousePos);
        // The window mouse is shifted by the viewport offset, then scaled by stage size over
        // scaled size; in the earlier example a window x of 1000 becomes 889, and 889 * 1280 /
        // 1778 gives 640.
        mousePos = new Point(InputState.mouseX, InputState.mouseY).subtract(computeViewport());

        // Map window coordinates to stage coordinates
        Point size = getScaledSize();
        double scaleX = (double) getWidth() / size.x;
        double scaleY = (double) getHeight() / size.y;
        mousePos = new Point((int) Math.round(scaleX * mousePos.x), (int) Math.round(scaleY * mousePos.y));
        mousePosition = mousePos;

        // A pinned widget follows the pointer by the movement since the previous frame.
        if (mousePos.x - previous.x != 0 || mousePos.y - previous.y != 0)
            resizePinned(new Point(mousePos.x - previous.x, mousePos.y - previous.y));

        // While a widget is pinned it stays the hover target whatever lies under the pointer.
        if (pinnedWidget != null)
            hoverWidget = pinnedWidget;
        else
            hoverWidget = findTargetWidget();
    }

    public void handleButtons() {
        int kind = 0;
        // Frame time builds up between left presses for the double-click test.
        lastClickMs += MainGame.frameDeltaMs;

        boolean[] before = new boolean[3];
        before[0] = prevButtons[0];
        before[1] = prevButtons[1];
        before[2] = prevButtons[2];

        // Only buttons whose state changed since the last call produce events.
        for (int button = 0; button < 3; button++) {
            prevButtons[button] = InputState.buttonsDown[button];
            if (prevButtons[button] == before[button])
                continue;

            // Kind 0 is a left press or release, 3 a left double click, 1 and 2 the other two
            // buttons.
            switch (button) {
                case 0:
                    // A second press on the same spot within the interval counts as a double click
                    if (!prevButtons[button]) {
                        kind = 0;
                    } else if (lastClickMs < doubleClickMs && lastClickPos.equals(mousePos)) {
                        kind = 3;
                        // Setting the timer to the interval ensures a third quick press starts
                        // over instead of making another double click.
                        lastClickMs = doubleClickMs;
                    } else {
                        kind = 0;
                        lastClickMs = 0;
                        lastClickPos = new Point(mousePos);
                    }
                    break;
                case 1:
                    kind = 1;
                    break;
                case 2:
                    kind = 2;
                    break;
            }

            // A press over a hovered widget other than the focused one clears the focus.
            if (hoverWidget != null && hoverWidget != focusedWidget && prevButtons[button])
                focusedWidget = null;

            // While a drag is active, button events are not dispatched, and a left release ends
            // the drag with callbacks.
            if (isPointerBusy()) {
                if (!prevButtons[button] && kind == 0)
                    releasePointer(false);
            } else if (captureWidget != null) {
                // A capture widget gets the event before the layers. Dispatch then goes tooltip,
                // modal, top, drag, stopping at the first layer that handles it, and any child in
                // the modal layer keeps top and drag from receiving anything.
                if (!(captureWidget.onMouseButton(kind, prevButtons[button]))
                        && !tooltipLayer.dispatchPointer(kind, prevButtons[button])
                        && !modalLayer.dispatchPointer(kind, prevButtons[button])
                        && modalLayer.childCount() == 0
                        && !topLayer.dispatchPointer(kind, prevButtons[button])) {
                    dragLayer.dispatchPointer(kind, prevButtons[button]);
                }
            } else {
                if (!tooltipLayer.dispatchPointer(kind, prevButtons[button])
                        && !modalLayer.dispatchPointer(kind, prevButtons[button])
                        && modalLayer.childCount() == 0
                        && !topLayer.dispatchPointer(kind, prevButtons[button])) {
                    dragLayer.dispatchPointer(kind, prevButtons[button]);
                }
            }
        }

        InputState.touch.pending = true;
    }

    public void handleScroll() {
        // The sign gives the direction and the absolute value the amount. The same layer order and
        // modal block apply as for buttons.
        int scroll = InputState.scrollAmount;
        if (scroll != 0) {
            if (!(tooltipLayer.dispatchAction(scroll > 0, Math.abs(scroll))
                    || modalLayer.dispatchAction(scroll > 0, Math.abs(scroll))
                    || modalLayer.childCount() != 0
                    || topLayer.dispatchAction(scroll > 0, Math.abs(scroll)))) {
                dragLayer.dispatchAction(scroll > 0, Math.abs(scroll));
            }
        }
        // Scroll is consumed once per update, even when no layer handled it.
        InputState.scrollAmount = 0;
    }

    public void resizePinned(Point delta) {
        if (pinnedWidget != null)
            pinnedWidget.setLocation(pinnedWidget.position.add(delta));
    }

    public Widget findTargetWidget() {
        // Hit tests go from the topmost layer down, and within each layer from lastChild back.
        for (Widget widget = tooltipLayer.lastChild; widget != null; widget = widget.prevSibling) {
            Widget hit = widget.hitTest();
            if (hit != null)
                return hit;
        }

        for (Widget widget = modalLayer.lastChild; widget != null; widget = widget.prevSibling) {
            Widget hit = widget.hitTest();
            if (hit != null)
                return hit;
        }

        for (Widget widget = topLayer.lastChild; widget != null; widget = widget.prevSibling) {
            Widget hit = widget.hitTest();
            if (hit != null)
                return hit;
        }

        for (Widget widget = dragLayer.lastChild; widget != null; widget = widget.prevSibling) {
            Widget hit = widget.hitTest();
            if (hit != null)
                return hit;
        }

        return null;
    }

    public boolean isPointerIn(Point position, Point size) {
        return new Point(mousePos.x, mousePos.y).isInside(position, size);
    }

    public boolean isMouseInside(Point position, Point size) {
        return isPointerIn(position, size);
    }

    public void setCaptureWidget(Widget widget) {
        captureWidget = widget;
    }

    public void beginDrag(Widget widget, Container container, Point offset) {
        // A drag cannot start while one is active or when there is no container.
        if (isPointerBusy() || container == null)
            return;

        pointer.reset();
        pointer.size = offset;
        pointer.pending = container;
        container.content = widget;
        pinnedWidget = null;
        // Computes the new drag state right away, so isPointerBusy reflects the drag within the
        // same frame.
        updatePointerState();
    }

    public void releasePointer(boolean keepPending) {
        // Unless keepPending is set, the drag container gets onRelease and the hovered widget gets
        // onFocus, each only if not disposed. The drag state is reset either way.
        if (!keepPending && pointer.pending != null && !pointer.pending.disposed) {
            pointer.pending.onRelease(pointer);
            if (hoverWidget != null && !hoverWidget.disposed)
                hoverWidget.onFocus(pointer);
        }

        pointer.reset();
    }

    public void updatePointerState() {
        // While the container is alive, the state is 2 or 3 from handleEvent over a pinned hover
        // widget, or 1 otherwise, and the container is notified. A missing or disposed container
        // resets the drag without callbacks.
        if (pointer.pending != null) {
            if (!pointer.pending.disposed) {
                if (hoverWidget == null)
                    pointer.state = 1;
                else if (hoverWidget.pinned)
                    pointer.state = hoverWidget.handleEvent(pointer) ? 2 : 3;
                else
                    pointer.state = 1;

                pointer.pending.onEvent(pointer);
                return;
            }

            pointer.state = 0;
        } else {
            pointer.state = 0;
        }

        releasePointer(true);
    }

    public void setFocusedWidget(Widget widget) {
        // A widget that refuses focus is ignored; null clears the focus. The old widget gets
        // onActivate before the focus moves.
        if (widget != null && !widget.acceptsFocus)
            return;

        if (focusedWidget != null)
            focusedWidget.onActivate();

        focusedWidget = widget;

        if (focusedWidget != null)
            focusedWidget.gainFocus();
    }

    /**
     * Drops every stage reference to the widget so no later update or render uses it after
     * removal.
     */
    public void removeWidget(Widget widget) {
        if (pointer.pending == widget)
            releasePointer(true);
        if (focusedWidget == widget)
            focusedWidget = null;
        if (pinnedWidget == widget)
            pinnedWidget = null;
        if (captureWidget == widget)
            captureWidget = null;
        if (hoverWidget == widget)
            hoverWidget = null;
    }

    public boolean isPointerBusy() {
        return pointer.state != 0;
    }

    protected void onResize(int width, int height) {
    }

    public static void resizeAll(int width, int height) {
        // Keys are sorted so stages are visited by ascending id, with stage 0 first.
        Object[] keys = stages.keySet().toArray();
        Arrays.sort(keys);

        for (Object key : keys) {
            Stage stage = stages.get(key);
            stage.onResize(width, height);
            stage.rootLayer.setSize(GameSettings.getWidth(), GameSettings.getHeight());
            stage.topLayer.setSize(GameSettings.getWidth(), GameSettings.getHeight());
            stage.tooltipLayer.setSize(GameSettings.getWidth(), GameSettings.getHeight());
            stage.modalLayer.setSize(GameSettings.getWidth(), GameSettings.getHeight());
            stage.dragLayer.setSize(GameSettings.getWidth(), GameSettings.getHeight());
        }
    }

    public static void updateAll() {
        Object[] keys = stages.keySet().toArray();
        Arrays.sort(keys);

        for (Object key : keys) {
            Stage stage = stages.get(key);
            if (stage.enabled)
                stage.update();
        }
    }

    public static int getCachedHeight() {
        return cachedHeight;
    }

    public static int getCurrentHeight() {
        return Painter.isRendering() ? cachedHeight : Gdx.graphics.getHeight();
    }

    /**
     * cachedHeight is set for each stage before it draws, so getCurrentHeight returns that stage's
     * height while rendering is flagged.
     */
    public static void renderAll() {
        Object[] keys = stages.keySet().toArray();
        Arrays.sort(keys);

        Painter.setRendering(true);
        for (Object key : keys) {
            Stage stage = stages.get(key);
            if (stage.enabled) {
                cachedHeight = stage.getHeight();
                stage.renderLayers();
                stage.drawBuffer();
            }
        }
        Painter.setRendering(false);
    }

    // Renders this stage alone (used while no screen is set)
    public void render() {
        if (!enabled)
            return;

        Painter.setRendering(true);
        cachedHeight = getHeight();
        renderLayers();
        drawBuffer();
        Painter.setRendering(false);
    }
}
