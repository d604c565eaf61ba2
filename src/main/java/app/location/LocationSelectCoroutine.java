package app.location;

import g0.d1;

import java.util.Iterator;
import java.util.List;

import m5.j_2;

public final class LocationSelectCoroutine extends e5.i_2 implements l5.e_2 {
    public final d1 $enabled;
    public final boolean $ped;
    public final org.maplibre.android.maps.e0_2 $this_MapEffect;
    public final List $located;
    public final d1 $mapState;
    public final d1 $state;

    public LocationSelectCoroutine(List located, boolean ped, org.maplibre.android.maps.e0_2 mapView, d1 mapState, d1 state, d1 enabled, c5.c_2 completion) {
        super(2, completion);
        this.$located = located;
        this.$ped = ped;
        this.$this_MapEffect = mapView;
        this.$mapState = mapState;
        this.$state = state;
        this.$enabled = enabled;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((LocationSelectCoroutine) l((c5.c_2) obj2, (x5.s_2) obj)).o(y4.w_2.a);
    }

    @Override
    public final c5.c_2 l(c5.c_2 completion, Object obj) {
        return new LocationSelectCoroutine(this.$located, this.$ped, this.$this_MapEffect, this.$mapState, this.$state, this.$enabled, completion);
    }

    @Override
    public final Object o(Object obj) {
        y4.a_2.e(obj);
        org.maplibre.android.maps.u_2 map = (org.maplibre.android.maps.u_2) this.$mapState.getValue();
        y4.w_2 unit = y4.w_2.a;
        if (map != null && ((org.maplibre.android.maps.i0_2) this.$state.getValue()) != null) {
            List list = this.$located;
            // Runs only when map and state are both set, located is not empty and ped is false.
            if (!list.isEmpty() && !this.$ped) {
                d1 enabled = this.$enabled;
                StopPin stopPin = null;
                // A pin is looked for only while enabled is still false. The first StopPin with a
                // null stopId wins, and otherwise stopPin stays null.
                if (!((Boolean) enabled.getValue()).booleanValue()) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        if (j_2.a(((StopPin) next).stopId, (Object) null)) {
                            stopPin = (StopPin) next;
                            break;
                        }
                    }
                }
                // enabled becomes true before the post, so a later run with the same state skips
                // the pin search.
                enabled.setValue(Boolean.TRUE);
                // The work is queued on the map view and runs later, not inside this body. stopPin
                // may be null here.
                this.$this_MapEffect.post(new b3.k_2(stopPin, map, list, 1));
            }
        }
        return unit;
    }
}
