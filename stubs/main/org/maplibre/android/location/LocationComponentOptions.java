// Stands in for MapLibre's org.maplibre.android.location.LocationComponentOptions (the native map can't load here).
package org.maplibre.android.location;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;

import org.maplibre.android.R;

/**
 * How the location is shown and followed, read from the maplibre_LocationComponent style attributes or built
 * field by field (the fields are the library's, open here because the app's merged code sets them).
 */
public class LocationComponentOptions {
    public static final int[] PADDING_DEFAULT = {0, 0, 0, 0};

    public float accuracyAlpha;
    public int accuracyColor;
    public int backgroundDrawableStale;
    public String backgroundStaleName;
    public int foregroundDrawableStale;
    public String foregroundStaleName;
    public int gpsDrawable;
    public String gpsName;
    public int foregroundDrawable;
    public String foregroundName;
    public int backgroundDrawable;
    public String backgroundName;
    public int bearingDrawable;
    public String bearingName;
    public Integer bearingTintColor;
    public Integer foregroundTintColor;
    public Integer backgroundTintColor;
    public Integer foregroundStaleTintColor;
    public Integer backgroundStaleTintColor;
    public float elevation;
    public boolean enableStaleState;
    public long staleStateTimeout;
    public int[] padding;
    public float maxZoomIconScale;
    public float minZoomIconScale;
    public boolean trackingGesturesManagement;
    public float trackingInitialMoveThreshold;
    public float trackingMultiFingerMoveThreshold;
    public RectF trackingMultiFingerProtectedMoveArea;
    public String layerAbove;
    public String layerBelow;
    public boolean bearingOnTop;
    public float trackingAnimationDurationMultiplier;
    public boolean compassAnimationEnabled;
    public boolean accuracyAnimationEnabled;
    public boolean pulseEnabled;
    public boolean pulseFadeEnabled;
    public Integer pulseColor;
    public float pulseSingleDuration;
    public float pulseMaxRadius;
    public float pulseAlpha;

    LocationComponentOptions() {
    }

    public static LocationComponentOptions createFromAttributes(Context context, int styleRes) {
        // Only these attributes are read. Drawables, tints, elevation, icon scales and the other
        // tracking and pulse settings keep the Builder's defaults, whereas the library reads every
        // maplibre_LocationComponent attribute.
        TypedArray a = context.obtainStyledAttributes(styleRes, R.styleable.maplibre_LocationComponent);
        Builder builder = new Builder();
        builder.accuracyAlpha = a.getFloat(R.styleable.maplibre_LocationComponent_maplibre_accuracyAlpha, 0.15f);
        builder.accuracyColor = a.getColor(R.styleable.maplibre_LocationComponent_maplibre_accuracyColor, -1);
        builder.accuracyAnimationEnabled = a.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_accuracyAnimationEnabled, true);
        builder.compassAnimationEnabled = a.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_compassAnimationEnabled, true);
        builder.enableStaleState = a.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_enableStaleState, true);
        builder.staleStateTimeout = a.getInteger(R.styleable.maplibre_LocationComponent_maplibre_staleStateTimeout, 30000);
        builder.trackingAnimationDurationMultiplier =
                a.getFloat(R.styleable.maplibre_LocationComponent_maplibre_trackingAnimationDurationMultiplier, 1.1f);
        builder.pulseEnabled = a.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleEnabled, false);
        builder.layerAbove = a.getString(R.styleable.maplibre_LocationComponent_maplibre_layer_above);
        builder.layerBelow = a.getString(R.styleable.maplibre_LocationComponent_maplibre_layer_below);
        builder.padding = new int[] {
                a.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingLeft, 0),
                a.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingTop, 0),
                a.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingRight, 0),
                a.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingBottom, 0)};
        a.recycle();
        return builder.build();
    }

    public static class Builder {
        public float accuracyAlpha = 0.15f;
        public int accuracyColor = 0;
        public int backgroundDrawableStale = -1;
        public String backgroundStaleName = null;
        public int foregroundDrawableStale = -1;
        public String foregroundStaleName = null;
        public int gpsDrawable = -1;
        public String gpsName = null;
        public int foregroundDrawable = -1;
        public String foregroundName = null;
        public int backgroundDrawable = -1;
        public String backgroundName = null;
        public int bearingDrawable = -1;
        public String bearingName = null;
        public Integer bearingTintColor = null;
        public Integer foregroundTintColor = null;
        public Integer backgroundTintColor = null;
        public Integer foregroundStaleTintColor = null;
        public Integer backgroundStaleTintColor = null;
        public float elevation = 0f;
        public boolean enableStaleState = true;
        public long staleStateTimeout = 30000L;
        public int[] padding = PADDING_DEFAULT;
        public float maxZoomIconScale = 1f;
        public float minZoomIconScale = 0.6f;
        public boolean trackingGesturesManagement = false;
        public float trackingInitialMoveThreshold = 0f;
        public float trackingMultiFingerMoveThreshold = 0f;
        public RectF trackingMultiFingerProtectedMoveArea = null;
        public String layerAbove = null;
        public String layerBelow = null;
        public boolean bearingOnTop = true;
        public float trackingAnimationDurationMultiplier = 1.1f;
        public boolean compassAnimationEnabled = true;
        public boolean accuracyAnimationEnabled = true;
        public boolean pulseEnabled = false;
        public boolean pulseFadeEnabled = true;
        public Integer pulseColor = null;
        public float pulseSingleDuration = 2300f;
        public float pulseMaxRadius = 35f;
        public float pulseAlpha = 1f;

        public Builder() {
        }

        public LocationComponentOptions build() {
            LocationComponentOptions options = new LocationComponentOptions();
            options.accuracyAlpha = accuracyAlpha;
            options.accuracyColor = accuracyColor;
            options.backgroundDrawableStale = backgroundDrawableStale;
            options.backgroundStaleName = backgroundStaleName;
            options.foregroundDrawableStale = foregroundDrawableStale;
            options.foregroundStaleName = foregroundStaleName;
            options.gpsDrawable = gpsDrawable;
            options.gpsName = gpsName;
            options.foregroundDrawable = foregroundDrawable;
            options.foregroundName = foregroundName;
            options.backgroundDrawable = backgroundDrawable;
            options.backgroundName = backgroundName;
            options.bearingDrawable = bearingDrawable;
            options.bearingName = bearingName;
            options.bearingTintColor = bearingTintColor;
            options.foregroundTintColor = foregroundTintColor;
            options.backgroundTintColor = backgroundTintColor;
            options.foregroundStaleTintColor = foregroundStaleTintColor;
            options.backgroundStaleTintColor = backgroundStaleTintColor;
            options.elevation = elevation;
            options.enableStaleState = enableStaleState;
            options.staleStateTimeout = staleStateTimeout;
            options.padding = padding;
            options.maxZoomIconScale = maxZoomIconScale;
            options.minZoomIconScale = minZoomIconScale;
            options.trackingGesturesManagement = trackingGesturesManagement;
            options.trackingInitialMoveThreshold = trackingInitialMoveThreshold;
            options.trackingMultiFingerMoveThreshold = trackingMultiFingerMoveThreshold;
            options.trackingMultiFingerProtectedMoveArea = trackingMultiFingerProtectedMoveArea;
            options.layerAbove = layerAbove;
            options.layerBelow = layerBelow;
            options.bearingOnTop = bearingOnTop;
            options.trackingAnimationDurationMultiplier = trackingAnimationDurationMultiplier;
            options.compassAnimationEnabled = compassAnimationEnabled;
            options.accuracyAnimationEnabled = accuracyAnimationEnabled;
            options.pulseEnabled = pulseEnabled;
            options.pulseFadeEnabled = pulseFadeEnabled;
            options.pulseColor = pulseColor;
            options.pulseSingleDuration = pulseSingleDuration;
            options.pulseMaxRadius = pulseMaxRadius;
            options.pulseAlpha = pulseAlpha;
            return options;
        }
    }
}
