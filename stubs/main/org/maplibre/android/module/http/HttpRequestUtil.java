// Stands in for MapLibre's org.maplibre.android.module.http.HttpRequestUtil (the native map can't load here).
package org.maplibre.android.module.http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Holds the HTTP client through which the map would request its tiles and glyphs (the stand-in requests none). */
public class HttpRequestUtil {
    private static Call.Factory client = new OkHttpClient();

    public static void setOkHttpClient(Call.Factory client) {
        HttpRequestUtil.client = client != null ? client : new OkHttpClient();
    }
}
