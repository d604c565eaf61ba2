/*
 * Forwards Android LocationListener callbacks to one LocationSource. Each fix goes to
 * onNewLocation, and enabling or disabling any provider triggers publishStatus.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;

import kotlin.jvm.internal.Intrinsics;

public final class LocationListenerAdapter implements LocationListener {
    public final LocationSource source;

    public LocationListenerAdapter(LocationSource locationSource) {
        this.source = locationSource;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null location throws here, so onNewLocation is never called with null.
        Intrinsics.checkNotNullParameter(location, "location");
        this.source.onNewLocation(location);
    }

    @Override
    public final void onProviderDisabled(String str) {
        Intrinsics.checkNotNullParameter(str, "provider");
        this.source.publishStatus();
    }

    @Override
    public final void onProviderEnabled(String str) {
        Intrinsics.checkNotNullParameter(str, "provider");
        this.source.publishStatus();
    }
}
