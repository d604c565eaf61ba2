// Stands in for MapLibre's org.maplibre.android.style.layers.Layer (the native map can't load here).
package org.maplibre.android.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;

/**
 * A style layer: its id, its source, its filter and the properties set on it. Nothing is drawn; the
 * properties are kept and read back.
 */
public abstract class Layer {
    private String id;
    private String sourceId;
    private Expression filter;
    private float minZoom = 0f;
    private float maxZoom = 24f;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer() {
    }

    /** Layers are changed on the main thread only; kept as a no-op here, nothing renders off-thread. */
    public static void checkThread() {
    }

    public void initialize(String layerId, String sourceId) {
        this.id = layerId;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceLayer(String sourceLayer) {
        properties.put("source-layer", new PropertyValue<>("source-layer", sourceLayer));
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    public PropertyValue<String> getVisibility() {
        Object value = nativeGetVisibility();
        return new LayoutPropertyValue<>("visibility", (String) value);
    }

    public Object nativeGetVisibility() {
        PropertyValue<?> value = properties.get("visibility");
        return value == null || value.value == null ? Property.VISIBLE : value.value;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public void nativeSetFilter(Object[] filter) {
        this.filter = filter == null ? null : Expression.Converter.convert(new com.google.gson.Gson().toJsonTree(filter).getAsJsonArray());
    }

    protected Expression getFilterExpression() {
        return filter;
    }

    /** The property set under this name, or one holding null. */
    protected <T> PropertyValue<T> getProperty(String name) {
        @SuppressWarnings("unchecked")
        PropertyValue<T> value = (PropertyValue<T>) properties.get(name);
        return value != null ? value : new PropertyValue<>(name, null);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", source=" + sourceId + "}";
    }
}
