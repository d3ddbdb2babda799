/*
 * Draws a fixed 32×32 button from a named skin, tinted white with an alpha that shows its state:
 * faintest when disabled, full when hovered, slightly dimmed while pressed or idle.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class IconButton extends Button
{
    /**
     * Skin name passed to the renderer in draw(); empty until setSkinName() is called.
     */
    String skinName2 = "";

    //---------------
    // Constructor
    //---------------
    public IconButton(Widget parent)
    {
        super(parent);
        this.setSize(32, 32);
    }

    //---------------
    // setSkinName()
    //---------------
    public void setSkinName(String skinName)
    {
        this.skinName2 = skinName;
    }

    //---------------
    // draw()
    //---------------
    @Override
    public void draw()
    {
        // determine background color
        Color color;
        // Only the alpha varies, and disabled is checked first, so a disabled button never shows
        // hover or press feedback.
        if(!this.enabled)   // disabled?
        {
            color = new Color(1.0f, 1.0f, 1.0f, 0.6f);
        }
        else if(this.isHovered())   // hovered?
        {
            if(this.pressed)   // pressed?
            {
                color = new Color(1.0f, 1.0f, 1.0f, 0.8f);
            }
            else
            {
                color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
        else
        {
            color = new Color(1.0f, 1.0f, 1.0f, 0.9f);
        }

        // draw background skin
        this.getRenderer().drawSkinTinted(this.skinName2, absolutePosition.x, absolutePosition.y, size.x, size.y, 1, color);
    }
}
