/*
 * Runs once the map style has loaded. It builds two GeoJSON sources, each with a maxzoom of 14,
 * and the layers that draw them: stop circles and labels on "stops", and traveled, casing,
 * remaining and depot layers on "trip". Circle size and colors are data-driven expressions over
 * each feature's id, failed and status properties and a "selected" global state. The trip layers
 * are inserted relative to "stops-circles", so that layer has to be added first. The style reaches
 * styleState only after every source and layer is in place.
 */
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
 * through styleState.
 */
public final class RouteStyleInstaller implements Style.OnStyleLoaded {
    /**
     * The finished style is written here, and the class never reads the state back.
     */
    public final MutableState styleState;

    public RouteStyleInstaller(MutableState styleState) {
        this.styleState = styleState;
    }

    @Override // org.maplibre.android.maps.Style.OnStyleLoaded
    public final void onStyleLoaded(Style style) {
        Intrinsics.checkNotNullParameter(style, "s");
        GeoJsonOptions stopsOptions = new GeoJsonOptions();
        // The same boxed 14 is reused as the maxzoom of the trip source.
        Integer maxZoom = 14;
        stopsOptions.put("maxzoom", maxZoom);
        style.addSource(new GeoJsonSource("stops", stopsOptions));
        // This array is filled in steps: the selection test goes in first, and the selected and
        // unselected stroke colors are added further down.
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
        // For example, a stop whose id equals the selected state is drawn at radius 15, and every
        // other stop at 11.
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
        Expression.Stop[] statusStops = new Expression.Stop[4];
        statusStops[0] = Expression.stop("In-Transit", Expression.color(-14716975));
        statusStops[1] = Expression.stop("Visited", Expression.color(-13730510));
        statusStops[2] = Expression.stop("Not-Visited", Expression.color(-3790808));
        statusStops[3] = Expression.stop("Paused", Expression.color(-1086464));
        // match takes the status input, then each label and color pair from the stops, then the
        // fallback. A status outside the four labels, or a missing one, gets the fallback color.
        Expression[] matchArgs = Expression.join(Expression.join(statusArgs, Expression.Stop.toExpressionArray(statusStops)), new Expression[]{fallbackColor});
        colorArgs[2] = new Expression("match", matchArgs);
        // case tests failed first, so a failed stop keeps that color whatever its status is.
        Expression colorCase = new Expression("case", colorArgs);
        PaintPropertyValue colorProperty = new PaintPropertyValue("circle-color", colorCase);
        strokeColorArgs[1] = Expression.color(-16777216);
        strokeColorArgs[2] = Expression.color(-1);
        Expression strokeColorCase = new Expression("case", strokeColorArgs);
        PaintPropertyValue strokeColorProperty = new PaintPropertyValue("circle-stroke-color", strokeColorCase);
        circleLayer.setProperties(radiusProperty, colorProperty, strokeColorProperty, new PaintPropertyValue("circle-stroke-width", Float.valueOf(2.0f)));
        style.addLayer(circleLayer);
        SymbolLayer symbolLayer = new SymbolLayer();
        // The layer is built with the no-argument constructor, so initialize has to supply the
        // layer id and source id before any property is set.
        symbolLayer.initialize("stops-labels", "stops");
        // Labels show each feature's label property. allow-overlap and ignore-placement let every
        // label draw even when it collides with other symbols.
        symbolLayer.setProperties(new LayoutPropertyValue("text-field", Expression.get("label")), new LayoutPropertyValue("text-font", new String[]{"Noto Sans Bold"}), new LayoutPropertyValue("text-size", Float.valueOf(12.0f)), new PaintPropertyValue("text-color", ColorUtils.colorToRgbaString(-1)), new LayoutPropertyValue("text-allow-overlap", Boolean.TRUE), new LayoutPropertyValue("text-ignore-placement", Boolean.TRUE));
        style.addLayer(symbolLayer);
        GeoJsonOptions tripOptions = new GeoJsonOptions();
        tripOptions.put("maxzoom", maxZoom);
        style.addSource(new GeoJsonSource("trip", tripOptions));
        // Each trip layer gets its filter from this function by passing a segment name.
        MappingFunction mappingFunction = new MappingFunction(2);
        PropertyValue[] lineLayout = {new LayoutPropertyValue("line-join", "round"), new LayoutPropertyValue("line-cap", "round")};
        LineLayer traveledLayer = new LineLayer("trip-traveled", "trip");
        Expression traveledFilter = (Expression) mappingFunction.invoke("traveled");
        Layer.checkThread();
        // The thread check runs before the filter is written through the native setter, using the
        // expression's array form.
        traveledLayer.nativeSetFilter(traveledFilter.toArray());
        // Each trip line layer starts with the shared round join and round cap, then adds its own
        // paint values.
        ArrayList traveledProperties = new ArrayList(4);
        if (lineLayout.length > 0) {
            traveledProperties.ensureCapacity(traveledProperties.size() + lineLayout.length);
            Collections.addAll(traveledProperties, lineLayout);
        }
        traveledProperties.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-8537611)));
        traveledProperties.add(new PaintPropertyValue("line-opacity", Float.valueOf(0.55f)));
        traveledProperties.add(new PaintPropertyValue("line-width", Float.valueOf(6.0f)));
        traveledLayer.setProperties((PropertyValue[]) traveledProperties.toArray(new PropertyValue[traveledProperties.size()]));
        // addLayerBelow puts each layer directly under stops-circles, so every later trip layer
        // sits above the earlier ones. The final order is traveled, then casing, then remaining,
        // then depot, all beneath the stops.
        style.addLayerBelow(traveledLayer, "stops-circles");
        // The casing uses the same "remaining" filter as the next layer but is wider, 8 against 5.
        // Because it is added first it draws underneath, leaving a 1.5-wide border on each side of
        // the remaining line.
        LineLayer casingLayer = new LineLayer("trip-casing", "trip");
        Expression casingFilter = (Expression) mappingFunction.invoke("remaining");
        Layer.checkThread();
        casingLayer.nativeSetFilter(casingFilter.toArray());
        ArrayList casingProperties = new ArrayList(4);
        if (lineLayout.length > 0) {
            casingProperties.ensureCapacity(casingProperties.size() + lineLayout.length);
            Collections.addAll(casingProperties, lineLayout);
        }
        casingProperties.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-1)));
        casingProperties.add(new PaintPropertyValue("line-opacity", Float.valueOf(0.85f)));
        casingProperties.add(new PaintPropertyValue("line-width", Float.valueOf(8.0f)));
        casingLayer.setProperties((PropertyValue[]) casingProperties.toArray(new PropertyValue[casingProperties.size()]));
        style.addLayerBelow(casingLayer, "stops-circles");
        LineLayer remainingLayer = new LineLayer("trip-remaining", "trip");
        Expression remainingFilter = (Expression) mappingFunction.invoke("remaining");
        Layer.checkThread();
        remainingLayer.nativeSetFilter(remainingFilter.toArray());
        ArrayList remainingProperties = new ArrayList(3);
        if (lineLayout.length > 0) {
            remainingProperties.ensureCapacity(remainingProperties.size() + lineLayout.length);
            Collections.addAll(remainingProperties, lineLayout);
        }
        remainingProperties.add(new PaintPropertyValue("line-color", ColorUtils.colorToRgbaString(-14326805)));
        remainingProperties.add(new PaintPropertyValue("line-width", Float.valueOf(5.0f)));
        remainingLayer.setProperties((PropertyValue[]) remainingProperties.toArray(new PropertyValue[remainingProperties.size()]));
        style.addLayerBelow(remainingLayer, "stops-circles");
        // The depot is drawn as a fixed-size circle from the "depot" features, just below the
        // stops.
        CircleLayer depotLayer = new CircleLayer("trip-depot", "trip");
        Expression depotFilter = (Expression) mappingFunction.invoke("depot");
        Layer.checkThread();
        depotLayer.nativeSetFilter(depotFilter.toArray());
        depotLayer.setProperties(new PaintPropertyValue("circle-radius", Float.valueOf(8.0f)), new PaintPropertyValue("circle-color", ColorUtils.colorToRgbaString(-15656921)), new PaintPropertyValue("circle-stroke-color", ColorUtils.colorToRgbaString(-1)), new PaintPropertyValue("circle-stroke-width", Float.valueOf(3.0f)));
        style.addLayerBelow(depotLayer, "stops-circles");
        // Publishing the style last means whoever observes styleState receives it with all sources
        // and layers already added.
        this.styleState.setValue(style);
    }
}
