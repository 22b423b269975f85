/*
 * Checks that ZipHeaderParser reads a ZIP local file header from a whole buffer and from 6-byte
 * slices, with a long name that makes its buffer grow, and with a signature that is not a local
 * header. It also checks that DependencyFactory turns a throwable and its cause into nested
 * records of message, class name and mapped stack trace.
 */
package app.assetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crash.StackTraceMapper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipHeaderAndErrorRecordTest {
    /**
     * Builds an in-memory archive with one STORED entry; STORED needs size and CRC set before
     * putNextEntry or ZipOutputStream throws, and the local header starts at byte 0.
     */
    static byte[] zip(String name, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(name);
            CRC32 crc = new CRC32();
            crc.update(data);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(data);
        }
        return bytes.toByteArray();
    }

    @Test
    public void localHeaderWholeInChunksLongAndNotAHeader() throws Exception {
        byte[] zip = zip("data/level.txt", "hello".getBytes());
        ZipHeaderParser parser = new ZipHeaderParser();
        // 44 is the 30-byte fixed header plus the 14-byte name "data/level.txt", with no extra
        // field.
        assertEquals(44, parser.readLocalHeader(zip, 0, zip.length));
        ZipEntryHeader whole = parser.takeResult();
        assertEquals("data/level.txt", whole.fileName);
        assertEquals(5L, whole.compressedSize);
        assertEquals(ZipEntry.STORED, whole.compressionMethod);
        assertFalse(whole.partial || whole.notLocalHeader);

        int offset = 0;
        int read;
        // Each 6-byte slice short of the end gives -1 and a partial result; the call that
        // completes the header returns the bytes it used, so 7 slices (42) plus 2 makes 44.
        while ((read = parser.readLocalHeader(zip, offset, 6)) == -1) {
            offset += 6;
            assertTrue(parser.takeResult().partial);
        }
        ZipEntryHeader chunked = parser.takeResult();
        assertEquals(44, offset + read);
        assertEquals("data/level.txt", chunked.fileName);
        assertEquals(5L, chunked.compressedSize);
        assertFalse(chunked.partial);

        String longName = "n".repeat(5000);
        byte[] longZip = zip(longName, new byte[1]);
        // 5030 is 30 + 5000 name bytes; the parser's buffer grows to 8192 to hold the name.
        assertEquals(5030, parser.readLocalHeader(longZip, 0, longZip.length));
        assertEquals(8192, parser.buffer.length);
        assertEquals(longName, parser.takeResult().fileName);

        // The signature PK 1 2 is ZIP's central-directory header, not a local header; the parser
        // still takes 30 bytes, sets notLocalHeader and leaves the name null.
        byte[] central = new byte[40];
        central[0] = 'P';
        central[1] = 'K';
        central[2] = 1;
        central[3] = 2;
        assertEquals(30, parser.readLocalHeader(central, 0, central.length));
        ZipEntryHeader other = parser.takeResult();
        assertTrue(other.notLocalHeader);
        assertNull(other.fileName);
    }

    @Test
    public void throwableWithCauseBecomesRecordWithMappedStacks() {
        Throwable inner = new IllegalStateException("disk full");
        // first holds the message, second the class name, third the mapped stack frames, and
        // fourth the record of the cause, or null.
        DependencyFactory record = new DependencyFactory(new RuntimeException("copy failed", inner), new StackTraceMapper());
        assertEquals("copy failed", record.first);
        assertEquals("java.lang.RuntimeException", record.second);
        // The first mapped frame names this test method, where the exception was created.
        assertTrue(((List<?>) record.third).get(0).toString().contains("throwableWithCauseBecomesRecordWithMappedStacks"));
        DependencyFactory cause = (DependencyFactory) record.fourth;
        assertEquals("disk full", cause.first);
        assertEquals("java.lang.IllegalStateException", cause.second);
        assertEquals(inner.getStackTrace().length, ((List<?>) cause.third).size());
        assertNull(cause.fourth);
    }
}
