// Stands in for MapLibre's org.maplibre.android.log.Logger (the native map can't load here).
package org.maplibre.android.log;

import android.util.Log;

/** The library's log, written to Android's log. */
public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
