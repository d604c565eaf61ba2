package w6;

import java.util.Base64;

/**
 * Decodes the pairing's ids and secret: URL-safe base64, as the device id is written.
 */
public final class c_2 {

    public static byte[] j(String text) {
        return Base64.getUrlDecoder().decode(text);
    }

    /** Compose UI's addPointerInputChange on the stand-in tracker (its name is mangled): the last event time. */
    public static void h(k1.d_2 tracker, androidx.compose.ui.input.pointer.PointerInputChange change, long offset) {
        tracker.c = change.getUptimeMillis();
    }
}
