/*
 * Holds the map's HTTP client; each assignment also goes to MapLibre's HttpRequestUtil, so setting
 * current swaps the client for later map requests.
 */
package tiles

import okhttp3.OkHttpClient
import org.maplibre.android.module.http.HttpRequestUtil

/** The HTTP client through which the map loads its style resources, tiles and glyphs. */
object TileStore {
    var current: OkHttpClient? = null
        set(value) {
            field = value
            HttpRequestUtil.setOkHttpClient(value)
        }
}
