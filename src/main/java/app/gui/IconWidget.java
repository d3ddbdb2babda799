/*
 * Draws a fixed 32 by 32 icon from the renderer entry icon_ plus iconName, or icon_unknown when no
 * such entry exists.
 */
package app.gui;

import app.ui.text.WidgetState;

public class IconWidget extends Container {

    public String iconName;

    public IconWidget(String icon) {
        setSize(32, 32);
        iconName = icon;
    }

    @Override
    public void draw() {
        if (getRenderer().hasEntry("icon_" + iconName)) {
            getRenderer().drawEntry("icon_" + iconName, absolutePosition.x, absolutePosition.y, size.x, size.y, 1);
        }
        else {
            getRenderer().drawEntry("icon_unknown", absolutePosition.x, absolutePosition.y, size.x, size.y, 1);
        }
    }

    /**
     * Empty override, so focus changes leave this widget as it is.
     */
    @Override
    public void onFocus(WidgetState state) {
    }

}
