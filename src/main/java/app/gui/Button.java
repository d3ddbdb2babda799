package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class Button extends Widget
{
    public boolean pressed = false;   // true: marked as pressed (by a press)
    public String text = "";
    public int textSize = 0;
    public String fontName = "default";
    public Color textColor = Color.WHITE;
    public boolean showSkin = true;
    public String overlayStyle = "";

    //-----------------
    // Constructor
    //-----------------
    public Button(Widget parent)
    {
        super(parent);
        this.skinName = "button";
    }

    //-----------------
    // onClick() - called when the button is clicked
    //-----------------
    public void onClick()
    {
    }

    //------------------
    // isHighlighted() - true if the button should appear highlighted
    //------------------
    protected boolean isHighlighted()
    {
        return false;
    }

    //------------------
    // handleMouseButton()
    //------------------
    @Override
    public boolean onMouseButton(int button, boolean down)
    {
        if(!enabled)   // disabled button?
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

    //---------------
    // draw()
    //---------------
    @Override
    public void draw()
    {
        // determine button state
        int state;
        if(!this.enabled)                      // disabled?
        {
            state = 4;   // disabled state
        }
        else if(isHovered())                   // hovered?
        {
            if(this.pressed)                   // pressed?
            {
                state = 3;   // pressed state
            }
            else
            {
                state = 2;  // highlighted state
            }
        }
        else if(isHighlighted())               // forced highlight?
        {
            state = 2;   // highlighted state
        }
        else
        {
            state = 1;  // normal state
        }

        // draw background skin
        if(showSkin)
        {
            this.getRenderer().drawSkin(this.skinName, absolutePosition.x, absolutePosition.y, size.x, size.y, state);
        }

        // draw overlay skin
        if(!overlayStyle.isEmpty())
        {
            this.getRenderer().drawSkin(this.overlayStyle, absolutePosition.x, absolutePosition.y, size.x, size.y, state);
        }

        // draw button text
        if(!text.isEmpty())
        {
            Painter.drawTextAligned(this.fontName, absolutePosition.x, absolutePosition.y, size.x, size.y, textSize, text, this.textColor);
        }
    }
}
