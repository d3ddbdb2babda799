/*
 * Draws a text string within the widget's bounds, optionally split into lines on %n, and turns a
 * press and release of the primary mouse button over it into an onClick() call. The pressed flag
 * links the two mouse events: it is set on a press while hovered and cleared on any release.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class Label extends Widget
{
    public String text = "";
    public String fontName = "default";
    public int fontSize = 10;
    public Color textColor = Color.WHITE;
    public boolean pressed = false;
    public boolean multiline = false;

    //-----------------
    // Constructor
    //-----------------
    public Label(Widget parent)
    {
        super(parent);
    }

    public Label(Stage s)
    {
        super(s);
    }

    //------------------
    // handleMouseButton()
    //------------------
    @Override
    public boolean onMouseButton(int button, boolean down)
    {
        if(!enabled)   // disabled widget?
        {
            return false;
        }

        // primary mouse button?
        if(button == 0)
        {
            if(down)   // pressed?
            {
                if(isHovered())   // hovered?
                {
                    pressed = true;
                    return true;
                }
            }
            else   // released?
            {
                // The click fires only if the press also started over this label; any other
                // release just clears the pressed state.
                if(pressed && isHovered())
                {
                    onClick();
                    pressed = false;
                    return true;
                }
                pressed = false;
            }
        }

        return false;
    }

    //-----------------
    // onClick()
    //-----------------
    public void onClick()
    {
    }

    //-----------------
    // draw()
    //-----------------
    @Override
    public void draw()
    {
        if(text.isEmpty())
        {
            return;
        }

        if(multiline)
        {
            int offset = 0;
            // Each line moves down by the height of a fixed sample string, so every line gets the
            // same spacing whatever its content.
            String[] lines = text.split("%n");
            for(String line : lines)
            {
                Painter.drawTextAligned(fontName, absolutePosition.x, absolutePosition.y + offset, size.x, size.y, fontSize, line, textColor);
                offset += Painter.getTextHeight(fontName, "aW12");
            }
        }
        else
        {
            Painter.drawTextAligned(fontName, absolutePosition.x, absolutePosition.y, size.x, size.y, fontSize, text, textColor);
        }
    }

    public void wrapText()
    {
        // Resizes the label to the measured extent of its full text, newline markers included.
        this.setSize(Painter.measureText(fontName, text));
    }
}
