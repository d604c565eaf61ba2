package app.location;

import g0.d1;

import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Feature;

/**
 * Handles a map tap and selects the stop drawn at that point.
 */
public final class StopTapListener implements org.maplibre.android.maps.t_2 {
    public final org.maplibre.android.maps.u_2 map;
    public final d1 onStopSelected;

    public StopTapListener(org.maplibre.android.maps.u_2 map, d1 onStopSelected) {
        this.map = map;
        this.onStopSelected = onStopSelected;
    }

    @Override // org.maplibre.android.maps.t_2
    public final boolean a(LatLng latLng) {
        m5.j_2.e("latLng", latLng);
        // Only "stops-circles" is queried, so taps on labels or trip lines select nothing.
        List<Feature> features = this.map.h(this.map.c.f(latLng), "stops-circles");
        m5.j_2.d("queryRenderedFeatures(...)", features);
        Feature feature = (Feature) z4.l_2.o(features);
        String stringProperty = feature != null ? feature.getStringProperty("id") : null;
        // With no feature or no string id the tap is left unconsumed and nothing is selected.
        if (stringProperty == null) {
            return false;
        }
        l5.c_2 value = (l5.c_2) this.onStopSelected.getValue();
        value.i(stringProperty);
        return true;
    }
}
