/*
 * Moves a widget in a straight line from a start point to an end point over a set number of
 * milliseconds, driven by repeated act calls inherited from Skin. start places the widget at the
 * start point and records the time. act then interpolates by the elapsed fraction until the
 * duration is reached, snaps to the end point and runs the optional callback once. The static
 * helpers build, configure and start an instance in one call.
 */
package scene.action;

import app.game.wheel.Callback;
import app.gui.Widget;
import app.core.util.Point;

/**
 * 动画实现基类
 */
public class Actions extends Skin {
    protected Point startPosition;
    protected Point endPosition;
    /**
     * Milliseconds; a value of 0 makes the first act call finish the move.
     */
    protected int duration; // 持续时间
    protected long startTime = -1; // 开始时间, -1 表示未运行
    protected Callback callback; // 完成后的回调函数

    /**
     * 实例化一个动画实例, 通过一个内置 Skin类 设置到 Widget 截获其变化
     */
    public Actions(Widget actor, Callback callback) {
        super(actor);
        this.callback = callback;
    }

    public Actions(Widget actor) {
        this(actor, null);
    }

    // 重载 Skin.act() 更新动画坐标
    @Override
    public void act() {
        // Does nothing until start has set startTime, and again after the move ends.
        if (startTime >= 0) {
            // 获取动画至今运行时间
            long elapsedTime = System.currentTimeMillis() - startTime;

            // Finishing sets the exact end point, since interpolation stops short of it, and
            // clears startTime before the callback, so the callback can restart the action.
            if (elapsedTime >= duration) {
                // 结束动画, 修正目标位置到终点
                startTime = -1;
                this.actor.setPosition(endPosition);

                if (callback != null) {
                    callback.run();
                }
            } else {
                // Fraction of the duration elapsed, always below 1 here; 250 ms into a 1000 ms
                // move gives 0.25.
                double amount = ((double) elapsedTime) / duration;
                interpolate(amount);
            }
        }
    }

    // 按运行进度变更 actor 坐标
    protected void interpolate(double amount) {
        // Linear step start + (end - start) * amount, so start (0,0) and end (100,40) at 0.25 land
        // on (25,10).
        final Point diff = endPosition.subtract(startPosition);
        actor.setPosition(startPosition.add(diff.multiply(amount)));
    }

    // 执行动画实例
    public void start() {
        // Without both points set the call is ignored: the timer never runs and the callback is
        // never called.
        if (startPosition != null && endPosition != null) {
            actor.setPosition(startPosition);
            startTime = System.currentTimeMillis();
        }
    }

    public Point getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartPosition(int x, int y) {
        this.startPosition = new Point(x, y);
    }

    public Point getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndPosition(int x, int y) {
        this.endPosition = new Point(x, y);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 封装了动画初始化
     */
    public static void moveTo(Widget actor, int duration,
                              Point startPosition, Point endPosition,
                              Callback callback) {
        // The new instance is not returned, so callers cannot stop or inspect it.
        Actions action = new Actions(actor, callback);
        action.setDuration(duration);
        action.setStartPosition(startPosition);
        action.setEndPosition(endPosition);
        action.start();
    }

    public static void move(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }

    public static void slideWidget(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }

    /**
     * Like moveTo(int, int) below, this only stores a point; start must still be called.
     */
    public void setFrom(int x, int y) {
        setStartPosition(x, y);
    }

    public void moveTo(int x, int y) {
        setEndPosition(x, y);
    }

    public static void moveWidget(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }

    // Family C's names of moveTo.

    public static void moveAnim(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }

    public static void moveBetween(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }

    public static void slideTo(Widget actor, int duration, Point startPosition, Point endPosition, Callback callback) {
        moveTo(actor, duration, startPosition, endPosition, callback);
    }
}
