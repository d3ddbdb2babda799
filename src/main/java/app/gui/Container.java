package app.gui;

import app.ui.text.WidgetState;

public class Container extends Widget
{
    public Widget content = null;

    //------------------
    // Constructor
    //------------------
    public Container()
    {
        super(Stage.getDefault().root);
    }

    // called when the pointer lets this container go (the end of a drag)
    public void onRelease(WidgetState state)
    {
    }
}
