package okio;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    /**
     * Moves byteCount bytes out of the given buffer into this sink.
     */
    void write(Buffer buffer, long byteCount);
}
