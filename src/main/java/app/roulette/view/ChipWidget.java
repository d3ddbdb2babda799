package app.roulette.view;

import app.core.util.ColorMap;
import app.core.util.Point;
import app.gui.Widget;

public class ChipWidget extends Widget {

    /**
     * Color map of the bet areas, read by {@link #getValue()}
     */
    protected ColorMap layout;

    /**
     * @param layout with color areas
     */
    public ChipWidget(Widget parent, ColorMap layout) {
        super(parent);
        this.layout = layout;
        setSize(layout.getWidth(), layout.getHeight());
    }

    @Override
    public void draw() {
    }

    /**
     * Reports the hovered area, or -1 when not hovered
     */
    @Override
    public void update() {
        super.update();
        if (isHovered()) {
            onHover(getValue());
        } else {
            onHover(-1);
        }
    }

    protected void onHover(int value) {
    }

    /**
     * Left or right button press over the widget places a chip
     */
    @Override
    public boolean onMouseButton(int keycode, boolean down) {
        if (!enabled) return false;
        if ((keycode == 0 || keycode == 1)
                && down && isHovered()) {
            onChipPlaced(getValue(), keycode);
            return true;
        }
        return false;
    }

    /**
     * @param value цвет
     * @param add левая или правая
     */
    protected void onChipPlaced(int value, int add) {
    }

    @Override
    public boolean isHittable() {
        return visible && getValue() != 0;
    }

    /**
     * Color of the layout under the mouse
     */
    protected int getValue() {
        app.core.util.Point point = stage.mousePos.minus(absolutePosition);
        return layout.getPixel(point);
    }
}
