/*
 * Keeps an integer value between min and max - pageSize and shows it as a knob along the bar's
 * longer side. Every change goes through setValue, which clamps the value and calls the
 * onValueChanged hook. scrollUp, scrollDown, presses beside the knob and dragging all use it. A
 * press of button 0 on the knob starts a drag, and update() turns the pointer's travel since that
 * press into a value each frame. A release of button 0 ends the drag.
 */
package app.gui;

/**
 * The scroll bar of a ScrollArea: a value from min to max - pageSize, shown as a knob on a track.
 * It is vertical when it is taller than wide.
 */
public class ScrollBar extends Widget {
    public int min = 0;
    public int max = 0;
    public int pageSize = 0;
    public int step = 1;
    public int value = 0;

    // inverted: scrollUp moves towards max
    boolean inverted = false;
    boolean dragging = false;
    int dragStart;
    int dragStartValue;

    public ScrollBar(Widget owner) {
        super(owner);
        skinName = "vscroll";
        int thickness = getRenderer().getSkinSize(skinName).x;
        setSize(thickness, thickness);
    }

    public void onValueChanged() {
    }

    public boolean isVertical() {
        return size.y >= size.x;
    }

    public void setValue(int newValue) {
        // top never falls below min, so a range no larger than a page pins the value to min. With
        // min 0, max 100 and pageSize 30, the allowed values are 0 to 70.
        int top = Math.max(min, max - pageSize);
        newValue = Math.max(min, Math.min(top, newValue));
        // onValueChanged runs only when the clamped value really changes.
        if (newValue == value) return;
        value = newValue;
        onValueChanged();
    }

    public void scrollUp() {
        setValue(inverted ? value + step : value - step);
    }

    public void scrollDown() {
        setValue(inverted ? value - step : value + step);
    }

    public void setInverted() {
        inverted = true;
    }

    public void setNormal() {
        inverted = false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        dispose();
    }

    protected int getTrackLength() {
        return isVertical() ? size.y : size.x;
    }

    // the knob shows the page's share of the whole range, at least as thick as the bar
    public int getKnobSize() {
        int track = getTrackLength();
        int range = max - min;
        if (range <= 0 || pageSize >= range) return track;
        // Track 200 and a page of 30 in a range of 100 give 60, kept between the bar's thickness
        // and the track length.
        return Math.min(track, Math.max(isVertical() ? size.x : size.y, track * pageSize / range));
    }

    public int getKnobOffset() {
        int scrollable = max - min - pageSize;
        if (scrollable <= 0) return 0;
        // Linear map onto the free track: track 200, knob 60 and value 35 of 70 scrollable give
        // 140 * 35 / 70 = 70.
        return (getTrackLength() - getKnobSize()) * (value - min) / scrollable;
    }

    private int pointerAlongTrack() {
        return isVertical() ? stage.mousePos.y - absolutePosition.y : stage.mousePos.x - absolutePosition.x;
    }

    @Override
    public boolean onMouseButton(int button, boolean pressed) {
        if (button != 0) return false;
        if (!pressed) {
            dragging = false;
            return false;
        }
        if (!isHovered()) return false;
        int at = pointerAlongTrack();
        int knob = getKnobOffset();
        if (at >= knob && at < knob + getKnobSize()) {
            dragging = true;
            dragStart = at;
            dragStartValue = value;
        } else {
            // a press beside the knob moves one page towards the press
            setValue(at < knob ? value - pageSize : value + pageSize);
        }
        return true;
    }

    @Override
    public void update() {
        if (!dragging) return;
        int free = getTrackLength() - getKnobSize();
        // A knob as long as the track leaves nothing to drag and would make the division below
        // divide by zero.
        if (free <= 0) return;
        // Inverse of getKnobOffset's scale: with 140 free pixels and 70 scrollable, moving 14
        // pixels adds 7 to the start value.
        setValue(dragStartValue + (pointerAlongTrack() - dragStart) * (max - min - pageSize) / free);
    }

    @Override
    public void draw() {
        String style = isVertical() ? "vscroll" : "hscroll";
        getRenderer().drawSkin(style, absolutePosition.x, absolutePosition.y, size.x, size.y);
        if (max - min > pageSize) {
            int state = dragging ? 3 : 1;
            if (isVertical())
                getRenderer().drawSkin(style + "_track", absolutePosition.x, absolutePosition.y + getKnobOffset(), size.x, getKnobSize(), state);
            else
                getRenderer().drawSkin(style + "_track", absolutePosition.x + getKnobOffset(), absolutePosition.y, getKnobSize(), size.y, state);
        }
    }
}
