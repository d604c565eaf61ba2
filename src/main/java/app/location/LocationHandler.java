package app.location;

import android.location.Location;

import q1.l1_2;

public final class LocationHandler implements a6.f_2 {
    public final int kind;
    public final Object target;

    public LocationHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object h(Object obj, c5.c_2 continuation) {
        // Kind 0 handles location updates for the map component. Any other kind passes the float
        // value to the target's d.g.
        switch (this.kind) {
            case 0:
                Location location = (Location) obj;
                org.maplibre.android.location.t_2 component = (org.maplibre.android.location.t_2) this.target;
                // A null location hides the display: o is cleared, the layer gets f = true, and
                // i.l is set false.
                if (location == null) {
                    component.b();
                    component.o = false;
                    org.maplibre.android.location.y_2 layer = component.h;
                    layer.f = true;
                    layer.i.e();
                    component.d();
                    component.i.l = false;
                } else {
                    component.b();
                    // o marks that a location is being shown. c() and i.l = true run only when o
                    // goes from false to true, not on every fix.
                    if (!component.o) {
                        component.b();
                        component.o = true;
                        component.c();
                        component.i.l = true;
                    }
                    component.b();
                    component.l(location, false);
                }
                return y4.w_2.a;
            default:
                float floatValue = ((Number) obj).floatValue();
                ((l1_2) this.target).d.g(floatValue);
                return y4.w_2.a;
        }
    }
}
