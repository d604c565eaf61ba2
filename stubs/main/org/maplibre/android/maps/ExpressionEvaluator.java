// Part of the MapLibre stand-in (MapLibre's native expression engine can't load here): evaluates the
// nested-array form of a style expression (Expression.toArray()) against one feature.
package org.maplibre.android.maps;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import org.maplibre.android.utils.ColorUtils;
import org.maplibre.geojson.Feature;

/** The expression operators the app's style uses: literal, get, has, comparisons, logic, case, match, coalesce, global-state, zoom, to-color. */
public final class ExpressionEvaluator {
    private ExpressionEvaluator() {
    }

    public static Object evaluate(Object expression, Feature feature, Map<String, ?> globalState, double zoom) {
        if (!(expression instanceof Object[])) {
            return expression;
        }
        Object[] array = (Object[]) expression;
        if (array.length == 0 || !(array[0] instanceof String)) {
            return array;
        }
        String operator = (String) array[0];
        switch (operator) {
            case "literal":
                return array[1];
            case "get": {
                String key = String.valueOf(evaluate(array[1], feature, globalState, zoom));
                return feature == null ? null : toValue(feature.getProperty(key));
            }
            case "has": {
                String key = String.valueOf(evaluate(array[1], feature, globalState, zoom));
                return feature != null && feature.hasProperty(key);
            }
            case "global-state": {
                String key = String.valueOf(evaluate(array[1], feature, globalState, zoom));
                return globalState == null ? null : toValue(globalState.get(key));
            }
            case "zoom":
                return zoom;
            case "==":
                return same(evaluate(array[1], feature, globalState, zoom), evaluate(array[2], feature, globalState, zoom));
            case "!=":
                return !same(evaluate(array[1], feature, globalState, zoom), evaluate(array[2], feature, globalState, zoom));
            // Only two numbers are ordered here, and any other pair gives false; the style spec
            // also orders two strings.
            case "<":
            case "<=":
            case ">":
            case ">=": {
                Object left = evaluate(array[1], feature, globalState, zoom);
                Object right = evaluate(array[2], feature, globalState, zoom);
                if (!(left instanceof Number) || !(right instanceof Number)) {
                    return false;
                }
                int order = Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
                return operator.equals("<") ? order < 0 : operator.equals("<=") ? order <= 0
                        : operator.equals(">") ? order > 0 : order >= 0;
            }
            // Here !, all and any take every value other than true as false, where the style spec
            // accepts only booleans.
            case "!":
                return !Boolean.TRUE.equals(evaluate(array[1], feature, globalState, zoom));
            case "all":
                for (int i = 1; i < array.length; i++) {
                    if (!Boolean.TRUE.equals(evaluate(array[i], feature, globalState, zoom))) {
                        return false;
                    }
                }
                return true;
            case "any":
                for (int i = 1; i < array.length; i++) {
                    if (Boolean.TRUE.equals(evaluate(array[i], feature, globalState, zoom))) {
                        return true;
                    }
                }
                return false;
            case "case":
                for (int i = 1; i + 1 < array.length; i += 2) {
                    if (Boolean.TRUE.equals(evaluate(array[i], feature, globalState, zoom))) {
                        return evaluate(array[i + 1], feature, globalState, zoom);
                    }
                }
                return evaluate(array[array.length - 1], feature, globalState, zoom);
            case "match": {
                Object input = evaluate(array[1], feature, globalState, zoom);
                for (int i = 2; i + 1 < array.length; i += 2) {
                    Object label = array[i];
                    if (label instanceof Object[] && !(((Object[]) label).length > 0 && ((Object[]) label)[0] instanceof String)) {
                        for (Object each : (Object[]) label) {
                            if (same(input, each)) {
                                return evaluate(array[i + 1], feature, globalState, zoom);
                            }
                        }
                    } else if (same(input, evaluate(label, feature, globalState, zoom))) {
                        return evaluate(array[i + 1], feature, globalState, zoom);
                    }
                }
                return evaluate(array[array.length - 1], feature, globalState, zoom);
            }
            case "coalesce":
                for (int i = 1; i < array.length; i++) {
                    Object value = evaluate(array[i], feature, globalState, zoom);
                    if (value != null) {
                        return value;
                    }
                }
                return null;
            case "to-color":
            // to-color gives text here, and rgb or rgba join their evaluated arguments into text,
            // not a color value.
            case "rgba":
            case "rgb": {
                if (operator.equals("to-color")) {
                    Object value = evaluate(array[1], feature, globalState, zoom);
                    return value instanceof String ? ColorUtils.colorToRgbaString(ColorUtils.rgbaToColor((String) value)) : value;
                }
                StringBuilder builder = new StringBuilder(operator).append('(');
                for (int i = 1; i < array.length; i++) {
                    builder.append(i > 1 ? ", " : "").append(evaluate(array[i], feature, globalState, zoom));
                }
                return builder.append(')').toString();
            }
            case "to-string": {
                Object value = evaluate(array[1], feature, globalState, zoom);
                return value == null ? "" : String.valueOf(value);
            }
            case "to-number": {
                Object value = evaluate(array[1], feature, globalState, zoom);
                // Anything but a number is parsed from its text, so null, booleans and unparsable
                // strings throw NumberFormatException; the style spec turns null and false into 0
                // and true into 1.
                return value instanceof Number ? value : Double.valueOf(String.valueOf(value));
            }
            default:
                // Spec operators missing from this switch, such as interpolate or step, throw
                // here.
                throw new IllegalArgumentException("Expression operator not supported here: " + operator);
        }
    }

    private static boolean same(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return ((Number) left).doubleValue() == ((Number) right).doubleValue();
        }
        return left == null ? right == null : left.equals(right);
    }

    private static Object toValue(Object value) {
        if (value instanceof JsonElement) {
            JsonElement element = (JsonElement) value;
            if (element.isJsonNull()) {
                return null;
            }
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                if (primitive.isNumber()) {
                    return primitive.getAsDouble();
                }
                return primitive.getAsString();
            }
            return element.toString();
        }
        return value;
    }
}
