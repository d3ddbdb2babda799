/*
 * Edits an integer between minValue and maxValue, shown as centered text on an edit skin with left
 * and right child buttons that step it down and up. Every change goes through increment, decrement
 * or their ten-step variants, which clamp to the bounds and call onValueChanged only when the
 * value was not already at the bound. The child buttons forward their handleMouse calls to the
 * spinner and return focus to it after a click, so keyboard stepping stays with the spinner. Keys
 * are handled only while the spinner is focused.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;

public class Spinner extends Widget
{
    //--- public attributes ---
    public int minValue;
    public int maxValue;
    public int value;
    public String fontName = "default";
    public Color textColor = Color.WHITE;
    /**
     * Amount added or removed per single step; the fast variants move ten times this.
     */
    public int step = 1;

    //--- private attributes ---
    Button leftButton;
    Button rightButton;
    /**
     * Set when the primary button goes down over the spinner; read by draw() and by the release
     * branch of onMouseButton.
     */
    boolean pressed = false;

    //------------------
    // Constructor
    //------------------
    public Spinner(Widget parent)
    {
        super(parent);

        // create buttons
        this.leftButton = new Button(this)
        {
            @Override
            public void onClick()
            {
                Spinner.this.decrement();
                // Returns focus to the spinner, since onKey only reacts while the spinner itself
                // is focused.
                this.stage.setFocusedWidget(this.parent);
            }

            @Override
            public boolean handleMouse(boolean pressed, int button)
            {
                // Forwarded so a mouse event over a child button is handled as if it were over the
                // spinner.
                return this.parent.handleMouse(pressed, button);
            }
        };
        this.rightButton = new Button(this)
        {
            @Override
            public void onClick()
            {
                Spinner.this.increment();
                this.stage.setFocusedWidget(this.parent);
            }

            @Override
            public boolean handleMouse(boolean pressed, int button)
            {
                return this.parent.handleMouse(pressed, button);
            }
        };
        ((Button) this.leftButton).skinName = "button_left";
        // Each button takes the pixel size of its own skin from the renderer.
        this.leftButton.setSize(this.getRenderer().getSkinSize("button_left"));
        ((Button) this.rightButton).skinName = "button_right";
        this.rightButton.setSize(this.getRenderer().getSkinSize("button_right"));

        // set spinner properties
        this.skinName = "edit";
        this.acceptsFocus = true;
        this.maxValue = 100;
        this.minValue = 0;
        this.value = 0;
    }

    //----------------
    // increment()
    //----------------
    public void increment()
    {
        // At the upper bound nothing happens and onValueChanged is not called; otherwise the
        // result is clamped, e.g. value 95 with step 10 becomes 105, then 100.
        if(this.value < this.maxValue)
        {
            this.value += this.step;
            if(this.value > this.maxValue)
            {
                this.value = this.maxValue;
            }

            this.onValueChanged();
        }
    }

    //----------------
    // decrement()
    //----------------
    public void decrement()
    {
        // Mirror of increment: e.g. value 3 with step 5 gives -2, which is clamped to a minValue
        // of 0.
        if(this.value > this.minValue)
        {
            this.value -= this.step;
            if(this.value < this.minValue)
            {
                this.value = this.minValue;
            }

            this.onValueChanged();
        }
    }

    //----------------
    // incrementFast()
    //----------------
    public void incrementFast()
    {
        if(this.value < this.maxValue)
        {
            // Ten steps at once: with step 1, value 95 would reach 105 and is clamped to a
            // maxValue of 100.
            this.value += this.step * 10;
            if(this.value > this.maxValue)
            {
                this.value = this.maxValue;
            }

            this.onValueChanged();
        }
    }

    //----------------
    // decrementFast()
    //----------------
    public void decrementFast()
    {
        if(this.value > this.minValue)
        {
            this.value -= this.step * 10;
            if(this.value < this.minValue)
            {
                this.value = this.minValue;
            }

            this.onValueChanged();
        }
    }

    //----------------
    // onValueChanged()
    //----------------
    public void onValueChanged()
    {
    }

    //----------------
    // updateInnerBounds()
    //----------------
    @Override
    public void updateInnerBounds()
    {
        // layout buttons
        this.leftButton.setPosition(0, (this.size.y - this.leftButton.getHeight()) / 2);
        // The left button sits at x 0 and the right one flush with the right edge, both centered
        // vertically: a 30-pixel-high spinner with 20-pixel buttons puts them at y 5.
        this.rightButton.setPosition(this.size.x - this.rightButton.getWidth(), (this.size.y - this.rightButton.getHeight()) / 2);
    }

    //----------------
    // draw()
    //----------------
    @Override
    public void draw()
    {
        // determine background skin state
        int state;
        // Checked in priority order, so a focused spinner shows the focused state even while
        // hovered or pressed.
        if(!this.enabled)              // disabled?
        {
            state = 4;   // disabled state
        }
        else if(this.isFocused())      // has focus?
        {
            state = 5;   // focused state
        }
        else if(this.isHovered())      // hovered?
        {
            if(this.pressed)
            {
                state = 3;  // pressed state
            }
            else
            {
                state = 2;  // highlighted state
            }
        }
        else
        {
            state = 1;  // normal state
        }

        // draw background skin
        this.getRenderer().drawSkin(this.skinName, absolutePosition.x, absolutePosition.y, size.x, size.y, state);

        // draw spinner value
        Painter.drawTextAligned(this.fontName, absolutePosition.x, absolutePosition.y, size.x, size.y, 0, String.valueOf(this.value), this.textColor);
    }

    //---------------------
    // handleMouse()
    //---------------------
    @Override
    public boolean handleMouse(boolean pressed, int button)
    {
        // cursor over the spinner or one of its buttons?
        if(this.isHovered() || this.leftButton.isHovered() || this.rightButton.isHovered())
        {
            // increment or decrement the value
            if(pressed)
            {
                // The pressed argument picks the direction: true steps up, false steps down, and
                // the event counts as handled even when the value is already at a bound.
                this.increment();
            }
            else
            {
                this.decrement();
            }

            // handled
            return true;
        }

        return false;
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

        // left mouse button?
        if(button == 0)
        {
            if(down)
            {
                // is the cursor over the widget?
                if(this.isHovered())
                {
                    // set focus; mark as "pressed"
                    this.stage.setFocusedWidget(this);
                    // Focus is taken on press so keys apply at once; the release branch below
                    // checks this flag.
                    this.pressed = true;

                    // return true to indicate that the mouse hit the widget
                    return true;
                }
            }
            else
            {
                // was pressed and still hovered?
                if(this.pressed && this.isHovered())
                {
                    // call onConfirm() for further processing
                    this.onConfirm();
                    return true;
                }
                // A release away from the spinner, or without a prior press, cancels the press
                // without calling onConfirm.
                this.pressed = false;
            }
        }

        return false;
    }

    //------------------
    // handleKeyboard()
    //------------------
    @Override
    public boolean onKey(char chr, int key, boolean down)
    {
        // allow further processing if not focused
        if(!this.isFocused())
        {
            return false;
        }

        // only process key presses
        if(down)
        {
            if(key == 19 || key == 22) increment();            // single step up
            else if(key == 20 || key == 21) decrement();       // single step down
            else if(key == 92) incrementFast();                // ten steps up
            else if(key == 93) decrementFast();                // ten steps down
        }

        // Returns true for every event while focused, key releases and unlisted keys included, so
        // a focused spinner consumes all keyboard input.
        return true;
    }

    //--------------
    // onConfirm()
    //--------------
    public void onConfirm()
    {
    }
}
