// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Direct buffer helpers. */
public class BufferUtils {
    public static ByteBuffer newUnsafeByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
    }

    /** Copies numElements bytes into dst from its start; dst is left at position 0 with that limit. */
    public static void copy(byte[] src, int srcOffset, Buffer dst, int numElements) {
        ByteBuffer buffer = (ByteBuffer) dst;
        buffer.clear();
        buffer.put(src, srcOffset, numElements);
        buffer.position(0);
        buffer.limit(numElements);
    }
}
