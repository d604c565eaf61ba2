/*
 * Helpers for okio Buffers: a table of the sixteen lowercase hex digits as UTF-8 bytes, and a
 * reader that takes one line ending at a known newline position.
 */
package app.io;

import okio.Buffer;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    // Reads up to the given newline index, dropping a preceding '\r' as well.
    public static final String readLine(Buffer buffer, long newlineIndex) throws EOFException {
        // With newlineIndex 0 the line is empty, and there is no byte before the newline to check.
        if (newlineIndex > 0) {
            long beforeNewline = newlineIndex - 1;
            // Byte 13 is '\r'. For a buffer holding "ab\r\n" with newlineIndex 3, it reads "ab"
            // and skips both line-end bytes.
            if (buffer.getByte(beforeNewline) == 13) {
                String line = buffer.readString(beforeNewline, Charsets.UTF_8);
                buffer.skip(2L);
                return line;
            }
        }
        // newlineIndex must point at the newline byte. readString throws EOFException when the
        // buffer holds fewer bytes than asked for.
        String line = buffer.readString(newlineIndex, Charsets.UTF_8);
        buffer.skip(1L);
        return line;
    }
}
