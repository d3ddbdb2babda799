/*
 * Displays a window with a caption bar, a body skin and an optional close button pinned to the
 * caption's top-right corner. onMouseButton starts an interaction: a press on the bottom-left or
 * bottom-right handle sets a flag that update() uses each frame to resize from that corner, while
 * a press on the caption calls capture(). Releasing the primary button clears the flags and calls
 * releaseCapture(). Every size change is followed by layoutCloseButton() so the close button
 * follows the right edge.
 */
package app.gui;

import app.core.util.Point;
import app.core.util.Rect;
import com.badlogic.cgdx.graphics.Color;

public class Window extends Widget
{
    //--- public attributes ---
    public boolean draggable = true;
    public boolean resizable = true;
    public String title = "";
    public Color titleColor = Color.WHITE;
    public int titleSize = 30;
    public String titleFont = "default";

    //--- private attributes ---
    private boolean hasCloseButton = true;
    private Button closeButton = null;
    private Point dragStartPos;
    private Point dragStartSize;
    /**
     * Stores the window's x position when a corner resize starts; update() derives the new x from
     * it.
     */
    private int resizeMode;
    /**
     * Set while the bottom-left handle is dragged, which resizes from the left edge.
     */
    private boolean draggingWindow = false;
    private boolean resizingWindow = false;

    /**
     * Height of the caption strip, used for hit testing, as the body skin's offset and as the
     * title area height.
     */
    public static final int CAPTION_HEIGHT = 28;
    private static final int CLOSE_WIDTH = 24;
    private static final int CLOSE_HEIGHT = 22;

    //------------------
    // Constructor
    //------------------
    public Window(Widget parent)
    {
        super(parent);

        // create close button
        if(hasCloseButton)
        {
            // hasCloseButton's initializer has already run here, so the close button is always
            // created at construction; setCloseButtonVisible(false) removes it later.
            this.closeButton = this.createCloseButton();
            this.layoutCloseButton();
        }

        this.minSize = new Point(70, 35);
    }

    //------------------
    // createCloseButton()
    //------------------
    protected Button createCloseButton()
    {
        return new Button(this)
        {
            @Override
            public void onClick()
            {
                ((Window) this.parent).onCloseClick();
            }
        };
    }

    //------------------
    // onCloseClick()
    //------------------
    public void onCloseClick()
    {
        // disposed by user
        this.onClose();
        // onClose runs before dispose, while the window is still intact.
        this.dispose();
    }

    //------------------
    // onClose()
    //------------------
    protected void onClose()
    {
    }

    //------------------
    // handleMouseButton()
    //------------------
    @Override
    public boolean onMouseButton(int button, boolean down)
    {
        // make sure the widget is enabled
        if(!this.enabled)
        {
            return false;
        }

        // any mouse button clicked?
        if(down)
        {
            // bring the window to the top
            if(this.isHovered())
            {
                // Any mouse button pressed over the window raises it, before the resize and
                // caption checks.
                this.bringToFront();
            }
        }

        // primary mouse button?
        if(button == 0 && this.resizable)
        {
            if(down)
            {
                // The resize corners are tested before the caption and return early, so a press on
                // a handle never starts a caption drag.
                if(this.isOverLeftEdge())
                {
                    this.draggingWindow = true;
                    this.dragStartPos = this.stage.mousePos;
                    this.dragStartSize = this.size;
                    this.resizeMode = this.position.x;
                    return true;
                }
                else if(this.isOverRightEdge())
                {
                    this.resizingWindow = true;
                    this.dragStartPos = this.stage.mousePos;
                    this.dragStartSize = this.size;
                    this.resizeMode = this.position.x;
                    return true;
                }
            }
            else
            {
                // Both resize modes end on any primary-button release, wherever the pointer is.
                this.draggingWindow = false;
                this.resizingWindow = false;
            }
        }

        // primary mouse button?
        if(button == 0 && this.draggable)
        {
            if(down)   // pressed?
            {
                if(this.isHovered())   // hovered?
                {
                    if(this.isOverCaption())   // over caption?
                    {
                        // capture the mouse
                        this.capture();
                        return true;
                    }
                }
            }
            else
            {
                // release the mouse
                this.releaseCapture();
                // Runs on every primary-button release while draggable, even if no drag was in
                // progress.
                this.onRelease();
            }
        }

        return false;
    }

    //------------------
    // onRelease()
    //------------------
    public void onRelease()
    {
    }

    //------------------
    // update()
    //------------------
    @Override
    public void update()
    {
        if(this.draggingWindow)
        {
            int dx = this.stage.mousePos.x - this.dragStartPos.x;
            int dy = this.stage.mousePos.y - this.dragStartPos.y;
            int newWidth = this.dragStartSize.x - dx;
            // The left-corner resize keeps the right edge fixed: with start x 100, width 200 and
            // dx -30, the width becomes 230 and x becomes 70, so the right edge stays at 300.
            // Height follows dy in both modes.
            this.setX(this.resizeMode + this.dragStartSize.x - newWidth);
            this.setSize(newWidth, this.dragStartSize.y + dy);
            this.layoutCloseButton();
        }

        if(this.resizingWindow)
        {
            int dx = this.stage.mousePos.x - this.dragStartPos.x;
            int dy = this.stage.mousePos.y - this.dragStartPos.y;
            // The top-left corner stays put; width and height grow by how far the pointer has
            // moved since the press.
            this.setSize(this.dragStartSize.x + dx, this.dragStartSize.y + dy);
            this.layoutCloseButton();
        }
    }

    //---------------
    // draw()
    //---------------
    @Override
    public void draw()
    {
        String style;
        int state;

        // draw background skin
        if(hasCloseButton)
        {
            style = "window_caption_close";
            // The caption skin is drawn across the whole widget, with state 2 while the pointer is
            // over the caption; the body skin then covers everything below the caption.
            state = isOverCaption() ? 2 : 1;
        }
        else
        {
            style = "window_caption";
            state = isOverCaption() ? 2 : 1;
        }
        this.getRenderer().drawSkin(style, absolutePosition.x, absolutePosition.y, size.x, size.y, state);

        // draw window skin
        this.getRenderer().drawSkin("window", absolutePosition.x, absolutePosition.y + CAPTION_HEIGHT, size.x, size.y - CAPTION_HEIGHT, 1);

        // draw resize handles
        if(this.resizable)
        {
            Point handleSize;
            // Both handles are drawn at the size of the right handle's skin, while isOverLeftEdge
            // tests with the left skin's size.
            handleSize = this.getRenderer().getSkinSize("window_resize_right");
            this.getRenderer().drawSkin("window_resize_right", absolutePosition.x + size.x - handleSize.x, absolutePosition.y + size.y - handleSize.y, handleSize.x, handleSize.y, (this.isOverRightEdge() || this.resizingWindow) ? 2 : 1);
            // The highlight stays on for the whole drag, even if the pointer leaves the handle.
            this.getRenderer().drawSkin("window_resize_left", absolutePosition.x, absolutePosition.y + size.y - handleSize.y, handleSize.x, handleSize.y, (this.isOverLeftEdge() || this.draggingWindow) ? 2 : 1);
        }

        // draw caption
        if(hasCloseButton)
        {
            // The title area leaves out the close button's width and is raised by 2 pixels.
            Painter.drawTextAligned(titleFont, absolutePosition.x, absolutePosition.y - 2, size.x - CLOSE_WIDTH, CAPTION_HEIGHT, titleSize, title, titleColor);
        }
        else
        {
            Painter.drawTextAligned(titleFont, absolutePosition.x, absolutePosition.y - 2, size.x, CAPTION_HEIGHT, titleSize, title, titleColor);
        }
    }

    @Override
    public void updateInnerBounds()
    {
        this.layoutCloseButton();
    }

    //------------------
    // setCloseButtonVisible()
    //------------------
    public void setCloseButtonVisible(boolean state)
    {
        // create or destroy the close button?
        if(hasCloseButton != state)
        {
            // Only a change of state does anything: turning the button off disposes it, turning it
            // on creates a new one, and the layout call below then places it and sets its close
            // styling.
            if(hasCloseButton && this.closeButton != null)
            {
                this.closeButton.dispose();
                this.closeButton = null;
            }

            if(!hasCloseButton)
            {
                this.closeButton = this.createCloseButton();
            }

            hasCloseButton = state;
        }

        // layout the close button
        this.layoutCloseButton();
    }

    //------------------
    // isOverCaption()
    //------------------
    protected boolean isOverCaption()
    {
        // True only inside the top 28 pixels across the full width, and only when the widget also
        // reports hover.
        return new Rect(absolutePosition, new Point(size.x, Window.CAPTION_HEIGHT)).contains(this.stage.mousePos) && this.isHovered();
    }

    //------------------
    // isOverRightEdge()
    //------------------
    protected boolean isOverRightEdge()
    {
        Point corner = this.getRenderer().getSkinSize("window_resize_right");
        // The hit area is the right handle's skin rectangle placed in the bottom-right corner.
        return new Rect(absolutePosition.x + size.x - corner.x, absolutePosition.y + size.y - corner.y, corner).contains(this.stage.mousePos) && this.isHovered();
    }

    //------------------
    // isOverLeftEdge()
    //------------------
    protected boolean isOverLeftEdge()
    {
        Point corner = this.getRenderer().getSkinSize("window_resize_left");
        return new Rect(absolutePosition.x, absolutePosition.y + size.y - corner.y, corner).contains(this.stage.mousePos) && this.isHovered();
    }

    //------------------
    // layoutCloseButton()
    //------------------
    protected void layoutCloseButton()
    {
        if(this.closeButton == null)
        {
            return;
        }

        final int MARGIN = 2;
        // Placed 2 pixels in from the right and 3 from the top: for a width of 300 the button sits
        // at x 274, y 3.
        this.closeButton.setPosition(this.size.x - CLOSE_WIDTH - MARGIN, MARGIN + 1);
        this.closeButton.setSize(CLOSE_WIDTH, CLOSE_HEIGHT);
        ((Button) this.closeButton).overlayStyle = "button_close";
        ((Button) this.closeButton).showSkin = false;
    }
}
