// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A growing, iterable array. */
public class Array<T> implements Iterable<T> {
    private Object[] items = new Object[16];
    public int size;

    public void add(T value) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    /**
     * Each call makes a new iterator, unlike libGDX's Array, which reuses cached iterators and
     * rejects nested iteration.
     */
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            public boolean hasNext() {
                return next < size;
            }

            public T next() {
                if (next >= size) throw new NoSuchElementException();
                return get(next++);
            }
        };
    }
}
