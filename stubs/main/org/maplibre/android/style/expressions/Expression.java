// Stands in for MapLibre's org.maplibre.android.style.expressions.Expression (the native map can't load here).
package org.maplibre.android.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.utils.ColorUtils;

/** A style expression: an operator and its arguments, turned into the style's nested-array form by toArray(). */
public class Expression {
    private final String operator;
    private final Expression[] arguments;

    Expression() {
        operator = null;
        arguments = null;
    }

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object object) {
        if (object instanceof Object[]) {
            return new ExpressionLiteralArray((Object[]) object);
        }
        if (object instanceof Expression) {
            throw new RuntimeException("Can't convert an expression to a literal");
        }
        return new ExpressionLiteral(object);
    }

    public static Expression color(int color) {
        return new Expression("to-color", literal(ColorUtils.colorToRgbaString(color)));
    }

    public static Expression get(String key) {
        return new Expression("get", literal((Object) key));
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    public static Expression[] join(Expression[] left, Expression[] right) {
        Expression[] output = new Expression[left.length + right.length];
        System.arraycopy(left, 0, output, 0, left.length);
        System.arraycopy(right, 0, output, left.length, right.length);
        return output;
    }

    public Object[] toArray() {
        List<Object> array = new ArrayList<>();
        array.add(operator);
        if (arguments != null) {
            for (Expression argument : arguments) {
                if (argument instanceof ValueExpression) {
                    array.add(((ValueExpression) argument).toValue());
                } else {
                    array.add(argument.toArray());
                }
            }
        }
        return array.toArray();
    }

    @Override
    public String toString() {
        return toJson(toArray());
    }

    static String toJson(Object value) {
        if (value instanceof Object[]) {
            StringBuilder builder = new StringBuilder("[");
            Object[] items = (Object[]) value;
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(toJson(items[i]));
            }
            return builder.append(']').toString();
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value).toString();
        }
        return String.valueOf(value);
    }

    /** An argument that stands for itself in the nested array (a literal). */
    interface ValueExpression {
        Object toValue();
    }

    public static class ExpressionLiteral extends Expression implements ValueExpression {
        protected Object literal;

        public ExpressionLiteral(Object object) {
            if (object instanceof String) {
                object = unwrapStringLiteral((String) object);
            } else if (object instanceof Number) {
                object = ((Number) object).floatValue();
            }
            this.literal = object;
        }

        @Override
        public Object toValue() {
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[] {"literal", literal};
        }

        @Override
        public String toString() {
            return toJson(literal);
        }

        private static String unwrapStringLiteral(String value) {
            if (value.length() > 1 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                return value.substring(1, value.length() - 1);
            }
            return value;
        }
    }

    static class ExpressionLiteralArray extends ExpressionLiteral {
        ExpressionLiteralArray(Object[] object) {
            super(object);
        }

        @Override
        public Object toValue() {
            return new Object[] {"literal", literal};
        }
    }

    public static class Stop {
        private final Object value;
        private final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }

        public static Expression[] toExpressionArray(Stop... stops) {
            Expression[] expressions = new Expression[stops.length * 2];
            for (int i = 0; i < stops.length; i++) {
                Object inputValue = stops[i].value;
                Object outputValue = stops[i].output;
                expressions[i * 2] = inputValue instanceof Expression ? (Expression) inputValue : literal(inputValue);
                expressions[i * 2 + 1] = outputValue instanceof Expression ? (Expression) outputValue : literal(outputValue);
            }
            return expressions;
        }
    }

    /** Turns the JSON form of an expression back into an Expression. */
    public static final class Converter {
        private Converter() {
        }

        public static Expression convert(JsonArray jsonArray) {
            if (jsonArray.size() == 0) {
                throw new IllegalArgumentException("Can't convert empty jsonArray expressions");
            }
            String operator = jsonArray.get(0).getAsString();
            if ("literal".equals(operator)) {
                return literal(toValue(jsonArray.get(1)));
            }
            List<Expression> arguments = new ArrayList<>();
            for (int i = 1; i < jsonArray.size(); i++) {
                JsonElement element = jsonArray.get(i);
                if (element.isJsonArray() && element.getAsJsonArray().size() > 0
                        && element.getAsJsonArray().get(0).isJsonPrimitive()
                        && element.getAsJsonArray().get(0).getAsJsonPrimitive().isString()) {
                    arguments.add(convert(element.getAsJsonArray()));
                } else {
                    arguments.add(literal(toValue(element)));
                }
            }
            return new Expression(operator, arguments.toArray(new Expression[0]));
        }

        private static Object toValue(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                Object[] values = new Object[array.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = toValue(array.get(i));
                }
                return values;
            }
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                if (primitive.isNumber()) {
                    return primitive.getAsFloat();
                }
                return primitive.getAsString();
            }
            return element.toString();
        }
    }
}
