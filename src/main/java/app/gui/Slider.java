/*
 * Shows a value between min and max as a bar filled from the left, drawn over a background skin
 * and an optional overlay color that covers the whole widget.
 */
package app.gui;

import app.core.util.Point;
import com.badlogic.cgdx.graphics.Color;

public class Slider extends Widget
{
    int max = 100;
    int min = 0;
    int value = 50;

    Color barColor = Color.GRAY;
    Color variance = null;

    public String hintText = "hint";

    //---------------
    // Constructor
    //---------------
    public Slider(Widget parent)
    {
        super(parent);
    }

    //---------------
    // draw()
    //---------------
    @Override
    public void draw()
    {
        // bar filled
        int realValue = Math.round((value - min) / (float) (max - min) * size.x);

        this.getRenderer().drawSkin(hintText, absolutePosition.offset(2, 2), size.inset(4, 4));

        if(variance != null)
        {
            Painter.fillRect(absolutePosition, size, variance);
        }

        // Fill width is realValue: with min 0, max 100, value 50 and a width of 200 it is 100
        // pixels, drawn at full height.
        Painter.fillRect(absolutePosition, new Point(realValue, size.y), barColor);
    }

    public void setValue(int value)
    {
        this.value = value;

        // Clamps into [min, max]; setMax and setMin do not re-clamp a value already set.
        this.value = this.value > max ? max : this.value < min ? min : this.value;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public void setMin(int min)
    {
        this.min = min;
    }

    public void setBarColor(Color val)
    {
        barColor = val;
    }

    public void setOverlayColor(Color val)
    {
        variance = val;
    }
}
