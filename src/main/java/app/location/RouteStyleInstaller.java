package app.location;

import app.bluetooth.MappingFunction;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.expressions.Expression;

import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonOptions;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.utils.ColorUtils;

/**
 * Adds the "stops" and "trip" sources and their layers to a style, then publishes the style
 * through mapHolder.
 */
public final class RouteStyleInstaller implements Style.OnStyleLoaded {
    public final MutableState mapHolder;

    public RouteStyleInstaller(MutableState mapHolder) {
        this.mapHolder = mapHolder;
    }

    @Override // org.maplibre.android.maps.Style.OnStyleLoaded
    public final void onStyleLoaded(Style style) {
        Intrinsics.checkNotNullParameter(style, "s");
        GeoJsonOptions stopsOptions = new GeoJsonOptions();
        Integer maxZoom = 14;
        stopsOptions.put("maxzoom", maxZoom);
        // Layers below bind to the source ids "stops" and "trip", so renaming a source means
        // renaming every layer's source too. Both sources are capped at maxzoom 14.
        style.addSource(new GeoJsonSource("stops", stopsOptions));
        // This array is filled out of order: the condition goes in slot 0 now and the two colors
        // at the end. All three slots must be set before the case expression is built.
        Expression[] strokeColorArgs = new Expression[3];
        Expression idValue = Expression.get("id");
        Expression[] selectedArgs = {new Expression.ExpressionLiteral("selected")};
        Expression[] equalsArgs = {idValue, new Expression("global-state", selectedArgs)};
        // true for the stop whose id matches the "selected" global state
        Expression isSelected = new Expression("==", equalsArgs);
        CircleLayer circleLayer = new CircleLayer("stops-circles", "stops");
        Float selectedRadius = 15.0F;
        Expression.ExpressionLiteral selectedRadiusValue = new Expression.ExpressionLiteral(selectedRadius);
        Float defaultRadius = 11.0F;
        // A selected stop gets radius 15; every other stop gets 11.
        Expression[] radiusArgs = {isSelected, selectedRadiusValue, new Expression.ExpressionLiteral(defaultRadius)};
        strokeColorArgs[0] = isSelected;
        Expression radiusCase = new Expression("case", radiusArgs);
        PaintPropertyValue radiusProperty = new PaintPropertyValue("circle-radius", radiusCase);
        // failed stops get their own color, the rest are colored by status
        Expression[] colorArgs = new Expression[3];
        colorArgs[0] = Expression.get("failed");
        colorArgs[1] = Expression.color(-3790808);
        Expression[] statusArgs = {Expression.get("status")};
        Expression fallbackColor = Expression.color(-9079435);
        // Each status string has its own color. Any other status value, including a missing one,
        // falls to fallbackColor.
        Expression.Stop[] c_2VarArr = new Expression.Stop[4];
        c_2VarArr[0] = Expression.stop("In-Transit", Expression.color(-14716975));
        c_2VarArr[1] = Expression.stop("Visited", Expression.color(-13730510));
        c_2VarArr[2] = Expression.stop("Not-Visited", Expression.color(-3790808));
        c_2VarArr[3] = Expression.stop("Paused", Expression.color(-1086464));
        // The match arguments must run input, then label/value pairs, then the default, so
        // fallbackColor has to stay last.
        Expression[] matchArgs = Expression.join(Expression.join(statusArgs, Expression.Stop.toExpressionArray(c_2VarArr)), new Expression[]{fallbackColor});
        colorArgs[2] = new Expression("match", matchArgs);
        Expression colorCase = new Expression("case", colorArgs);
        PaintPropertyValue colorProperty = new PaintPropertyValue("circle-color", colorCase);
        strokeColorArgs[1] = Expression.color(-16777216);
        strokeColorArgs[2] = Expression.color(-1);
        Expression strokeColorCase = new Expression("case", strokeColorArgs);
        PaintPropertyValue strokeColorProperty = new PaintPropertyValue("circle-stroke-color", strokeColorCase);
        // Stroke is black for the selected stop and white otherwise, always 2 px wide.
        circleLayer.setProperties(radiusProperty, colorProperty, strokeColorProperty, new PaintPropertyValue("circle-stroke-width", Float.valueOf(2.0f)));
        style.addLayer(circleLayer);
        SymbolLayer symbolLayer = new SymbolLayer();
        // Labels read the same "stops" source. Overlap and ignore-placement are both on, so every
        // label is drawn even when labels collide.
        symbolLayer.initialize("stops-labels", "stops");
        symbolLayer.setProperties(new LayoutPropertyValue("text-field", Expression.get("label")), new LayoutPropertyValue("text-font", new String[]{"Noto Sans Bold"}), new LayoutPropertyValue("text-size", Float.valueOf(12.0f)), new PaintPropertyValue("text-color", ColorUtils.colorToRgbaString(-1)), new LayoutPropertyValue("text-allow-overlap", Boolean.TRUE), new LayoutPropertyValue("text-ignore-placement", Boolean.TRUE));
        style.addLayer(symbolLayer);
        GeoJsonOptions tripOptions = new GeoJsonOptions();
        tripOptions.put("maxzoom", maxZoom);
        style.addSource(new GeoJsonSource("trip", tripOptions));
        // All trip filters come from this one instance, keyed "traveled", "remaining" and "depot".
        MappingFunction mappingFunction = new MappingFunction(2);
        PropertyValue[] lineLayout = {new LayoutPropertyValue("line-join", "round"), new LayoutPropertyValue("line-cap", "round")};
        LineLayer lineLayer = new LineLayer("trip-traveled", "trip");
        Expression traveledFilter = (Expression) mappingFunction.invoke("traveled");
        Layer.checkThread();
        lineLayer.nativeSetFilter(traveledFilter.toArray());
        ArrayList arrayList = new ArrayList(4);
        if (lineLayout.length > 0) {
            arrayList.ensureCapacity(arrayList.size() + lineLayout.length);
            Collections.addAll(arrayList, lineLayout);
        }
        arrayList.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-8537611)));
        arrayList.add(new PaintPropertyValue("line-opacity", Float.valueOf(0.55f)));
        arrayList.add(new PaintPropertyValue("line-width", Float.valueOf(6.0f)));
        lineLayer.setProperties((PropertyValue[]) arrayList.toArray(new PropertyValue[arrayList.size()]));
        // Each trip layer is placed relative to "stops-circles", so that layer must already be in
        // the style before these calls.
        style.addLayerBelow(lineLayer, "stops-circles");
        // The casing and trip-remaining share the "remaining" filter. The 8 px casing forms an
        // edge around the 5 px line, so the order of these two insertions must be kept.
        LineLayer lineLayer2 = new LineLayer("trip-casing", "trip");
        Expression casingFilter = (Expression) mappingFunction.invoke("remaining");
        Layer.checkThread();
        lineLayer2.nativeSetFilter(casingFilter.toArray());
        ArrayList arrayList2 = new ArrayList(4);
        if (lineLayout.length > 0) {
            arrayList2.ensureCapacity(arrayList2.size() + lineLayout.length);
            Collections.addAll(arrayList2, lineLayout);
        }
        arrayList2.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-1)));
        arrayList2.add(new PaintPropertyValue("line-opacity", Float.valueOf(0.85f)));
        arrayList2.add(new PaintPropertyValue("line-width", Float.valueOf(8.0f)));
        lineLayer2.setProperties((PropertyValue[]) arrayList2.toArray(new PropertyValue[arrayList2.size()]));
        style.addLayerBelow(lineLayer2, "stops-circles");
        LineLayer lineLayer3 = new LineLayer("trip-remaining", "trip");
        Expression remainingFilter = (Expression) mappingFunction.invoke("remaining");
        Layer.checkThread();
        lineLayer3.nativeSetFilter(remainingFilter.toArray());
        ArrayList arrayList3 = new ArrayList(3);
        if (lineLayout.length > 0) {
            arrayList3.ensureCapacity(arrayList3.size() + lineLayout.length);
            Collections.addAll(arrayList3, lineLayout);
        }
        arrayList3.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-14326805)));
        arrayList3.add(new PaintPropertyValue("line-width", Float.valueOf(5.0f)));
        lineLayer3.setProperties((PropertyValue[]) arrayList3.toArray(new PropertyValue[arrayList3.size()]));
        style.addLayerBelow(lineLayer3, "stops-circles");
        // The depot circle is drawn from the "trip" source, not from "stops".
        CircleLayer circleLayer2 = new CircleLayer("trip-depot", "trip");
        Expression depotFilter = (Expression) mappingFunction.invoke("depot");
        Layer.checkThread();
        circleLayer2.nativeSetFilter(depotFilter.toArray());
        circleLayer2.setProperties(new PaintPropertyValue("circle-radius", Float.valueOf(8.0f)), new PaintPropertyValue("circle-color", ColorUtils.colorToRgbaString(-15656921)), new PaintPropertyValue("circle-stroke-color", ColorUtils.colorToRgbaString(-1)), new PaintPropertyValue("circle-stroke-width", Float.valueOf(3.0f)));
        style.addLayerBelow(circleLayer2, "stops-circles");
        // The style is published only after every source and layer is in place.
        this.mapHolder.setValue(style);
    }
}
