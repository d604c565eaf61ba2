package app.location;

import g0.d1;
import g0.k1_2;
import m5.j_2;

/**
 * Reconfigures the map's location component. It acts only when the map state holds a map and
 * enabled is true.
 */
public final class LocationSyncCoroutine extends e5.i_2 implements l5.e_2 {
    public final d1 $enabled;
    public final k1_2 $latlngListener;
    public final boolean $precise;
    public final d1 $state;

    public LocationSyncCoroutine(boolean precise, d1 state, d1 enabled, k1_2 latlngListener, c5.c_2 completion) {
        super(2, completion);
        this.$precise = precise;
        this.$state = state;
        this.$enabled = enabled;
        this.$latlngListener = latlngListener;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Every call builds a fresh copy through l and runs it, so each run starts from the
        // captured values.
        return ((LocationSyncCoroutine) l((c5.c_2) obj2, (x5.s_2) obj)).o(y4.w_2.a);
    }

    @Override
    public final c5.c_2 l(c5.c_2 completion, Object obj) {
        return new LocationSyncCoroutine(this.$precise, this.$state, this.$enabled, this.$latlngListener, completion);
    }

    @Override
    public final Object o(Object obj) {
        y4.a_2.e(obj);
        org.maplibre.android.maps.u_2 map = (org.maplibre.android.maps.u_2) this.$state.getValue();
        y4.w_2 unit = y4.w_2.a;
        if (map != null && ((Boolean) this.$enabled.getValue()).booleanValue()) {
            org.maplibre.android.location.t_2 locationComponent = map.j;
            j_2.d("getLocationComponent(...)", locationComponent);
            // In precise mode f(8) is set and i.f always runs with latlngListener. Otherwise f(18)
            // is set, and i.f runs only when i.a_3 is not already 8.
            if (this.$precise) {
                locationComponent.f(8);
                locationComponent.b();
                locationComponent.i.f(34, locationComponent.k, Double.valueOf(16.5d), new a6.h_2(17, locationComponent, new a6.h_2(7, locationComponent, this.$latlngListener), false));
                locationComponent.j(true);
            } else {
                locationComponent.f(18);
                locationComponent.b();
                if (locationComponent.i.a_3 != 8) {
                    locationComponent.b();
                    // No latlngListener is passed in this branch.
                    locationComponent.i.f(8, locationComponent.k, null, new a6.h_2(17, locationComponent, null, false));
                    locationComponent.j(true);
                }
            }
        }
        return unit;
    }
}
