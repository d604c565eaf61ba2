/*
 * Turns a map click into a stop selection. The clicked point is projected to screen coordinates,
 * the rendered features of the "stops-circles" layer are queried at that point, and the id string
 * of the first feature is passed to the Function1 held in onStopSelected. It returns true only
 * when such an id was found, and false for any other click.
 */
package app.location;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.geojson.Feature;

public final class StopTapListener implements MapLibreMap.OnMapClickListener {
    public final MapLibreMap map;
    public final MutableState onStopSelected;

    public StopTapListener(MapLibreMap map, MutableState onStopSelected) {
        this.map = map;
        this.onStopSelected = onStopSelected;
    }

    @Override // org.maplibre.android.maps.MapLibreMap.OnMapClickListener
    public final boolean onMapClick(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        List<Feature> features = this.map.queryRenderedFeatures(this.map.getProjection().toScreenLocation(latLng), "stops-circles");
        Intrinsics.checkNotNullExpressionValue(features, "queryRenderedFeatures(...)");
        Feature feature = (Feature) CollectionsKt.firstOrNull(features);
        String stopId = feature != null ? feature.getStringProperty("id") : null;
        // A click that hits no feature, or a feature without a string id, falls through here.
        if (stopId == null) {
            return false;
        }
        ((Function1) this.onStopSelected.getValue()).invoke(stopId);
        return true;
    }
}
