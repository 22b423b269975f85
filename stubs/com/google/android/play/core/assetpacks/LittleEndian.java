/**
 * Stand-in for Play asset delivery's little-endian readers (not served here).
 */
package com.google.android.play.core.assetpacks;

public final class LittleEndian {
    /**
     * The unsigned 16-bit little-endian value at offset.
     */
    public static int readUnsignedShort(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    /**
     * The unsigned 32-bit little-endian value at offset.
     */
    public static long readUnsignedInt(byte[] bytes, int offset) {
        return (long) readUnsignedShort(bytes, offset + 2) << 16 | readUnsignedShort(bytes, offset);
    }
}
