/*
 * Keeps two values, of which only the second can be replaced, and compares pairs by both values.
 */
package app.core.util;

import java.util.Objects;

/** Two values held together, e.g. a sound name and its delay. */
public class Pair<A, B> {
    private A first;
    private B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }

    /**
     * Same as setSecond; the first value has no setter.
     */
    public void setValue(B value) {
        setSecond(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(first, p.first) && Objects.equals(second, p.second);
    }

    /**
     * Agrees with equals: pairs with equal first and second values, nulls included, give the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
