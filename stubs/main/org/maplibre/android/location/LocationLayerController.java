// Stands in for MapLibre's package-private LocationLayerController (the native map can't load here).
package org.maplibre.android.location;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/** The location's layers: shown or hidden, with the options applied. Nothing is drawn. */
public class LocationLayerController {
    public final MapLibreMap maplibreMap;
    public final OnRenderModeChangedListener internalRenderModeChangedListener;
    public LocationComponentOptions options;
    public boolean isHidden = true;
    public int renderMode = org.maplibre.android.location.modes.RenderMode.NORMAL;
    public final LocationLayerRenderer locationLayerRenderer = new LocationLayerRenderer();

    /**
     * The style and the three providers are ignored, so no sources or layers are added, unlike
     * MapLibre's controller.
     */
    public LocationLayerController(MapLibreMap maplibreMap, Style style, LayerSourceProvider layerSourceProvider,
            LayerFeatureProvider featureProvider, LayerBitmapProvider bitmapProvider, LocationComponentOptions options,
            OnRenderModeChangedListener internalRenderModeChangedListener) {
        this.maplibreMap = maplibreMap;
        this.options = options;
        this.internalRenderModeChangedListener = internalRenderModeChangedListener;
    }

    public void applyStyle(LocationComponentOptions options) {
        this.options = options;
    }

    public void show() {
        isHidden = false;
        locationLayerRenderer.show();
    }

    public void hide() {
        isHidden = true;
        locationLayerRenderer.hide();
    }
}
