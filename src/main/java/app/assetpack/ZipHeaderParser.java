/*
 * Reads a ZIP local file header incrementally from data that may arrive in pieces. Bytes gather in
 * a growable buffer until the 30-byte fixed part is present. Then the signature is checked and the
 * compressed size, method, name length and extra length are read. Buffering continues until the
 * whole header, including name and extra field, is held. takeResult hands back either a partial or
 * a complete header, and resets state only in the complete case. The buffer array is kept across
 * entries.
 */
package app.assetpack;

import androidx.annotation.Nullable;

import com.google.android.play.core.assetpacks.LittleEndian;

import java.util.Arrays;

public final class ZipHeaderParser {
    /**
     * Returns how many bytes of headerData were used in this call, or -1 when every available byte
     * was absorbed and more are needed. Example: 20 bytes, then 100 bytes, with a 10-byte name and
     * no extra. The first call returns -1 with 20 buffered. The second uses 10 to finish the fixed
     * part and 10 for the name, and returns 20.
     */
    public final int readLocalHeader(byte[] headerData, int headerStartIndex, int availableData) {
        int headerLength = 30;
        // Returns 0 when 30 bytes were already buffered by an earlier call, so repeat calls skip
        // straight to the variable part.
        int fixedHeaderRead = this.fillBuffer(30, headerData, headerStartIndex, availableData);
        if (fixedHeaderRead == -1) {
            return -1;
        } else {
            // The -1 sentinel from reset() makes the header fields parse only once per entry, on
            // the first call that has all 30 bytes.
            if (this.entryCrc == -1L) {
                this.entryCrc = LittleEndian.readUnsignedInt(this.buffer, 0);
                // 0x04034b50: local file header signature
                if (this.entryCrc != 67324752L) {
                    // On a mismatch no other field is parsed, headerLength stays 30, and no name
                    // is decoded.
                    this.hasDataDescriptor = true;
                } else {
                    this.hasDataDescriptor = false;
                    this.compressedSize = LittleEndian.readUnsignedInt(this.buffer, 18);
                    this.compressionMethod = LittleEndian.readUnsignedShort(this.buffer, 8);
                    this.nameLength = LittleEndian.readUnsignedShort(this.buffer, 26);
                    // Total header size is 30 fixed bytes plus the extra-field length (offset 28)
                    // plus the name length (offset 26).
                    headerLength += LittleEndian.readUnsignedShort(this.buffer, 28);
                    this.headerLength = headerLength + this.nameLength;
                    int currentLength = this.buffer.length;
                    byte[] currentBuffer = this.buffer;
                    // The buffer only grows, doubling until it fits. For a 4000-byte name and
                    // 200-byte extra, 4230 needed means 4096 becomes 8192.
                    if (currentLength < this.headerLength) {
                        int bufferLength;
                        for(bufferLength = currentLength + currentLength; bufferLength < this.headerLength; bufferLength += bufferLength) {
                            
                        }

                        // copyOf keeps the bytes already buffered, so the fixed part read above is
                        // not lost.
                        this.buffer = Arrays.copyOf(currentBuffer, bufferLength);
                    }
                }
            }

            // Continues from just past the bytes used for the fixed part, with the remaining count
            // reduced by the same amount.
            headerLength = this.fillBuffer(this.headerLength, headerData, headerStartIndex + fixedHeaderRead, availableData - fixedHeaderRead);
            if (headerLength == -1) {
                return -1;
            } else {
                headerLength += fixedHeaderRead;
                // The name is decoded once per entry, from offset 30 where it follows the fixed
                // part, using the platform default charset.
                if (!this.hasDataDescriptor && this.fileName == null) {
                    this.fileName = new String(this.buffer, 30, this.nameLength);
                }

                return headerLength;
            }
        }
    }

    public final ZipEntryHeader takeResult() {
        ZipEntryHeaderImpl result;
        // A partial result holds only the bytes buffered so far and keeps parser state, so further
        // reads can complete the same header.
        if (this.bufferLength < this.headerLength) {
            result = new ZipEntryHeaderImpl(this.fileName, this.compressedSize, this.compressionMethod, true, this.hasDataDescriptor, Arrays.copyOf(this.buffer, this.bufferLength));
        } else {
            result = new ZipEntryHeaderImpl(this.fileName, this.compressedSize, this.compressionMethod, false, this.hasDataDescriptor, Arrays.copyOf(this.buffer, this.headerLength));
            // Only a complete header resets the parser, so the next readLocalHeader starts on a
            // new entry.
            this.reset();
        }

        return result;
    }

    public ZipHeaderParser() {
        this.buffer = new byte[4096];
        this.reset();
    }

    public byte[] buffer;
    public long compressedSize;
    public int compressionMethod;
    public int nameLength;
    public long entryCrc;
    public boolean hasDataDescriptor;
    public int headerLength;
    public int bufferLength;

    @Nullable
    public String fileName;

    /**
     * Every field goes back to its not-yet-read value (-1 for sizes, the signature slot and the
     * method; null for the name); the buffer array is kept.
     */
    public final void reset() {
        this.bufferLength = 0;
        this.headerLength = 30;
        this.nameLength = -1;
        this.compressedSize = -1L;
        this.entryCrc = -1L;
        this.compressionMethod = -1;
        this.fileName = null;
        this.hasDataDescriptor = false;
    }

    /**
     * Copies at most the bytes still missing up to targetLength. It returns -1 if the target is
     * still not reached, meaning all available bytes were taken. Otherwise it returns how many
     * bytes were copied, or 0 when the target was already met.
     */
    public final int fillBuffer(int targetLength, byte[] source, int offset, int available) {
        if (this.bufferLength < targetLength) {
            int count = Math.min(available, targetLength - this.bufferLength);
            System.arraycopy(source, offset, this.buffer, this.bufferLength, count);
            this.bufferLength += count;
            return this.bufferLength < targetLength ? -1 : count;
        } else {
            return 0;
        }
    }
}
