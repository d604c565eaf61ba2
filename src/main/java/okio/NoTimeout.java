package okio;

import app.util.Preconditions;

import java.util.concurrent.TimeUnit;

/**
 * A timeout that stores nothing; deadline and timeout calls return this unchanged.
 */
public final class NoTimeout extends Timeout {
    @Override // okio.Timeout
    public Timeout deadline(long duration) {
        Preconditions.checkNotNullParameter("unit", TimeUnit.MILLISECONDS);
        return this;
    }

    @Override // okio.Timeout
    public void clearDeadline() {
    }

    @Override // okio.Timeout
    public Timeout timeout(long timeout) {
        return this;
    }
}
