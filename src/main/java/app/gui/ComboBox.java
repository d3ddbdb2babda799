package app.gui;

import app.core.util.Point;
import app.core.util.Rect;
import com.badlogic.cgdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ComboBox extends Widget
{
    //--- public attributes ---
    protected List<String> items = new ArrayList<>();
    protected int selectedIndex = -1;

    //--- private attributes ---
    protected Button arrowButton = null;    // arrow button to show/hide the list box
    protected ItemList dropdown = null; // dropdown list box showing the possible selectable items
    protected String placeholder = "";
    protected boolean pressed = false;

    //----------------
    // Constructor
    //----------------
    public ComboBox(Widget parent)
    {
        super(parent);

        // create arrow button
        this.arrowButton = new Button(this)
        {
            @Override
            public void onClick()
            {
                ComboBox.this.toggleDropdown();
            }
        };
        ((Button) this.arrowButton).skinName = "button_down";
        Point buttonSize = this.getRenderer().getSkinSize("button_down");
        this.arrowButton.setSize(buttonSize);

        // set combobox properties
        this.skinName = "listbox";
    }

    //----------------
    // getItem()
    //----------------
    public String getItem(int index)
    {
        if(index < 0 || index >= this.items.size())
        {
            return "";
        }

        return this.items.get(index);
    }

    //----------------
    // getCount()
    //----------------
    public int getCount()
    {
        return this.items.size();
    }

    //----------------
    // setSelectedIndex()
    //----------------
    public void setSelectedIndex(int selectedIndex)
    {
        // set new selected index
        this.selectedIndex = selectedIndex;

        // selection has been changed
        this.onSelectionChanged();
    }

    //----------------
    // getSelectedIndex()
    //----------------
    public int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    //----------------
    // getSelectedItem()
    //----------------
    public String getSelectedItem()
    {
        if(this.selectedIndex < 0 || this.selectedIndex >= this.getCount())
        {
            return this.placeholder;
        }

        return this.items.get(this.selectedIndex);
    }

    //----------------
    // setPlaceholder()
    //----------------
    public void setPlaceholder(String placeholder)
    {
        this.placeholder = placeholder;
        this.onSelectionChanged();
    }

    //----------------
    // toggleDropdown()
    //----------------
    protected void toggleDropdown()
    {
        // currently the dropdown list is visible?
        if(this.dropdown != null && !this.dropdown.disposed)
        {
            // close the dropdown
            closeDropdown();
        }
        else
        {
            // open the dropdown
            openDropdown();
        }
    }

    //----------------
    // openDropdown()
    //----------------
    protected void openDropdown()
    {
        // don't display if list is empty
        if(this.getCount() < 1)
        {
            return;
        }

        // close any previously opened list
        if(this.dropdown != null)
        {
            this.dropdown.dispose();
        }

        // create dropdown
        this.dropdown = new ItemList(this.stage.tooltipLayer)
        {
            @Override
            public void onSelectionChanged()
            {
                ComboBox.this.commitSelection();
            }
        };

        // add items to dropdown
        for(int i = 0; i < this.getCount(); i++)
        {
            this.dropdown.addItem(this.items.get(i));
        }

        // set position of the list
        this.dropdown.setPosition(this.absolutePosition.x, this.absolutePosition.y + this.size.y);
        this.dropdown.setSize(this.size.x, Math.min(this.getCount(), 8) * this.dropdown.getItemHeight(0) + 6);

        // set selected item
        this.dropdown.setSelected(this.selectedIndex, true);
    }

    //----------------
    // closeDropdown()
    //----------------
    protected void closeDropdown()
    {
        // currently the dropdown list is visible?
        if(this.dropdown != null && !this.dropdown.disposed)
        {
            // close the list and unassigned
            this.dropdown.dispose();
            this.dropdown = null;
        }
    }

    //----------------
    // commitSelection()
    //----------------
    protected void commitSelection()
    {
        if(this.dropdown != null && !this.dropdown.disposed)
        {
            this.setSelectedIndex(this.dropdown.getSelectedIndex());
        }

        this.closeDropdown();
    }

    //----------------
    // updateInnerBounds()
    //----------------
    @Override
    public void updateInnerBounds()
    {
        super.updateInnerBounds();

        if(this.arrowButton != null && !this.arrowButton.disposed)
        {
            this.arrowButton.setPosition(
                    this.innerBounds.x + this.innerBounds.width - this.arrowButton.getWidth(),
                    this.innerBounds.y + (this.innerBounds.height - this.arrowButton.getHeight()) / 2);
        }
    }

    //----------------
    // onDispose()
    //----------------
    @Override
    public void onDispose()
    {
        super.onDispose();

        if(this.dropdown != null && !this.dropdown.disposed)
        {
            // close the dropdown
            this.dropdown.dispose();
            this.dropdown = null;
        }

        this.items.clear();
    }

    //----------------
    // draw()
    //----------------
    @Override
    public void draw()
    {
        // draw listbox skin
        this.getRenderer().drawSkin(this.skinName, absolutePosition.x, absolutePosition.y, size.x, size.y);

        // draw selected item
        boolean clipped = Painter.pushClip(new Rect(absolutePosition.x + innerBounds.x, absolutePosition.y + innerBounds.y,
                innerBounds.width - this.arrowButton.getWidth(), innerBounds.height));
        Painter.drawColoredText("default", absolutePosition.x + innerBounds.x, absolutePosition.y + innerBounds.y, this.getSelectedItem(), Color.WHITE);
        if (clipped)
            Painter.popClip();
    }

    //---------------------
    // handleMouseButton()
    //---------------------
    @Override
    public boolean onMouseButton(int button, boolean down)
    {
        // is the widget disabled?
        if(!this.enabled)
        {
            return false;
        }

        // dropdown list visible and mouse button pressed?
        if(this.dropdown != null && !this.dropdown.disposed && down)
        {
            // is the mouse cursor over the dropdown list?
            Widget w = this.stage.hoverWidget;
            while(w != null)
            {
                // it is; leave the click to the dropdown list
                if(w == this.dropdown)
                {
                    return false;
                }
                w = w.parent;
            }

            // hide the dropdown list
            this.closeDropdown();

            return false;
        }

        // left mouse button?
        boolean handled = false;
        if(button == 0)
        {
            if(down)   // pressed?
            {
                // is the cursor over the widget?
                if(this.isHovered())
                {
                    // mark as "pressed", return true to indicate that the mouse hit the widget
                    this.pressed = true;
                    handled = true;
                }
            }
            else
            {
                // was pressed and still hovered?
                if(this.pressed && this.isHovered())
                {
                    this.toggleDropdown();
                    handled = true;
                }
                this.pressed = false;
            }
        }

        return handled;
    }

    //------------------
    // onSelectionChanged()
    //------------------
    public void onSelectionChanged()
    {
    }

    //------------------
    // addItem()
    //------------------
    public void addItem(String item)
    {
        this.items.add(item);
    }

    //------------------
    // clearItems()
    //------------------
    public void clearItems()
    {
        this.items.clear();
        this.selectedIndex = -1;
    }
}
