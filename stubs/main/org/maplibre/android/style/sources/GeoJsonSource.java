// Stands in for MapLibre's org.maplibre.android.style.sources.GeoJsonSource (the native map can't load here).
package org.maplibre.android.style.sources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;

/** A source holding GeoJSON features; the features set are kept and handed back by querySourceFeatures. */
public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private volatile List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        this(id, null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        // Options are never read here; MapLibre applies them, clustering included.
        this.options = options != null ? options : new GeoJsonOptions();
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection != null ? featureCollection.features() : null;
        features = list != null ? Collections.unmodifiableList(new ArrayList<>(list)) : Collections.emptyList();
    }

    public void setGeoJson(Geometry geometry) {
        features = Collections.singletonList(Feature.fromGeometry(geometry));
    }

    /** The features whose properties pass the filter (all of them for a null filter). */
    public List<Feature> querySourceFeatures(Expression filter) {
        // MapLibre answers only from loaded tiles, where one feature may appear once per tile.
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || Boolean.TRUE.equals(
                    org.maplibre.android.maps.ExpressionEvaluator.evaluate(filter.toArray(), feature, null, 0))) {
                result.add(feature);
            }
        }
        return result;
    }
}
