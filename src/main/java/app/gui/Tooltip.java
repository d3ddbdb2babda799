/*
 * Shows a popup list in the default stage's tooltip layer, sized to its items and placed beside
 * the mouse. createTooltip stores the listener that later receives the chosen index. Choosing an
 * item closes the popup and then reports the index. A press outside the popup closes it before the
 * list handles the event.
 */
package app.gui;

import app.client.GameSettings;
import app.core.util.SymbolIds;

public class Tooltip extends ItemList {
    private IndexListener callback;
    public final int padding = 15;

    public Tooltip(Widget parent) {
        super(parent);
    }

    public static Tooltip createTooltip(IndexListener listener) {
        Tooltip tooltip = new Tooltip(Stage.getDefault().tooltipLayer);
        tooltip.callback = listener;
        return tooltip;
    }

    public void setText(String text) {
        setItemText(text);
    }

    public void layout() {
        // For example, 3 items with getItemHeight(0) of 20 give 3 * 20 + 6 = 66.
        int height = getItemCount() * getItemHeight(0) + 6;
        int width = 0;
        for (int index = 0; index < getItemCount(); index++)
            width = SymbolIds.max(width, Painter.textWidth(fontName, getItem(index)));
        // Each item's text width is folded into width through SymbolIds.max, and 25 is then added.
        width += 25;

        int x = stage.mousePos.x;
        int y = stage.mousePos.y;
        // If the box would pass the right edge, it is pinned flush to it. With mouse x 790, width
        // 100 and screen width 800, 790 + 15 + 100 exceeds 800, so x becomes 700.
        if (x + padding + width > GameSettings.getWidth())
            x = GameSettings.getWidth() - width;
        else
            x = x + padding;

        // If the box would pass the bottom edge, it is moved above the cursor by height plus 5.
        if (y + padding + height > GameSettings.getHeight())
            y = y - (height + 5);
        else
            y = y + padding;

        setSize(width, height);
        setPosition(x, y);
    }

    @Override
    public void onSelectionChanged() {
        // The popup is disposed before the listener runs.
        dispose();
        callback.onIndexChanged(getSelectedIndex());
    }

    @Override
    public boolean onMouseButton(int button, boolean down) {
        // Any press outside the tooltip closes it
        if (down && !isHovered())
            dispose();
        return super.onMouseButton(button, down);
    }
}
