/*
 * Runs MapRenderCoroutine in a LaunchedEffect keyed on map and style. A change to either one
 * cancels the running coroutine and starts a new one, and null values are passed through as they
 * are.
 */
package mapui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.cache.MapRenderCoroutine
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

/** Keeps the OSM layer hidden where the map server's own tiles cover the view, while the map shows. */
@Composable
fun OsmLayerEffect(map: MapLibreMap?, style: Style?) {
    val context = LocalContext.current
    LaunchedEffect(map, style) {
        MapRenderCoroutine(map, style, context).invoke(this)
    }
}
