package app.core.util;

/** An integer 2-D point or size; the arithmetic returns new points. */
public class Point implements Cloneable {
    public static final Point ZERO = new Point(0, 0);
    /** The size reported for a missing skin entry. */
    public static final Point EMPTY = new Point(0, 0);
    /** A stage's default virtual origin (Stage places an unbuffered root layer there). */
    public static final Point DEFAULT = new Point(0, 0);
    public static final Point DEFAULT_SIZE = new Point(0, 0);

    public int x;
    public int y;

    public Point() {
        this(0, 0);
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point p) {
        this(p.x, p.y);
    }

    public Point add(int dx, int dy) {
        return new Point(x + dx, y + dy);
    }

    public Point add(Point p) {
        return add(p.x, p.y);
    }

    public Point plus(int dx, int dy) { return add(dx, dy); }

    public Point plus(Point p) { return add(p); }

    public Point offset(int dx, int dy) { return add(dx, dy); }

    public Point offset(Point p) { return add(p); }

    public Point offsetBy(int dx, int dy) { return add(dx, dy); }

    public Point shiftBy(int dx, int dy) { return add(dx, dy); }

    public Point translate(int dx, int dy) { return add(dx, dy); }

    public Point at(int dx, int dy) { return add(dx, dy); }

    public Point minus(int dx, int dy) {
        return new Point(x - dx, y - dy);
    }

    public Point minus(Point p) {
        return minus(p.x, p.y);
    }

    public Point subtract(Point p) { return minus(p); }

    /** A size made smaller by dx, dy. */
    public Point inset(int dx, int dy) { return minus(dx, dy); }

    public Point multiply(double f) {
        return new Point((int) Math.round(x * f), (int) Math.round(y * f));
    }

    /** The unit step (-1, 0 or 1 on each axis) that leads from p towards this point (sea.boats: chest.directionTo(boat)). */
    public Point directionTo(Point p) {
        return new Point(Integer.signum(x - p.x), Integer.signum(y - p.y));
    }

    /** True when this point lies in the box at pos of the given size (right and bottom edges excluded). */
    public boolean isInside(Point pos, Point size) {
        return x >= pos.x && y >= pos.y && x < pos.x + size.x && y < pos.y + size.y;
    }

    @Override
    public Point clone() {
        return new Point(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;
        Point p = (Point) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
