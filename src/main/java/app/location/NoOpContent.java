package app.location;

import m5.j_2;

/**
 * Map content that draws nothing. Composer and changed are never used.
 */
public final class NoOpContent implements l5.g_2 {
    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.layout.a_2 scope = (androidx.compose.foundation.layout.a_2) obj;
        org.maplibre.android.maps.e0_2 mapView = (org.maplibre.android.maps.e0_2) obj2;
        g0.t_2 composer = (g0.t_2) obj3;
        Integer changed = (Integer) obj4;
        j_2.e("<this>", scope);
        // Only scope and mapView are checked; the result is always the unit value.
        j_2.e("it", mapView);
        return y4.w_2.a;
    }
}
