// Stands in for MapLibre's org.maplibre.android.maps.Style (the native map can't load here).
package org.maplibre.android.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.BackgroundLayer;
import org.maplibre.android.style.layers.CannotAddLayerException;
import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.layers.RasterLayer;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.CannotAddSourceException;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.RasterSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.android.log.Logger;

/**
 * The map's style: its sources and its layers in drawing order (first = bottom), built from the style JSON
 * and changed through add/remove. Nothing is drawn.
 */
public class Style {
    private static final String TAG = "Mbgl-Style";

    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, JsonElement> globalState = new LinkedHashMap<>();
    public boolean fullyLoaded;
    private boolean constructed;

    Style(Builder builder) {
        if (builder.styleJson != null) {
            parse(builder.styleJson);
        }
        constructed = true;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    void onDidFinishLoadingStyle() {
        fullyLoaded = true;
    }

    void clear() {
        fullyLoaded = false;
    }

    // Sources

    public void addSource(Source source) {
        validateState("addSource");
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        validateState("getSource");
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String sourceId) {
        return (T) getSource(sourceId);
    }

    // Layers

    public List<Layer> getLayers() {
        validateState("getLayers");
        return new ArrayList<>(layers);
    }

    public Layer getLayer(String id) {
        validateState("getLayer");
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public void addLayer(Layer layer) {
        validateState("addLayer");
        addLayerAt(layer, layers.size());
    }

    public void addLayerBelow(Layer layer, String below) {
        validateState("addLayerBelow");
        addLayerAt(layer, indexOf(below));
    }

    private void addLayerAt(Layer layer, int index) {
        if (getLayer(layer.getId()) != null) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        if (index < 0 || index > layers.size()) {
            throw new CannotAddLayerException("Cannot add layer " + layer.getId() + " at index " + index);
        }
        layers.add(index, layer);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        throw new CannotAddLayerException("Could not find layer " + layerId);
    }

    // Global state

    public void setGlobalStateProperty(String name, JsonElement value) {
        validateState("setGlobalStateProperty");
        globalState.put(name, value);
    }

    /** The global state the style's expressions read with ["global-state", name]. */
    Map<String, JsonElement> getGlobalState() {
        return Collections.unmodifiableMap(globalState);
    }

    private void validateState(String methodCall) {
        if (!fullyLoaded && constructed) {
            throw new IllegalStateException(String.format(
                    "Calling %s when a newer style is loading/has loaded.", methodCall));
        }
    }

    // The style JSON

    private void parse(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject sourceObjects = root.has("sources") ? root.getAsJsonObject("sources") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : sourceObjects.entrySet()) {
            Source source = parseSource(entry.getKey(), entry.getValue().getAsJsonObject());
            if (source != null) {
                sources.put(source.getId(), source);
            }
        }
        JsonArray layerArray = root.has("layers") ? root.getAsJsonArray("layers") : new JsonArray();
        for (JsonElement element : layerArray) {
            Layer layer = parseLayer(element.getAsJsonObject());
            if (layer != null) {
                layers.add(layer);
            }
        }
    }

    private static Source parseSource(String id, JsonObject object) {
        String type = object.has("type") ? object.get("type").getAsString() : "";
        String uri = object.has("url") ? object.get("url").getAsString()
                : object.has("tiles") ? object.getAsJsonArray("tiles").get(0).getAsString() : null;
        switch (type) {
            case "vector":
                return new VectorSource(id, uri);
            case "raster":
                return new RasterSource(id, uri);
            case "geojson":
                // The "data" member of a GeoJSON source in the style JSON is ignored, so the
                // source starts with no features, unlike MapLibre, which loads the inline data or
                // fetches the URL.
                return new GeoJsonSource(id);
            default:
                // Other source types, such as raster-dem, image or video, are dropped with only a
                // warning, though MapLibre loads them.
                Logger.w(TAG, "Source type not kept here: " + type);
                return null;
        }
    }

    private static Layer parseLayer(JsonObject object) {
        String id = object.get("id").getAsString();
        String type = object.get("type").getAsString();
        String source = object.has("source") ? object.get("source").getAsString() : null;
        Layer layer;
        switch (type) {
            case "background":
                layer = new BackgroundLayer(id);
                break;
            case "fill":
                layer = new FillLayer(id, source);
                break;
            case "line":
                layer = new LineLayer(id, source);
                break;
            case "symbol":
                layer = new SymbolLayer(id, source);
                break;
            case "circle":
                layer = new CircleLayer(id, source);
                break;
            case "raster":
                layer = new RasterLayer(id, source);
                break;
            default:
                // Layer types not listed here, such as heatmap, fill-extrusion or hillshade, are
                // dropped with only a warning, though MapLibre draws them.
                Logger.w(TAG, "Layer type not kept here: " + type);
                return null;
        }
        if (object.has("source-layer")) {
            layer.setSourceLayer(object.get("source-layer").getAsString());
        }
        if (object.has("minzoom")) {
            layer.setMinZoom(object.get("minzoom").getAsFloat());
        }
        if (object.has("maxzoom")) {
            layer.setMaxZoom(object.get("maxzoom").getAsFloat());
        }
        if (object.has("filter") && object.get("filter").isJsonArray()) {
            Object[] filter = Expression.Converter.convert(object.getAsJsonArray("filter")).toArray();
            layer.nativeSetFilter(filter);
        }
        List<PropertyValue<?>> properties = new ArrayList<>();
        if (object.has("layout")) {
            for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("layout").entrySet()) {
                properties.add(new LayoutPropertyValue<>(entry.getKey(), propertyValue(entry.getValue())));
            }
        }
        if (object.has("paint")) {
            for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("paint").entrySet()) {
                properties.add(new PaintPropertyValue<>(entry.getKey(), propertyValue(entry.getValue())));
            }
        }
        layer.setProperties(properties.toArray(new PropertyValue[0]));
        return layer;
    }

    private static Object propertyValue(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonPrimitive() && array.get(0).getAsJsonPrimitive().isString()
                    && isOperator(array.get(0).getAsString())) {
                return Expression.Converter.convert(array);
            }
            Object[] values = new Object[array.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = propertyValue(array.get(i));
            }
            return values;
        }
        if (element.isJsonPrimitive()) {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            if (element.getAsJsonPrimitive().isNumber()) {
                return element.getAsFloat();
            }
            return element.getAsString();
        }
        return element.toString();
    }

    private static boolean isOperator(String name) {
        switch (name) {
            case "get": case "has": case "literal": case "case": case "match": case "coalesce": case "interpolate":
            case "step": case "zoom": case "==": case "!=": case "<": case "<=": case ">": case ">=": case "all":
            case "any": case "!": case "to-color": case "to-string": case "to-number": case "global-state":
            case "format": case "concat": case "rgb": case "rgba":
                return true;
            default:
                return false;
        }
    }

    /** Called once the style has loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    /** What a style is built from: its JSON. */
    public static class Builder {
        public String styleJson;

        public Builder fromJson(String styleJson) {
            this.styleJson = styleJson;
            return this;
        }
    }
}
