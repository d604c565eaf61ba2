package app.location;

import android.location.Location;
import android.location.LocationListener;

import m5.j_2;

/**
 * Passes platform location callbacks on to source.
 */
public final class LocationListenerAdapter implements LocationListener {
    public final LocationSource source;

    public LocationListenerAdapter(LocationSource locationSource) {
        this.source = locationSource;
    }

    @Override
    public final void onLocationChanged(Location location) {
        j_2.e("location", location);
        this.source.onNewLocation(location);
    }

    @Override
    public final void onProviderDisabled(String str) {
        // Disabling or enabling any provider only publishes the status again. The provider name is
        // checked but not used.
        j_2.e("provider", str);
        this.source.publishStatus();
    }

    @Override
    public final void onProviderEnabled(String str) {
        j_2.e("provider", str);
        this.source.publishStatus();
    }
}
