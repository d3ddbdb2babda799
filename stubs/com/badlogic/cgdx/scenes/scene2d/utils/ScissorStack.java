// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.scenes.scene2d.utils;

import com.badlogic.cgdx.math.Rectangle;

import java.util.ArrayDeque;

/** A stack of clip rectangles; nothing is clipped. */
public class ScissorStack {
    private static final ArrayDeque<Rectangle> scissors = new ArrayDeque<>();

    /** Makes the rectangle's width and height positive, pushes it and returns true. */
    public static boolean pushScissors(Rectangle scissor) {
        if (scissor.width < 0) {
            scissor.x += scissor.width;
            scissor.width = -scissor.width;
        }
        if (scissor.height < 0) {
            scissor.y += scissor.height;
            scissor.height = -scissor.height;
        }
        scissors.push(scissor);
        return true;
    }

    /** Pops the last rectangle; null when the stack is empty. */
    public static Rectangle popScissors() {
        return scissors.poll();
    }
}
