/*
 * Holds a tree of GUI widgets in which each node links to its parent, its first and last child,
 * and its previous and next sibling; sibling order is paint order, so the last child is drawn on
 * top and is hit-tested first. updateTree, render, hitTest and the dispatch methods walk this tree
 * recursively and call the empty hooks that subclasses override (update, draw, onKey,
 * onMouseButton, handleMouse and others). Each position is relative to the parent, and
 * updateAbsolute caches the screen position by adding up the positions of all ancestors.
 * Attaching, inserting and disposing lock on the shared Stage, which also holds the drag pointer,
 * capture, focus and hover state.
 */
package app.gui;

import app.ui.text.WidgetState;
import scene.action.Skin;
import app.core.util.MathUtil;
import app.core.util.Point;
import app.core.util.Rect;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.graphics.Color;

public class Widget {

	/* variables */
	public Widget parent;
	public Widget firstChild;
	public Widget lastChild;
	public Widget nextSibling;
	public Widget prevSibling;
	public boolean visible = true;
	public boolean acceptsFocus = false;
	public boolean enabled = true;
	public boolean raiseOnPress = false;
	public boolean pinned = false;
	protected Skin skin;
	public float alpha = 1;
	private Rect clipArea = null;
	public boolean autoLayout = true;
	public String name = "";
	public boolean focused = true;
	public boolean disposed = false;
	public boolean drawChildren = true;
	protected Rect innerBounds = new Rect(0, 0, 0, 0);
	/**
	 * Cached sum of this position and every ancestor's position; it is only refreshed by
	 * updateAbsolute, so it goes stale if a position field is assigned directly.
	 */
	protected Point absolutePosition = Point.ZERO;
	public Point minSize = new Point(10, 10);
	public Point position = Point.ZERO;
	public Point size = Point.ZERO;
	public String skinName = "";
	public String hint = "";
	public int flags = 0;
	public Object userData;
	public final Stage stage;
	public int zIndex = -1;

	/* subclasses overrides */
	public boolean handleMouse(boolean down, int button) {
		return false;
	}

	public boolean onMouseButton(int button, boolean mouseMoved) {
		return false;
	}

	public boolean onKey(char key, int specialKey, boolean down) {
		return false;
	}

	public void onFocus(WidgetState state) {
	}

	public void gainFocus() {
	}

	/* pre events */
	public void onEvent(WidgetState state) {
	}

	public boolean handleEvent(WidgetState state) {
		return false;
	}

	public void onBoundsChanged(int x, int y, int width, int height) {
	}

	/* post events */
	public void afterRender() {
	}

	public Point getPreferredSize() {
		return Point.ZERO;
	}

	public void onDispose() {
	}

	public void onActivate() {
	}

	public void refresh() {
	}

	public void onLayoutChanged() {
	}

	public SkinLibrary getRenderer() {
		return SkinLibrary.getInstance();
	}

	/* init funcs */
	public Widget(Stage stage) {
		this.stage = stage;
		init();
	}

	/**
	 * Java runs init() here before any field initializers of a subclass, so a subclass override
	 * must not depend on its own initialized fields.
	 */
	public Widget(Widget parent) {
		if (parent == null) {
			throw new RuntimeException("create gui control with empty parent");
		}
		synchronized (parent.stage) {
			stage = parent.stage;
			this.parent = parent;
			attach();
		}
		init();
	}

	public String getName2() {
		return name;
	}

	public String getHintText() {
		return hint;
	}

	public void init() {
	}

	/**
	 * Appends this widget as the parent's last child, so it paints above its existing siblings.
	 * For example, if the parent has children A and B, then B.nextSibling becomes this,
	 * prevSibling becomes B and lastChild becomes this; firstChild is only set when the list was
	 * empty.
	 */
	public void attach() {
		synchronized (stage) {
			if (parent.lastChild != null) {
				parent.lastChild.nextSibling = this;
			}
			if (parent.firstChild == null) {
				parent.firstChild = this;
			}
			prevSibling = parent.lastChild;
			parent.lastChild = this;
			updateAbsolute();
		}
	}

	/* places a detached cell (a clone of this widget) right after this widget */
	public void attachCell(Widget cell) {
		addSibling(cell);
	}

	/**
	 * Inserts the given widget directly after this one under the same parent, so A,B becomes A,X,B
	 * after A.addSibling(X). This widget must have a parent, because parent.lastChild is read and
	 * updated when this is the last child.
	 */
	public void addSibling(Widget sibling) {
		synchronized (stage) {
			sibling.parent = parent;
			Widget next = nextSibling;
			nextSibling = sibling;
			sibling.prevSibling = this;
			sibling.nextSibling = next;
			if (next != null) {
				next.prevSibling = sibling;
			}
			if (parent.lastChild == this) {
				parent.lastChild = sibling;
			}
			sibling.updateAbsolute();
		}
	}

	public void disposeChildren() {
		// Each dispose moves parent.firstChild to the next sibling, which is what lets this loop
		// advance.
		while (firstChild != null) {
			firstChild.dispose();
		}
	}

	/**
	 * The flag is set before onDispose, so a second call, including one made from inside
	 * onDispose, returns at once. The parent field is left set, and the children stay linked to
	 * this widget.
	 */
	public void dispose() {
		if (disposed) {
			return;
		}
		disposed = true;
		onDispose();
		synchronized (stage) {
			stage.removeWidget(this);
			if (nextSibling != null) {
				nextSibling.prevSibling = prevSibling;
			}
			if (prevSibling != null) {
				prevSibling.nextSibling = nextSibling;
			}
			if (parent != null) {
				if (parent.firstChild == this) {
					parent.firstChild = nextSibling;
				}
				if (parent.lastChild == this) {
					parent.lastChild = prevSibling;
				}
			}
			nextSibling = prevSibling = null;
		}
	}

	/* events */
	public final void updateTree() {
		// follow the pointer while this widget is being dragged
		if (stage.pointer.widget == this) {
			// Keeps the grab point under the mouse: with the mouse at (100,50) and an offset of
			// (10,5), the position becomes (90,45).
			setX(stage.mousePos.x - stage.pointer.offset.x);
			setY(stage.mousePos.y - stage.pointer.offset.y);
		}
		if (skin != null) {
			skin.update();
		}
		update();
		for (Widget i = firstChild; i != null; i = i.nextSibling) {
			i.updateTree();
		}
	}

	public int childCount() {
		int count = 0;
		Widget child = firstChild;
		while (child != null) {
			count++;
			child = child.nextSibling;
		}
		return count;
	}

	public final void render() {
		if (visible) {
			boolean clip = false;
			if (clipArea != null) {
				// The clip rectangle is stored relative to the root layer and is moved into root
				// space here.
				Rect newClip = clipArea.translate(stage.root.absolutePosition);
				if (!stage.getBuffered()) {
					double xs = Gdx.graphics.getWidth();
					double ys = Gdx.graphics.getHeight();
					// Without buffering, the stage is drawn straight to the window, so the clip is
					// scaled by window size divided by stage size; for example, a 1600-pixel
					// window with an 800-wide stage doubles x.
					newClip = newClip.scale(xs / stage.getWidth(), ys
							/ stage.getHeight());
				}
				// popClip is called only when pushClip reports that it pushed, which keeps the
				// clip stack balanced.
				clip = Painter.pushClip(newClip);
			}
			if (alpha != 1.f) {
				// A copy is taken so that the shared WHITE constant is not changed. The batch
				// color is reset after draw, so children start from opaque white.
				Color oldColor = Color.WHITE.cpy();
				oldColor.a = alpha;
				Painter.getBatch().setColor(oldColor);
			}
			draw();
			if (alpha != 1.f) {
				Painter.getBatch().setColor(Color.WHITE);
			}
			if (drawChildren) {
				Widget child = firstChild;
				while (child != null) {
					child.render();
					child = child.nextSibling;
				}
			}
			if (clip) {
				Painter.popClip();
			}
			// Runs after the children are drawn and after the clip has been popped, so afterRender
			// draws outside the clip region.
			afterRender();
		}
	}

	/* bounds functions */
	public void setPosition(Point point) {
		position = new Point(point);
		Widget child = firstChild;
		while (child != null) {
			// Recomputes every descendant's absolute position. updateAbsolute sums raw ancestor
			// positions rather than reading the parent's cache, so doing the children before this
			// widget gives correct results.
			child.setPosition(child.position);
			child = child.nextSibling;
		}
		updateAbsolute();
	}

	public void setPosition(int x, int y) {
		position = new Point(x, y);
		Widget child = firstChild;
		while (child != null) {
			child.setPosition(child.position);
			child = child.nextSibling;
		}
		updateAbsolute();
	}

	public Point getAbsolutePosition() {
		return absolutePosition;
	}

	public void setLocation(Point point) {
		setPosition(point);
	}

	public void setX(int x) {
		position = new Point(x, position.y);
		Widget child = firstChild;
		while (child != null) {
			child.setPosition(child.position);
			child = child.nextSibling;
		}
		updateAbsolute();
	}

	public void setY(int y) {
		position = new Point(position.x, y);
		Widget child = firstChild;
		while (child != null) {
			child.setPosition(child.position);
			child = child.nextSibling;
		}
		updateAbsolute();
	}

	public void centerX() {
		if (parent != null) {
			// Uses integer division: with a parent 100 wide and this widget 30 wide, x becomes 35.
			setX((parent.size.x - size.x) / 2);
		}
	}

	public void centerY() {
		if (parent != null) {
			setY((parent.size.y - size.y) / 2);
		}
	}

	public void center() {
		centerX();
		centerY();
	}

	/* size functions */
	public void setWidth(int width) {
		// Width is clamped up to minSize, so setWidth(4) with the default minimum gives 10.
		size = new Point(MathUtil.max(width, minSize.x), size.y);
		updateInnerBounds();
	}

	public void setHeight(int height) {
		size = new Point(size.x, MathUtil.max(height, minSize.y));
		updateInnerBounds();
	}

	public void setSize(int width, int height) {
		size = new Point(MathUtil.max(width, minSize.x), MathUtil.max(height, minSize.y));
		updateInnerBounds();
	}

	public void fitTo(Widget widget) {
		setSize(widget.size.x, widget.size.y);
	}

	public void setSize(Point size) {
		setSize(size.x, size.y);
	}

	public int getHeight() {
		return size.y;
	}

	public int getWidth() {
		return size.x;
	}

	public void updateAbsolute() {
		absolutePosition = new Point(position);
		Widget p = parent;
		while (p != null) {
			absolutePosition = absolutePosition.add(p.position);
			p = p.parent;
		}
		onLayoutChanged();
	}

	/* state functions */
	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean toggleVisible() {
		if (visible) {
			hide();
		} else {
			show();
		}
		return visible;
	}

	/* z-order */
	public void bringToFront() {
		// Moves this widget to the end of its sibling list, so it is painted last and hit-tested
		// first. Root layers, widgets without a parent and widgets that are already last are left
		// unchanged, which makes repeated calls cheap.
		if (stage.isRootLayer(this)) {
			return;
		}
		if (parent == null) {
			return;
		}
		if (parent.lastChild == this) {
			return;
		}
		if (prevSibling != null) {
			prevSibling.nextSibling = nextSibling;
		}
		if (nextSibling != null) {
			nextSibling.prevSibling = prevSibling;
		}
		if (parent.lastChild != null) {
			parent.lastChild.nextSibling = this;
		}
		if (parent.firstChild == this) {
			parent.firstChild = nextSibling;
		}
		prevSibling = parent.lastChild;
		nextSibling = null;
		parent.lastChild = this;
	}

	public void sendToBack() {
		// The mirror of bringToFront: this widget becomes the first child, so it is painted under
		// its siblings and hit-tested after them.
		if (stage.isRootLayer(this)) {
			return;
		}
		if (parent == null) {
			return;
		}
		if (parent.firstChild == this) {
			return;
		}
		if (prevSibling != null) {
			prevSibling.nextSibling = nextSibling;
		}
		if (nextSibling != null) {
			nextSibling.prevSibling = prevSibling;
		}
		if (parent.firstChild != null) {
			parent.firstChild.prevSibling = this;
		}
		if (parent.lastChild == this) {
			parent.lastChild = prevSibling;
		}
		nextSibling = parent.firstChild;
		prevSibling = null;
		parent.firstChild = this;
	}

	/* pointer capture */
	public void capture() {
		stage.pinnedWidget = this;
	}

	public void releaseCapture() {
		// Clears the capture only when this widget holds it, so another widget's capture is left
		// in place.
		if (isCaptured()) {
			stage.pinnedWidget = null;
		}
	}

	protected boolean isCaptured() {
		return stage.pinnedWidget == this;
	}

	/* getters */
	public boolean isHittable() {
		return visible;
	}

	/**
	 * Reads the stage's focused widget, not the focused field.
	 */
	public boolean isFocused() {
		return stage.focusedWidget == this;
	}

	public boolean isHovered() {
		return stage.hoverWidget == this;
	}

	public boolean containsHover() {
		if (isHovered()) {
			return true;
		}
		Widget c = firstChild;
		while (c != null) {
			if (c.containsHover()) {
				return true;
			}
			c = c.nextSibling;
		}
		return false;
	}

	public boolean isActivated() {
		return stage.isPointerBusy() && isHovered();
	}

	/* hit testing, topmost child first */
	public Widget hitTest() {
		// Children are tried from last to first, so the topmost one wins. A descendant can be hit
		// even when it lies outside this widget's bounds, while a disabled widget returns null for
		// its whole subtree.
		Widget result = null;
		if (enabled) {
			Widget child = lastChild;
			while (child != null) {
				if (child.isHittable()) {
					result = child.hitTest();
					if (result != null) {
						return result;
					}
				}
				child = child.prevSibling;
			}
			if (stage.isPointerIn(absolutePosition, size) && isHittable()) {
				return this;
			}
		}
		return result;
	}

	public void updateInnerBounds() {
		// Insets the size by 3 pixels on each side, so a 100x40 widget gets Rect(3,3,94,34).
		innerBounds = new Rect(3, 3, size.x - 3 * 2, size.y - 3 * 2);
	}

	/* dispatchers */
	public final boolean dispatchKey(char key, int specialKey, boolean down) {
		// Reaches only this widget and its direct children, in sibling order, and stops at the
		// first one that returns true.
		if (onKey(key, specialKey, down)) {
			return true;
		}
		Widget child = firstChild;
		while (child != null) {
			if (child.onKey(key, specialKey, down)) {
				return true;
			}
			child = child.nextSibling;
		}
		return false;
	}

	public final boolean dispatchPointer(int button, boolean mouseMoved) {
		boolean result = false;
		Widget child = firstChild;
		while (child != null) {
			if (!child.enabled || !child.visible) {
				child = child.nextSibling;
				continue;
			}
			// On a move, the first child subtree that returns true stops the loop and also skips
			// this widget's own handler. Otherwise every enabled, visible child and this widget
			// are called, and the result stays false.
			if (mouseMoved) {
				result = child.dispatchPointer(button, mouseMoved);
				if (result) {
					break;
				}
			} else {
				child.dispatchPointer(button, mouseMoved);
			}
			child = child.nextSibling;
		}
		if (enabled && visible) {
			if (mouseMoved) {
				if (!result) {
					result = onMouseButton(button, mouseMoved);
				}
			} else {
				onMouseButton(button, mouseMoved);
			}
		}
		if (mouseMoved && result) {
			Widget p = parent;
			while (p != null) {
				// Raises each ancestor marked raiseOnPress. Each nested level repeats this walk,
				// but bringToFront returns early for a widget that is already last.
				if (p.raiseOnPress) {
					p.bringToFront();
				}
				p = p.parent;
			}
		}
		return result;
	}

	public final boolean dispatchAction(boolean click, int button) {
		boolean result = false;
		Widget child = firstChild;
		while (child != null) {
			// Subtrees are visited depth-first in sibling order, and the first handleMouse that
			// returns true ends the whole dispatch.
			if (child.visible && child.enabled) {
				result = child.dispatchAction(click, button);
			}
			if (result) {
				return true;
			}
			child = child.nextSibling;
		}
		if (enabled && visible) {
			result = handleMouse(click, button);
		}
		if (result) {
			return true;
		}
		return false;
	}

	/* rendering */
	public void draw() {
	}

	public void update() {
	}

	public void setClipArea(Rect clipArea) {
		this.clipArea = clipArea;
	}
	
	public Rect getClipArea() {
		return clipArea;
	}


	public void setSkin(Skin skin) {
		this.skin = skin;
	}

	public Skin getSkin() {
		return skin;
	}

	@Override
	public String toString() {
		return this.getClass().getName() + " pos=" + position.toString()
				+ " size=" + size.toString();
	}
}
