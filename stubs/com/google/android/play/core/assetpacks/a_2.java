/**
 * Stand-in for Play asset delivery's little-endian readers (not served here).
 */
package com.google.android.play.core.assetpacks;

public final class a_2 {
    /**
     * The unsigned 16-bit little-endian value at offset.
     */
    public static int a(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    /**
     * The unsigned 32-bit little-endian value at offset.
     */
    public static long c(byte[] bytes, int offset) {
        return (long) a(bytes, offset + 2) << 16 | a(bytes, offset);
    }
}
