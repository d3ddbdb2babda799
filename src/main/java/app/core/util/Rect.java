package app.core.util;

/** An integer rectangle: position x, y and size width, height. */
public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect(Rect r) {
        this(r.x, r.y, r.width, r.height);
    }

    public Rect(Point pos, Point size) {
        this(pos.x, pos.y, size.x, size.y);
    }

    public Rect(int x, int y, Point size) {
        this(x, y, size.x, size.y);
    }

    /** This rectangle moved by the offset p. */
    public Rect translate(Point p) {
        return new Rect(x + p.x, y + p.y, width, height);
    }

    /** This rectangle with position and size multiplied by sx, sy. */
    public Rect scale(double sx, double sy) {
        return new Rect((int) Math.round(x * sx), (int) Math.round(y * sy),
                (int) Math.round(width * sx), (int) Math.round(height * sy));
    }

    public Point getCenter() {
        return new Point(x + width / 2, y + height / 2);
    }

    /** True when p lies inside (right and bottom edges excluded). */
    public boolean contains(Point p) {
        return p.x >= x && p.y >= y && p.x < x + width && p.y < y + height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rect)) return false;
        Rect r = (Rect) o;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "Rect(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}
