package app.io;

import okio.f_2;

import java.io.EOFException;

import m5.j_2;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        // Lowercase hex digits, so index i gives the digit for value i (10 gives 'a').
        byte[] bytes = "0123456789abcdef".getBytes(u5.a_2.a);
        j_2.d("this as java.lang.String).getBytes(charset)", bytes);
        HEX_DIGITS = bytes;
    }

    // Reads up to the given newline index, dropping a preceding '\r' as well.
    public static final String readLine(f_2 buffer, long newlineIndex) throws EOFException {
        // At index 0 there is no earlier byte, so only the newline itself is consumed.
        if (newlineIndex > 0) {
            long beforeNewline = newlineIndex - 1;
            // 13 is '\r'. The line then stops one byte earlier, and both bytes are skipped.
            if (buffer.h(beforeNewline) == 13) {
                String line = buffer.k(beforeNewline, u5.a_2.a);
                buffer.skip(2L);
                return line;
            }
        }
        String line = buffer.k(newlineIndex, u5.a_2.a);
        buffer.skip(1L);
        return line;
    }
}
