package okio;

import java.io.Closeable;

public interface Source extends Closeable {
    /**
     * Reads up to byteCount bytes into the buffer; returns the count read, or -1 at end of stream.
     */
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
