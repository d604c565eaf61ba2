// Stands in for MapLibre's org.maplibre.android.location.LocationComponentActivationOptions (the native map can't load here).
package org.maplibre.android.location;

import android.content.Context;

import org.maplibre.android.maps.Style;

/** What the location component is activated with: the context, the loaded style and the options. */
public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final LocationComponentOptions locationComponentOptions;

    private LocationComponentActivationOptions(Builder builder) {
        this.context = builder.context;
        this.style = builder.style;
        this.locationComponentOptions = builder.locationComponentOptions;
    }

    public static Builder builder(Context context, Style fullyLoadedMapStyle) {
        return new Builder(context, fullyLoadedMapStyle);
    }

    public Context context() {
        return context;
    }

    public Style style() {
        return style;
    }

    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public static class Builder {
        private final Context context;
        private final Style style;
        private LocationComponentOptions locationComponentOptions;
        private boolean useDefaultLocationEngine = true;
        private boolean useSpecializedLocationLayer;

        public Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationComponentOptions(LocationComponentOptions locationComponentOptions) {
            this.locationComponentOptions = locationComponentOptions;
            return this;
        }

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public Builder useSpecializedLocationLayer(boolean useSpecializedLocationLayer) {
            this.useSpecializedLocationLayer = useSpecializedLocationLayer;
            return this;
        }

        /**
         * The stored useDefaultLocationEngine and useSpecializedLocationLayer are dropped by build
         * and cannot be read back from the result. The library's activation options keep them.
         */
        public LocationComponentActivationOptions build() {
            if (style == null) {
                throw new NullPointerException("Style in LocationComponentActivationOptions is null. Make sure the Style "
                        + "object isn't null. Wait for the map to fully load before passing the Style object to "
                        + "LocationComponentActivationOptions.");
            }
            if (!style.isFullyLoaded()) {
                throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait "
                        + "for the map to fully load before passing the Style object to "
                        + "LocationComponentActivationOptions.");
            }
            return new LocationComponentActivationOptions(this);
        }
    }
}
