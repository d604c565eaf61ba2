/*
 * Registers two disposable effects built by EffectFactory: kind 0 for the lifecycle and kind 1 for
 * the context. Each effect is keyed on its source and the MapView, so a new lifecycle, context or
 * view disposes the old effect before a new one starts. Leaving composition disposes both.
 */
package mapui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.cache.EffectFactory
import org.maplibre.android.maps.MapView

/** Hands the screen's lifecycle and the app's low-memory calls on to the MapView while it shows. */
@Suppress("UNCHECKED_CAST")
@Composable
fun MapViewLifecycle(mapView: MapView) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    DisposableEffect(lifecycle, mapView, effect = EffectFactory(0, lifecycle, mapView) as DisposableEffectScope.() -> DisposableEffectResult)
    DisposableEffect(context, mapView, effect = EffectFactory(1, context, mapView) as DisposableEffectScope.() -> DisposableEffectResult)
}
