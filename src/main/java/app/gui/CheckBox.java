/*
 * A toggle widget with a box and an optional text label. A left-button press and release, both
 * over the box, flip checked and then call onToggle. draw picks one of eight skin states from the
 * checked, enabled, hover and pressed flags, then writes the label to the right of the box.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class CheckBox extends Widget {

    public boolean checked;
    /**
     * Set when the left button goes down over the widget; a release toggles only while this is
     * still set, so a press that started elsewhere does nothing.
     */
    boolean pressed;
    public String label;

    public String fontName;
    public Color labelColor;

    public CheckBox(Widget parent) {
        super(parent);
        checked = false;
        pressed = false;
        label = "";
        labelColor = Color.WHITE;
        fontName = "default";
        skinName = "checkbox";
    }

    /**
     * Hook for subclasses, called after checked has already been flipped, so it sees the new
     * value.
     */
    public void onToggle() {
    }

    @Override
    public boolean onMouseButton(int key, boolean state) {
        if (!enabled) return false;
        if (key == 0) {
            if (state) {
                if (isHovered()) {
                    pressed = true;
                    return true;
                }
            }
            else {
                if (pressed && isHovered()) {
                    checked = !checked;
                    onToggle();
                    pressed = false;
                    return true;
                }
                // A release away from the widget cancels the press, so dragging off before letting
                // go leaves checked unchanged.
                pressed = false;
            }
        }
        return false;
    }

    @Override
    public void draw() {
        // Unchecked states run 1 to 4 and checked states 5 to 8 as normal, hovered, pressed and
        // disabled; e.g. checked, enabled, hovered and pressed gives 7.
        int state;
        if (checked) {
            if (!enabled) state = 8;
            else if (isHovered()) {
                if (pressed) state = 7;
                else state = 6;
            }
            else state = 5;
        }
        else {
            if (!enabled) state = 4;
            else if (isHovered()) {
                if (pressed) state = 3;
                else state = 2;
            }
            else state = 1;
        }

        getRenderer().drawEntry(skinName, absolutePosition.x, absolutePosition.y, getRenderer().getSize(skinName).x, getRenderer().getSize(skinName).y, state);
        // The label starts 3 pixels right of the box and gets the widget width minus the box
        // width.
        if (label.length() > 0) {
            // 26: left-aligned, vertically centred
            Painter.drawTextAligned(fontName, absolutePosition.x + getRenderer().getSize(skinName).x + 3, absolutePosition.y, size.x - getRenderer().getSize(skinName).x, size.y, 26, label, labelColor);
        }
    }
}
