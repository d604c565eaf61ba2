package okio;

import app.util.Util;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket2) {
        this.socket = socket2;
    }

    /**
     * Callers always get a SocketTimeoutException; a null cause leaves it without one.
     */
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e2) {
            Logger logger = Okio.logger;
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e2);
        } catch (AssertionError e3) {
            // Only the AssertionError the helper recognises is logged and swallowed; any other is
            // rethrown.
            if (Util.isAndroidGetsocknameError(e3)) {
                Logger logger2 = Okio.logger;
                Level level2 = Level.WARNING;
                logger2.log(level2, "Failed to close timed out socket " + this.socket, e3);
                return;
            }
            throw e3;
        }
    }
}
