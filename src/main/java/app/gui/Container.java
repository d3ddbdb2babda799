package app.gui;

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
}
