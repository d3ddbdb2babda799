/*
 * Shows a larger content area through a viewport, with optional vertical and horizontal ScrollBar
 * children. setBars creates or removes the bars. relayout runs after changes to the bars, content
 * size, alignment or inner bounds; it places the bars along the inner edges and sets their ranges
 * from the content size. getViewport and getOffset turn bar values into the visible rectangle and
 * the offset where subclasses draw. handleMouse steps one bar by scrollStep, and the vertical bar
 * takes precedence.
 */
package app.gui;

import app.core.util.Point;
import app.core.util.Rect;

public class ScrollArea extends Widget {

    /**
     * Enables vertical scroll bar
     */
    boolean vertical;

    /**
     * Enables horizontal scroll bar
     */
    boolean horizontal;

    /**
     * Content extent in pixels on each axis; relayout copies these into the bars' max.
     */
    int verticalSize;
    int horizontalSize;

    public int scrollStep;

    public boolean autoScrollV;
    public boolean autoScrollH;
    /**
     * alignEnd puts the vertical bar on the right and alignBottom the horizontal bar at the
     * bottom; when false, getOffset shifts content past the bar.
     */
    boolean alignEnd = true;
    boolean alignBottom = true;
    boolean reversed = true;


    ScrollBar vBar;
    ScrollBar hBar;

    public ScrollArea(Widget parent) {
        super(parent);
        vertical = false;
        horizontal = false;
        horizontalSize = MemoBox.defaultWidth;
        verticalSize = MemoBox.defaultHeight;
        scrollStep = 20;
        autoScrollV = true;
        autoScrollH = true;
    }

    @Override
    public void updateInnerBounds() {
        super.updateInnerBounds();
        relayout();
    }

    @Override
    public boolean handleMouse(boolean down, int button) {
        boolean needs_event = false;
        // Input is handled only while hovered; when both bars exist only the vertical one moves.
        if (!isHovered()) return needs_event;
        if (vertical) {
            vBar.step = scrollStep;
            // down false scrolls down and down true scrolls up; scrollStep is copied into the bar
            // on each event, so changing it takes effect on the next one.
            if (!down) vBar.scrollDown();
            else vBar.scrollUp();
            needs_event = true;
        }
        else if (horizontal) {
            hBar.step = scrollStep;
            if (!down) hBar.scrollDown();
            else hBar.scrollUp();
            needs_event = true;
        }
        return needs_event;
    }

    protected Rect getViewport() {
        // Each dimension shrinks by the other bar's thickness; e.g. inner width 200 with a 16-wide
        // vertical bar gives w 184.
        int y = vertical ? vBar.value : 0;
        int h = horizontal ? innerBounds.height - hBar.getHeight() : innerBounds.height;
        int x = horizontal ? hBar.value : 0;
        int w = vertical ? innerBounds.width - vBar.getWidth() : innerBounds.width;
        return new Rect(x,y,w,h);
    }

    protected Point getOffset() {
        // Subtracting the viewport origin moves content up or left as the bars advance; e.g.
        // absolute y 50, inner y 4 and vBar.value 30 give offset y 24.
        Point offset = new Point(absolutePosition.x + innerBounds.x - getViewport().x, absolutePosition.y + innerBounds.y - getViewport().y);
        if (horizontal && !alignBottom) offset.y += hBar.size.y;
        if (vertical && !alignEnd) offset.x += vBar.getWidth();
        return offset;
    }

    protected void relayout() {
        if (vertical) {
            if (reversed) vBar.setInverted();
            else vBar.setNormal();
            if (alignEnd) vBar.setX(innerBounds.x + innerBounds.width - vBar.getWidth());
            else vBar.setX(innerBounds.x);
            vBar.setY(innerBounds.y);
            int bar_max, bar_h;
            // The old max and page size are kept before being overwritten, so the check below can
            // tell whether the view was at the end before this change.
            bar_max = vBar.max;
            bar_h = vBar.pageSize;
            vBar.min = 0;
            vBar.max = verticalSize;
            if (horizontal) vBar.setHeight(innerBounds.height - hBar.getHeight());
            else vBar.setHeight(innerBounds.height);
            vBar.pageSize = vBar.getHeight();
            // A view that was at or past its old end stays pinned to the new end; e.g. value 80
            // with page 100 and old max 180 counts as at the end, and a new max of 300 with page
            // 100 then sets value 200.
            if (autoScrollV && vBar.value + bar_h >= bar_max) vBar.setValue(vBar.max - vBar.pageSize);

        }
        if (horizontal) {
            if (reversed) hBar.setInverted();
            else hBar.setNormal();
            hBar.setX(innerBounds.x);
            if (alignBottom) hBar.setY(innerBounds.y + innerBounds.height - hBar.getHeight());
            else hBar.setY(innerBounds.y);
            int bar_max, bar_h;
            bar_max = hBar.max;
            bar_h = hBar.pageSize;
            hBar.min = 0;
            hBar.max = horizontalSize;
            if (vertical) hBar.setWidth(innerBounds.width - vBar.getWidth());
            else hBar.setWidth(innerBounds.width);
            hBar.pageSize = hBar.getWidth();
            // Same pin-to-end rule as the vertical bar, controlled by autoScrollH.
            if (autoScrollH && hBar.value + bar_h >= bar_max) hBar.setValue(hBar.max - hBar.pageSize);
        }
    }

    public void onScroll() {}

    protected ScrollBar createBar(boolean v) {
        // Every bar created here sends value changes to onScroll, so subclasses override that one
        // hook for both axes.
        return new ScrollBar(this) {

            @Override
            public void onValueChanged() {
                ScrollArea.this.onScroll();
            }
        };
    }

    protected void onContentChanged() {

    }

    public int getVBarSpace() {
        if (vertical) return vBar.getWidth();
        else return 0;
    }

    public int getHBarSpace() {
        if (horizontal) return hBar.getHeight();
        else return 0;
    }

    public void resetScroll(boolean vert) {
        if (vert) {
            // Does nothing for an axis that has no bar.
            if (vBar != null) vBar.setValue(vBar.min);
        }
        else {
            if (hBar != null) hBar.setValue(hBar.min);
        }
    }

    public void setBars(boolean v, boolean h) {
        boolean changed = false;
        // A new bar starts with min and value 1; relayout then sets min to 0.
        if (v && !vertical) {
            if (vBar != null) vBar.remove();
            vBar = createBar(true);
            vBar.setVisible(true);
            vBar.min = 1;
            vBar.value = 1;
            changed = true;
        }
        if (!v && vertical) {
            if (vBar != null) {
                vBar.remove();
                vBar = null;
            }
            changed = true;
        }
        if (h && !horizontal) {
            if (hBar != null) hBar.remove();
            hBar = createBar(false);
            hBar.setVisible(true);
            hBar.min = 1;
            hBar.value = 1;
            changed = true;
        }
        if (!h && horizontal) {
            if (hBar != null) {
                hBar.remove();
                hBar = null;
            }
            changed = true;
        }
        // The flags change only after both bars are handled, and relayout runs only on a change,
        // because relayout uses a bar whenever its flag is set.
        if (!changed) return;
        horizontal = h;
        vertical = v;
        relayout();
    }

    public void setVerticalSize(int y) {
        // An unchanged size returns early and skips the relayout.
        if (verticalSize == y) return;
        verticalSize = y;
        relayout();
    }

    public void setHorizontalSize(int x) {
        if (horizontalSize == x) return;
        horizontalSize = x;
        relayout();
    }

    public void setAutoScrollBottom(boolean y) {
        // Sets the edge for the horizontal bar and lays out again at once.
        alignBottom = y;
        relayout();
    }

    public void setAlignEnd(boolean y) {
        alignEnd = y;
        relayout();
    }

    public void setReversed(boolean y) {
        reversed = y;
        relayout();
    }
}
