/*
 * Blinks one widget or an array of widgets by toggling their visibility every interval
 * milliseconds while started. stop halts the toggling and leaves the last visibility in place.
 */
package scene.action;

import app.gui.Widget;

/**
 * 实现了元素闪烁
 */
public class BlinkAction extends Skin {
    protected int interval = 100;
    protected long startTime = -1;

    public BlinkAction(Widget actor) {
        super(actor);
    }

    public BlinkAction(Widget[] actors) {
        super(actors);
    }

    @Override
    public void act() {
        if (startTime >= 0) {
            // ms passed after startTime
            final long time = System.currentTimeMillis() - startTime;
            // Counts the elapsed intervals: an even count shows, an odd count hides. With interval
            // 100 at 250 ms the count is 2, so the widgets are visible.
            final long amount = time / interval;
            setVisible(amount % 2 == 0);
        }
    }

    // 闪烁实现 => 设置组件可见性
    protected void setVisible(boolean visible) {
        // A single actor takes precedence; the array is used only when no single actor is set.
        if (actor != null) {
            // 单个组件
            actor.visible = visible;
        } else if (actors != null) {
            // 组件组
            for (final Widget widget : actors) {
                widget.visible = visible;
            }
        }
    }

    // 执行动画实例
    public void start() {
        startTime = System.currentTimeMillis();
    }

    // 结束动画
    public void stop() {
        startTime = -1;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    // how long each visible or hidden phase lasts
    public void setDuration(int duration) {
        setInterval(duration);
    }

    public Widget getTarget() {
        return getActor();
    }

    /**
     * Writes the same field as setInterval and setDuration.
     */
    public void setDelay(int interval) {
        setInterval(interval);
    }

    public Widget[] getWidgets() {
        return getActors();
    }

    public Widget[] getTargets() {
        return getActors();
    }
}
