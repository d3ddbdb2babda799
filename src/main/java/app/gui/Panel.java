/*
 * Draws a widget that can fill its rectangle with a solid color or a named skin, and then paints
 * optional text on top. It turns a press on the panel into a call to the overridable onClick hook.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class Panel extends Widget {
    public boolean hidden = false;
    public Color color = Color.WHITE;

    public enum RenderMode { rmSkin, rmColor, rmNone }
    public RenderMode renderMode = RenderMode.rmNone;

    public String text = "";
    public int textAlign = 0;
    public String fontName = "default";
    public Color textColor = Color.WHITE;

    public Panel(Widget parent) {
        super(parent);
    }

    public void onClick() {
    }

    @Override
    public boolean onMouseButton(int button, boolean down) {
        // A disabled panel returns false for every button, so it never consumes an event.
        if (!enabled)
            return false;

        if (down && isHovered()) {
            onClick();
            return true;
        }

        return false;
    }

    @Override
    public void draw() {
        // With rmNone the switch matches no case, so no background is drawn and only the text
        // below can appear.
        switch (renderMode) {
            case rmColor:
                Painter.fillRect(absolutePosition, size, color);
                break;
            case rmSkin:
                getRenderer().drawSkin(skinName, absolutePosition.x, absolutePosition.y, size.x, size.y);
                break;
        }

        // Text is drawn after the background so it sits on top, placed within the panel's
        // rectangle by textAlign.
        if (!text.isEmpty())
            Painter.drawText(fontName, absolutePosition.x, absolutePosition.y, size.x, size.y, textAlign, text, textColor);
    }
}
