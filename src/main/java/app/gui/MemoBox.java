/*
 * Keeps the raw strings passed in and a derived list of wrapped lines, each wrapped to the
 * viewport width and drawn in white with the "default" font. Any change to the lines recomputes
 * the scroll content size from their measured widths and summed heights. When the inner bounds
 * change, every stored string is rewrapped, so the raw texts are the source of truth. Drawing
 * paints the frame, then stacks the lines downward from the scroll offset inside a clip of the
 * viewport.
 */
package app.gui;

import app.core.util.Point;
import app.core.util.Rect;
import app.core.util.TextWrapper;

import com.badlogic.cgdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class MemoBox extends ScrollArea {

    // content size a scroll area starts with, before any text is added
    public static int defaultWidth = 0;
    public static int defaultHeight = 0;

    /**
     * Raw strings as passed to addText, kept so the lines can be rewrapped when the width changes.
     */
    List<String> texts = new ArrayList<String>();
    /**
     * One entry per wrapped line, derived from texts in the same order.
     */
    List<Item> items = new ArrayList<Item>();

    public MemoBox(Widget parent) {
        super(parent);
        skinName = "memo";
        setBars(true, false);
    }

    public void addText(String s) {
        texts.add(s);
        TextWrapper wrapper = new TextWrapper(s, getViewport().width, "default");
        for (int i = 0; i < wrapper.lines.size(); i++) {
            items.add(new Item(wrapper.lines.get(i), "default", Color.WHITE));
        }
        onContentChanged();
    }

    public void rebuildItems() {
        items.clear();
        for (String print : texts) {
            TextWrapper wrapper = new TextWrapper(print, getViewport().width, "default");
            for (int i = 0; i < wrapper.lines.size(); i++) {
                items.add(new Item(wrapper.lines.get(i), "default", Color.WHITE));
            }
        }
        onContentChanged();
    }

    @Override
    public void draw() {
        drawFrame();
        Rect port = getViewport();
        Point offset = getOffset();
        int item_y = offset.y;
        // Only pop the clip if one was actually pushed, so that pushes and pops stay balanced.
        boolean clipped = Painter.pushClip(new Rect(absolutePosition.x + innerBounds.x, absolutePosition.y + innerBounds.y, port.width, port.height));
        for (int i = 0; i < items.size(); i++) {
            drawItem(offset.x, item_y, port.width, port.height, i);
            // Each line advances by its own measured height, matching the sum used for the
            // vertical content size.
            item_y += Painter.getTextHeight(items.get(i).font, items.get(i).text);
        }
        if (clipped)
            Painter.popClip();
    }

    protected void drawItem(int x, int y, int w, int h, int id) {
        Painter.drawColoredText(items.get(id).font, x, y, items.get(id).text, items.get(id).color);
    }

    protected void drawFrame() {
        getRenderer().drawEntry(skinName, absolutePosition.x, absolutePosition.y, size.x, size.y);
    }

    @Override
    protected void onContentChanged() {
        int max_y = 0;
        for (Item item : items) {
            // The width only grows here, to the widest line seen; nothing in this method reduces
            // it.
            if (horizontalSize < Painter.getTextWidth(item.font, item.text)) {
                setHorizontalSize(Painter.getTextWidth(item.font, item.text));
            }
            max_y += Painter.getTextHeight(item.font, item.text);
        }
        setVerticalSize(max_y);
    }

    public void clearText() {
        texts.clear();
        items.clear();
        onContentChanged();
    }

    @Override
    public void updateInnerBounds() {
        // Uses a 3-pixel inset on each side, so the inner size is 6 smaller; the lines are
        // rewrapped next because their breaks depend on the width.
        innerBounds = new Rect(3,3,size.x - 6,size.y - 6);
        rebuildItems();
        super.updateInnerBounds();
    }

    private class Item {

        String text;
        String font;
        Color color;

        public Item(String text, String font, Color color) {
            super();
            this.text = text;
            this.font = font;
            this.color = color;
        }
    }
}
