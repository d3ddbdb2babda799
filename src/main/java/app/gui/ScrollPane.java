/*
 * Implements a scroll bar widget with two end buttons and a draggable knob over the track between
 * them. It maps a position in the range minValue..maxValue, with a window of visibleSize, onto
 * pixel offsets. Button clicks call scrollBackward and scrollForward, which go through scrollTo. A
 * left press on the knob starts a drag: update turns the mouse movement into a new position each
 * frame, and draw places the knob at the mouse-derived offset. The range, window and position
 * fields feed every geometry calculation, and changes made through the range, window and scroll
 * setters reach onChanged via notifyChanged.
 */
package app.gui;

import app.core.util.Point;

public class ScrollPane extends Widget {
    /**
     * Value units moved by one button click; the constructor also sets it to 10.
     */
    public int scrollStep = 10;
    /**
     * Set in the constructor from the track skin's extent along the axis; the knob size
     * computations in draw, update, isPointOnKnob and onMouseButton never let the knob shrink
     * below it.
     */
    int minKnobSize; // 滚动条滑块最小情况
    boolean dragging; // 是否处于拖动
    boolean vertical; // 是否垂直方向
    /**
     * Mouse position captured when a drag starts; the drag distance is the current mouse
     * coordinate minus this one along the scroll axis.
     */
    Point dragStart;
    int scrollStart;
    /**
     * Knob pixel offset within the track at drag start, computed with the same formula as draw so
     * the knob does not jump when the drag begins.
     */
    int knobStart;
    int maxValue; // 滚动最大位置
    int minValue = 0;
    /**
     * Kept by scrollTo within minValue..maxValue - visibleSize, so the visible window does not run
     * past the end of the range.
     */
    int scrollPosition; // 滚动位置
    /**
     * Length of the visible window in value units; the knob's share of the track is visibleSize
     * divided by the range.
     */
    int visibleSize;
    Button downButton; // 向后滚动按钮
    Button upButton; // 向前滚动按钮

    public ScrollPane(final Widget parent) {
        super(parent);
        this.maxValue = 100;
        this.scrollPosition = 0;
        this.visibleSize = 50;
        this.vertical = false;
        this.upButton = null;
        this.downButton = null;
        this.scrollStep = 10;


        // force the buttons and skin to be created:
        setVertical(true, true);
        final Point scrollbarSize;
        // calculate sizes for scroll pane:
        scrollbarSize = getRenderer().getSkinSize(this.skinName + "_track");

        // Only this branch runs here, since setVertical has just made vertical true; the knob
        // minimum comes from the track skin's height.
        if (this.vertical) {
            this.minKnobSize = scrollbarSize.y;
            setWidth(getRenderer().getSkinSize(this.skinName).x);
        } else {
            this.minKnobSize = scrollbarSize.x;
            setHeight(getRenderer().getSkinSize(this.skinName).y);
        }
        layoutButtons();
    }

    /**
     * Moves one scrollStep toward minValue; scrollTo clamps the result, so from position 5 with
     * step 10 and min 0 it lands on 0.
     */
    public void scrollBackward() {
        if (!isScrollable()) {
            scrollTo(this.minValue);
        } else {
            scrollTo(this.scrollPosition - this.scrollStep);
        }
    }

    public void scrollForward() {
        if (!isScrollable()) {
            scrollTo(this.minValue);
        } else {
            scrollTo(this.scrollPosition + this.scrollStep);
        }
    }

    /**
     * True only when the window is strictly shorter than the range: range 0..100 with visibleSize
     * 50 is scrollable, with 100 it is not. When true, maxValue - minValue - visibleSize is above
     * zero, and the knob formulas divide by it.
     */
    public boolean isScrollable() {
        return this.visibleSize < this.maxValue - this.minValue;
    }

    /**
     * A minimum at or above maxValue collapses the range to maxValue. Otherwise a position below
     * the new minimum is raised to it and any drag is cancelled, because the knob offset recorded
     * at drag start no longer matches the new mapping.
     */
    public void setMinValue(final int value) {
        if (value == this.minValue) {
            return;
        }
        if (value >= this.maxValue) {
            this.minValue = this.maxValue;
        } else {
            if (this.scrollPosition < value) {
                this.scrollPosition = value;
                this.dragging = false;
            }
            this.minValue = value;
        }
        layoutButtons();
        notifyChanged();
    }

    /**
     * Shrinking the maximum pulls the position back so the last window still fits. Example: max
     * 100 to 60 with visibleSize 50 and position 30 gives 60 - 50 = 10; if visibleSize exceeds the
     * new range, the result is raised to minValue.
     */
    public void setMaxValue(final int value) {
        if (value == this.maxValue) {
            return;
        }
        if (value <= this.minValue) {
            this.maxValue = this.minValue;
        } else {
            if (this.scrollPosition > value - this.visibleSize) {
                this.scrollPosition = value - this.visibleSize;
                if (this.scrollPosition < this.minValue) {
                    this.scrollPosition = this.minValue;
                }
                this.dragging = false;
            }
            this.maxValue = value;
        }
        layoutButtons();
        notifyChanged();
    }

    /**
     * Clamps the request to minValue..maxValue - visibleSize and calls notifyChanged only when the
     * stored position actually changed, so repeated clamped requests raise no event.
     */
    public void scrollTo(final int position) {
        if (this.scrollPosition == position) {
            return;
        }
        final int oldPosition = this.scrollPosition;
        if (position < this.minValue) {
            this.scrollPosition = this.minValue;
        } else if (position > this.maxValue - this.visibleSize) {
            this.scrollPosition = this.maxValue - this.visibleSize;
        } else {
            this.scrollPosition = position;
        }
        if (this.scrollPosition != oldPosition) {
            notifyChanged();
        }
    }

    public int getScrollPosition() {
        return this.scrollPosition;
    }

    /**
     * A window larger than the whole range resets the position to minValue and ends any drag; a
     * smaller window keeps the current position.
     */
    public void setVisibleSize(final int size) {
        if (this.visibleSize == size) {
            return;
        }
        if (size > this.maxValue - this.minValue) {
            this.dragging = false;
            this.scrollPosition = this.minValue;
        }
        this.visibleSize = size;
        notifyChanged();
    }

    public boolean isVertical() {
        return this.vertical;
    }

    public void setVertical(final boolean vertical) {
        setVertical(vertical, false);
    }

    /**
     * Rebuilds both buttons and the skin when the orientation changes or force is set. A
     * non-forced call during a drag is ignored, so the track geometry stays fixed while the knob
     * follows the mouse. Old buttons are disposed before they are replaced; the up or left button
     * scrolls backward and the down or right button forward. The widget then takes its size from
     * the new skin.
     */
    public void setVertical(final boolean vertical, final boolean force) {
        if (this.dragging && !force) {
            return;
        }
        if (this.vertical != vertical || force) {
            this.vertical = vertical;
            if (this.vertical) {
                if (this.upButton != null) {
                    this.upButton.dispose();
                }
                this.upButton = null;
                if (this.downButton != null) {
                    this.downButton.dispose();
                }
                this.downButton = null;

                // create up button:
                this.upButton = new Button(this) {
                    @Override
                    public void onClick() {
                        ScrollPane.this.scrollBackward();
                    }
                };
                ((Button) this.upButton).skinName = "button_up";
                this.upButton.setSize(getRenderer().getSkinSize("button_up"));

                // create down button:
                this.downButton = new Button(this) {
                    @Override
                    public void onClick() {
                        ScrollPane.this.scrollForward();
                    }
                };
                ((Button) this.downButton).skinName = "button_down";
                this.downButton.setSize(getRenderer().getSkinSize("button_down"));

                this.skinName = "vscroll";
            } else {
                if (this.upButton != null) {
                    this.upButton.dispose();
                }
                this.upButton = null;
                if (this.downButton != null) {
                    this.downButton.dispose();
                }
                this.downButton = null;

                // create left button:
                this.upButton = new Button(this) {
                    @Override
                    public void onClick() {
                        ScrollPane.this.scrollBackward();
                    }
                };
                ((Button) this.upButton).skinName = "button_left";
                this.upButton.setSize(getRenderer().getSkinSize("button_left"));

                // create right button:
                this.downButton = new Button(this) {
                    @Override
                    public void onClick() {
                        ScrollPane.this.scrollForward();
                    }
                };
                ((Button) this.downButton).skinName = "button_right";
                this.skinName = "hscroll";

                this.downButton.setSize(getRenderer().getSkinSize("button_right"));
            }

            // update own size from the skin:
            this.setSize(getRenderer().getSkinSize(this.skinName));
            layoutButtons();
        }
    }

    /**
     * Hook run by notifyChanged after position, range or window changes; it is empty here, so
     * subclasses override it to react.
     */
    public void onChanged() {
    }

    /**
     * Places the backward button at the origin and the forward button flush with the far end along
     * the scroll axis; it does nothing until setVertical has created both buttons.
     */
    protected void layoutButtons() {
        if ((this.upButton == null) || (this.downButton == null)) {
            return;
        }
        this.upButton.setPosition(0, 0);
        if (this.vertical) {
            this.downButton.setPosition(0, this.size.y - this.downButton.size.y);
        } else {
            this.downButton.setPosition(this.size.x - this.downButton.size.x, 0);
        }
    }

    /**
     * Computes the knob rectangle the same way as draw and asks the stage whether the mouse is
     * inside it. Example: track 200, range 0..100 and visibleSize 50 give knobSize round(200 / 100
     * * 50) = 100; at position 25 the offset is round(100 * 25 / 50) = 50 pixels past the backward
     * button.
     */
    protected boolean isPointOnKnob() {
        boolean result = false;
        if (!isHovered()) {
            return result;
        }
        if (!isScrollable()) {
            return result;
        }
        final int trackLength = getTrackLength();
        int knobSize = Math.round((float) trackLength / (this.maxValue - this.minValue) * this.visibleSize);
        if (knobSize < this.minKnobSize) {
            knobSize = this.minKnobSize;
        }
        final int knobOffset = Math
                .round(((float) trackLength - knobSize) * (this.scrollPosition - this.minValue) / (this.maxValue - this.minValue - this.visibleSize));
        if (this.vertical) {
            result = this.stage.isMouseInside(new Point(
                    this.absolutePosition.x,
                    this.absolutePosition.y + this.upButton.size.y + knobOffset),
                    new Point(this.size.x, knobSize));
        } else {
            result = this.stage.isMouseInside(new Point(
                    this.absolutePosition.x + this.upButton.size.x + knobOffset,
                    this.absolutePosition.y),
                    new Point(knobSize, this.size.y));
        }
        return result;
    }

    protected void notifyChanged() {
        onChanged();
    }

    /**
     * The track is the widget's extent on the scroll axis minus both buttons, so the buttons must
     * already exist.
     */
    protected int getTrackLength() {
        if (this.vertical) {
            return this.size.y - this.upButton.size.y - this.downButton.size.y;
        }
        return this.size.x - this.upButton.size.x - this.downButton.size.x;
    }

    @Override
    public void updateInnerBounds() {
        // Re-places the buttons whenever the widget's inner bounds are recomputed.
        this.layoutButtons();
    }

    @Override
    public void draw() {
        // Nothing is drawn before setVertical has created the buttons.
        if (this.upButton == null) {
            return;
        }
        this.getRenderer().draw(this.skinName, this.absolutePosition.x, this.absolutePosition.y,
                this.size.x, this.size.y);
        if (this.isScrollable()) {
            final int trackLength = this.getTrackLength();
            int knobSize = Math.round((float) trackLength / (this.maxValue - this.minValue) * this.visibleSize);
            if (knobSize < this.minKnobSize) {
                knobSize = this.minKnobSize;
            }
            int knobOffset;
            // Outside a drag, the offset comes from the position. During a drag it follows the
            // mouse directly, clamped to 0..trackLength - knobSize, so the knob moves pixel by
            // pixel rather than in rounded position steps.
            if (!this.dragging) {
                knobOffset = Math.round(((float) trackLength - knobSize) * (this.scrollPosition - this.minValue)
                        / (this.maxValue - this.minValue - this.visibleSize));
            } else {
                if (this.vertical) {
                    knobOffset = this.knobStart + (this.stage.mousePosition.y
                            - this.dragStart.y);
                } else {
                    knobOffset = this.knobStart + (this.stage.mousePosition.x
                            - this.dragStart.x);
                }
                if (knobOffset < 0) {
                    knobOffset = 0;
                }
                if (knobOffset > trackLength - knobSize) {
                    knobOffset = trackLength - knobSize;
                }
            }

            // The extra renderer argument is 3 while dragging and 2 while the knob is hovered; the
            // plain call draws the idle knob.
            if (this.vertical) {
                if (this.dragging) {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x,
                            this.absolutePosition.y + this.upButton.size.y + knobOffset, this.size.x,
                            knobSize, 3);
                } else if (this.isPointOnKnob()) {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x,
                            this.absolutePosition.y + this.upButton.size.y + knobOffset, this.size.x,
                            knobSize, 2);
                } else {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x,
                            this.absolutePosition.y + this.upButton.size.y + knobOffset, this.size.x,
                            knobSize);
                }
            } else {
                if (this.dragging) {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x + this.upButton.size.x
                            + knobOffset, this.absolutePosition.y, knobSize, this.size.y, 3);
                } else if (this.isPointOnKnob()) {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x + this.upButton.size.x
                            + knobOffset, this.absolutePosition.y, knobSize, this.size.y, 2);
                } else {
                    this.getRenderer().draw(this.skinName + "_track", this.absolutePosition.x + this.upButton.size.x
                            + knobOffset, this.absolutePosition.y, knobSize, this.size.y);
                }
            }
        }
    }

    @Override
    public void update() {
        super.update();
        // keep scrollbar moving with mouse pressed
        if (this.dragging && this.isScrollable()) {
            final int trackLength = this.getTrackLength();
            int knobSize = Math.round((float) trackLength / (this.maxValue - this.minValue) * this.visibleSize);
            if (knobSize < this.minKnobSize) {
                knobSize = this.minKnobSize;
            }
            int knobOffset;
            if (this.vertical) {
                knobOffset = this.knobStart + (this.stage.mousePosition.y - this.dragStart.y);
            } else {
                knobOffset = this.knobStart + (this.stage.mousePosition.x - this.dragStart.x);
            }
            if (knobOffset < 0) {
                knobOffset = 0;
            }
            if (knobOffset > trackLength - knobSize) {
                knobOffset = trackLength - knobSize;
            }
            this.scrollTo(Math.round((float) knobOffset * (this.maxValue - this.minValue - this.visibleSize)
                    / (trackLength - knobSize) + this.minValue));
        }
    }

    @Override
    public boolean onMouseButton(final int button, final boolean pressed) {
        boolean result = false;
        // Only button 0 is handled; other buttons leave the drag state untouched and return false.
        if (button != 0) {
            return result;
        }
        // A release, or any press while nothing can scroll, ends the drag without consuming the
        // event.
        if (!pressed || !this.isScrollable()) {
            this.dragging = false;
            return result;
        }
        // A press on the knob starts a drag and consumes the event; a press elsewhere returns
        // false and does not scroll.
        if (this.isHovered() && this.isPointOnKnob()) {
            this.dragging = true;
            this.dragStart = new Point(this.stage.mousePosition);
            this.scrollStart = this.scrollPosition;
            final int trackLength = this.getTrackLength();
            int knobSize = Math.round((float) trackLength / (this.maxValue - this.minValue) * this.visibleSize);
            if (knobSize < this.minKnobSize) {
                knobSize = this.minKnobSize;
            }
            this.knobStart = Math.round(((float) trackLength - knobSize) * (this.scrollPosition - this.minValue)
                    / (this.maxValue - this.minValue - this.visibleSize));
            result = true;
        }
        return result;
    }
}
