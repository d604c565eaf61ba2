// Stands in for MapLibre's org.maplibre.android.style.layers.PropertyValue (the native map can't load here).
package org.maplibre.android.style.layers;

import java.util.Arrays;

import org.maplibre.android.style.expressions.Expression;

/** A named layer property and its value: a plain value or an Expression. */
public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public boolean isExpression() {
        return value instanceof Expression;
    }

    public Expression getExpression() {
        return isExpression() ? (Expression) value : null;
    }

    public boolean isValue() {
        return value != null && !isExpression();
    }

    public T getValue() {
        return isValue() ? value : null;
    }

    @Override
    public String toString() {
        Object shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
        return String.format("%s: %s", name, shown);
    }
}
