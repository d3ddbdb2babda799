/*
 * Keeps a scrollable, vertically stacked list of variable-height rows with single or multiple
 * selection on top of ScrollArea. Subclasses supply rows through getItemCount and getItemHeight,
 * and may override drawItem, drawItemOverlay, handleItemPointer and onSelectionChanged. draw,
 * onMouseButton and getItemAt each walk the rows from the scrolled content origin and add up
 * heights, so all three agree on which row is under the pointer. selectedIndex tracks the last
 * chosen row, while selectedIndices holds the multi-selection, and onItemRemoved shifts both when
 * a row goes away.
 */
package app.gui;

import app.core.util.Point;
import app.core.util.Rect;

import java.util.ArrayList;
import java.util.List;

public class ListBox extends ScrollArea {
    protected int selectedIndex = -1;
    protected final List<Integer> selectedIndices = new ArrayList<>();
    public boolean showSkin = true;
    public boolean armed = false;
    public boolean multiSelect = false;
    protected Point skinSize;

    public ListBox(Widget parent) {
        super(parent);
        skinName = "listbox";
        // The renderer's skin size is wrapped in a new Point rather than kept as the renderer's
        // value.
        skinSize = new Point(getRenderer().getSkinSize(skinName));
        setBars(true, false);
        // Starts with no selection: selectedIndex is -1 and the multi-selection list is empty.
        clearSelection();
    }

    @Override
    public void draw() {
        if (showSkin)
            getRenderer().drawSkin(skinName, absolutePosition.x, absolutePosition.y, size.x, size.y);

        Rect viewport = getViewport();
        // Content origin: the inner area's top-left moved back by the scroll offset, so row 0 may
        // start above the visible area.
        int x = absolutePosition.x + innerBounds.x - viewport.x;
        int y = absolutePosition.y + innerBounds.y - viewport.y;

        // pushClip reports whether a clip was pushed, and popClip runs only in that case so the
        // clip stack stays balanced.
        boolean clipped = Painter.pushClip(new Rect(absolutePosition.x + innerBounds.x, absolutePosition.y + innerBounds.y, viewport.width, viewport.height));

        // Only items overlapping the visible area are drawn
        for (int index = 0; index < getItemCount(); index++) {
            int itemHeight = getItemHeight(index);
            // A row counts as visible if it touches the inner area; with the inner top at 100 and
            // a viewport height of 50, a 20-pixel row at y=80 passes because 80+20 >= 100.
            if (y + itemHeight >= absolutePosition.y + innerBounds.y && y < absolutePosition.y + innerBounds.y + viewport.height) {
                // Each row gets its own clip so that drawItem and its overlay cannot paint into
                // neighbouring rows.
                boolean itemClipped = Painter.pushClip(new Rect(x, y, viewport.width, itemHeight));
                drawItem(index, x, y, viewport.width, itemHeight);
                drawItemOverlay(index, x, y, viewport.width, itemHeight);
                if (itemClipped)
                    Painter.popClip();
            }
            // y advances for every row, visible or not, so later rows keep their correct
            // positions.
            y += itemHeight;
        }

        if (clipped)
            Painter.popClip();
    }

    @Override
    protected void onContentChanged() {
        int totalHeight = 0;
        for (int index = 0; index < getItemCount(); index++)
            totalHeight += getItemHeight(index);
        // The vertical content size is the sum of the row heights; three 20-pixel rows give 60.
        setVerticalSize(totalHeight);
        setHorizontalSize(getWidth());
    }

    @Override
    public boolean onMouseButton(int button, boolean down) {
        boolean handled = false;
        // A button event outside the list disarms it and is left unhandled for other widgets.
        if (!isHovered()) {
            armed = false;
            return handled;
        }

        if (button == 0) {
            if (down) {
                if (isHovered())
                    armed = true;
            } else {
                armed = false;
            }
        }

        Rect viewport = getViewport();
        int x = absolutePosition.x + innerBounds.x - viewport.x;
        int y = absolutePosition.y + innerBounds.y - viewport.y;

        for (int index = 0; index < getItemCount(); index++) {
            int itemHeight = getItemHeight(index);
            if (y + itemHeight >= absolutePosition.y + innerBounds.y && y < absolutePosition.y + innerBounds.y + viewport.height) {
                // Only the first row under the pointer gets the event; the loop stops there.
                if (stage.isPointerIn(new Point(x, y), new Point(viewport.width, itemHeight))) {
                    // The handleItemPointer hook runs first, and handleItemClick is the fallback
                    // when it declines, receiving pointer coordinates relative to the row's
                    // top-left.
                    handled = handleItemPointer(index, button, down);
                    if (!handled)
                        handled = handleItemClick(index, stage.mousePos.x - x, stage.mousePos.y - y, button, down);
                    break;
                }
            }
            y += itemHeight;
        }

        return handled;
    }

    public void select(int index) {
        setSelected(index, true);
    }

    /**
     * Adding appends to selectedIndices without checking for duplicates, so the same index can be
     * stored twice. An out-of-range index, or add set to false, only resets selectedIndex and
     * leaves selectedIndices unchanged.
     */
    public void setSelected(int index, boolean add) {
        if (add && index >= 0 && index < getItemCount()) {
            selectedIndex = index;
            selectedIndices.add(index);
        } else {
            selectedIndex = -1;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the live list, so changes a caller makes alter the selection itself.
     */
    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public boolean isSelected(int index) {
        // In multi-select mode membership comes from the list; otherwise only the single
        // selectedIndex counts.
        return multiSelect ? selectedIndices.contains(index) : selectedIndex == index;
    }

    /**
     * Returns zero here, so a plain ListBox has no rows and every row loop runs zero times.
     */
    public int getItemCount() {
        return 0;
    }

    public int getItemHeight(int index) {
        return 0;
    }

    protected void drawItem(int index, int x, int y, int width, int height) {
        int state;
        // Four skin states are chosen: selected and hovered, selected, hovered, and plain.
        if (isSelected(index)) {
            if (stage.isPointerIn(new Point(x, y), new Point(width, height)) && isHovered())
                state = 6;
            else
                state = 5;
        } else if (stage.isPointerIn(new Point(x, y), new Point(width, height)) && isHovered()) {
            state = 2;
        } else {
            state = 1;
        }
        getRenderer().drawSkinState(skinName + "_item", x, y, width, height, state);
    }

    protected void drawItemOverlay(int index, int x, int y, int width, int height) {
    }

    protected boolean handleItemPointer(int index, int button, boolean down) {
        return false;
    }

    protected boolean handleItemClick(int index, int x, int y, int button, boolean down) {
        boolean handled = false;
        // Only a left-button press selects; releases and other buttons are not handled.
        if (down && button == 0) {
            selectedIndex = index;
            if (multiSelect) {
                // Toggle the item in the multi-selection
                int position = selectedIndices.indexOf(index);
                if (position >= 0)
                    selectedIndices.remove(position);
                else
                    selectedIndices.add(index);
            }
            handled = true;
            onSelectionChanged();
        }
        return handled;
    }

    public void onSelectionChanged() {
    }

    public void clearSelection() {
        selectedIndex = -1;
        selectedIndices.clear();
    }

    /**
     * Finds the hovered row with the same visibility and hit rules as onMouseButton, and returns
     * -1 when the list is not hovered or no row is hit.
     */
    public int getItemAt() {
        int found = -1;
        if (!isHovered())
            return found;

        Rect viewport = getViewport();
        int x = absolutePosition.x + innerBounds.x - viewport.x;
        int y = absolutePosition.y + innerBounds.y - viewport.y;

        for (int index = 0; index < getItemCount(); index++) {
            int itemHeight = getItemHeight(index);
            if (y + itemHeight >= absolutePosition.y + innerBounds.y && y < absolutePosition.y + innerBounds.y + viewport.height) {
                if (stage.isPointerIn(new Point(x, y), new Point(viewport.width, itemHeight)))
                    return index;
            }
            y += itemHeight;
        }

        return found;
    }

    /**
     * Expects getItemCount to already reflect the removal. If selectedIndex is 5 and row 3 is
     * removed, it becomes 4; a selection past the new end is clamped to the last row, or to -1
     * when the list is empty.
     */
    protected void onItemRemoved(int index) {
        if (selectedIndex == index)
            selectedIndex = -1;
        else if (selectedIndex > index)
            selectedIndex--;
        if (getItemCount() <= selectedIndex)
            selectedIndex = getItemCount() - 1;

        int position = selectedIndices.indexOf(index);
        if (position >= 0)
            selectedIndices.remove(position);
        // Indices above the removed row shift down by one, so [1, 3, 6] with row 3 removed becomes
        // [1, 5].
        for (int i = 0; i < selectedIndices.size(); i++)
            if (selectedIndices.get(i) > index)
                selectedIndices.set(i, selectedIndices.get(i) - 1);

        onContentChanged();
    }

    protected void onItemChanged(int index) {
        onContentChanged();
    }
}
