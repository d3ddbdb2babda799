/*
 * Moves a widget along a cubic Bezier curve instead of the straight line used by Actions, reusing
 * its timing, end snap and callback. The two control points are stored as offsets that are added
 * to the start and end points.
 */
package scene.action;

import app.game.wheel.Callback;
import app.gui.Widget;
import app.core.util.Point;

public class MoveAction extends Actions {

    /**
     * Default offsets of (0, -500) bow the path toward negative y.
     */
    private Point control1 = new Point(0, -500);
    private Point control2 = new Point(0, -500);

    public MoveAction(Widget actor, Callback callback) {
        super(actor, callback);
    }

    public MoveAction(Widget actor) {
        this(actor, null);
    }

    @Override
    protected void interpolate(double amount) {
        actor.setPosition(bezierPoint(amount));
    }

    // Bezier curve algorithm.
    private Point bezierPoint(double t) {
        // Cubic Bezier with P0 = start, P1 = start + control1, P2 = end + control2 and P3 = end.
        // Example: start (0,0), end (100,0) and the default offsets at t = 0.5 give weights 0.125,
        // 0.375, 0.375 and 0.125, and the point (50, -375).
        final double u = 1.0 - t;
        final double uu = u * u;
        final double tt = t * t;

        return new Point(startPosition.multiply(uu * u))
                .add(startPosition.add(control1).multiply(3.0 * uu * t))
                .add(endPosition.add(control2).multiply(3.0 * u * tt))
                .add(endPosition.multiply(tt * t));
    }

    /**
     * Both control offsets must be non-null, and Actions.start additionally needs both endpoints.
     */
    @Override
    public void start() {
        // 如果存在控制点信息, 则开始动画
        if (control1 != null && control2 != null) {
            super.start();
        }
    }

    // where the move starts
    public void setSize(Point startPosition) {
        setStartPosition(startPosition);
    }

    // where the move ends
    public void setTarget(Point endPosition) {
        setEndPosition(endPosition);
    }

    // control points of the curve, relative to its start and its end
    public void setStartOffset(int x, int y) {
        setControl1(x, y);
    }

    public void setEndOffset(int x, int y) {
        setControl2(x, y);
    }

    public void setControl1(Point control1) {
        this.control1 = control1;
    }

    public void setControl1(int x, int y) {
        this.control1 = new Point(x, y);
    }

    public void setControl2(Point control2) {
        this.control2 = control2;
    }

    public void setControl2(int x, int y) {
        this.control2 = new Point(x, y);
    }

    public static void bezierTo(Widget actor, int duration,
                                Point startPosition, Point endPosition,
                                Point control1, Point control2,
                                Callback callback) {
        MoveAction action = new MoveAction(actor, callback);
        action.setDuration(duration);
        action.setStartPosition(startPosition);
        action.setEndPosition(endPosition);
        action.setControl1(control1);
        action.setControl2(control2);
        action.start();
    }

}
