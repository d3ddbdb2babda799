/*
 * Keeps a list of text items for a ListBox, giving each row the height of its text plus 2 pixels
 * and drawing the text at the row position. Mutators call the base class's onItemChanged or
 * onItemRemoved hooks with the affected index. getItem, setItem, getItemHeight and remove ignore
 * indexes out of range instead of throwing.
 */
package app.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemList extends ListBox
{
    //--- public attributes ---
    protected List<String> items = new ArrayList<>();
    public String fontName = "default";

    //------------------
    // Constructor
    //------------------
    public ItemList(Widget parent)
    {
        super(parent);
        this.items.clear();
    }

    //----------------
    // getItem()
    //----------------
    public String getItem(int index)
    {
        // An out-of-range read yields an empty string, so drawItemOverlay always has text to draw.
        if(index < 0 || index >= this.items.size())
        {
            return "";
        }

        return this.items.get(index);
    }

    //----------------
    // setItem()
    //----------------
    public void setItem(int index, String item)
    {
        // out of bounds?
        if(index < 0 || index >= this.items.size())
        {
            return;
        }

        this.items.set(index, item);
    }

    //----------------
    // getItemCount()
    //----------------
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    //----------------
    // getItemHeight()
    //----------------
    @Override
    public int getItemHeight(int itemIndex)
    {
        // out of bounds?
        if(itemIndex < 0 || itemIndex >= this.items.size())
        {
            return 0;
        }

        // Example: a text height of 14 gives a 16-pixel row.
        return Painter.getTextHeight(this.fontName, this.getItem(itemIndex)) + 2;
    }

    //----------------
    // drawItemOverlay()
    //----------------
    @Override
    protected void drawItemOverlay(int itemIndex, int x, int y, int width, int height)
    {
        Painter.drawText(this.fontName, x, y, this.getItem(itemIndex));
    }

    //----------------
    // addItem()
    //----------------
    public void addItem(String item)
    {
        this.items.add(item);
        onItemChanged(0);
    }

    //----------------
    // add()
    //----------------
    public void add(String item)
    {
        addItem(item);
    }

    //----------------
    // setItemText() - replaces the items with the lines of the text
    //----------------
    public void setItemText(String text)
    {
        this.items.clear();
        // Splits on the sequence %n; text without it becomes one item, and an empty string yields
        // one empty item.
        for(String line : text.split("%n"))
        {
            this.items.add(line);
        }
        onItemChanged(0);
    }

    //----------------
    // insert()
    //----------------
    public void insert(int index, String item)
    {
        // No bounds check here: List.add throws IndexOutOfBoundsException below 0 or above the
        // size, and an index equal to the size appends.
        this.items.add(index, item);
        onItemChanged(index);
    }

    //----------------
    // remove()
    //----------------
    public void remove(int index)
    {
        if(index < 0 || index >= this.items.size())
        {
            return;
        }

        this.items.remove(index);
        this.onItemRemoved(index);
    }

    //----------------
    // clear()
    //----------------
    public void clear()
    {
        this.items.clear();
        // Notifies with index 0 even when the list was already empty.
        this.onItemRemoved(0);
    }

    //----------------
    // reverse()
    //----------------
    public void reverse()
    {
        // Reorders in place without calling onItemChanged, so the base class is not notified.
        Collections.reverse(items);
    }
}
