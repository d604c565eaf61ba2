package app.location;

import app.bluetooth.MappingFunction;

import g0.d1;

import java.util.ArrayList;
import java.util.Collections;

import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;

/**
 * Adds the "stops" and "trip" sources and their layers to a style, then publishes the style
 * through mapHolder.
 */
public final class RouteStyleInstaller {
    public final d1 mapHolder;

    public RouteStyleInstaller(d1 mapHolder) {
        this.mapHolder = mapHolder;
    }

    public final void applyStyle(org.maplibre.android.maps.i0_2 style) {
        m5.j_2.e("s", style);
        org.maplibre.android.style.sources.a_2 stopsOptions = new org.maplibre.android.style.sources.a_2();
        Integer maxZoom = 14;
        stopsOptions.put("maxzoom", maxZoom);
        // Layers below bind to the source ids "stops" and "trip", so renaming a source means
        // renaming every layer's source too. Both sources are capped at maxzoom 14.
        style.e(new GeoJsonSource("stops", stopsOptions));
        // This array is filled out of order: the condition goes in slot 0 now and the two colors
        // at the end. All three slots must be set before the case expression is built.
        w7.e_2[] strokeColorArgs = new w7.e_2[3];
        w7.e_2 idValue = w7.e_2.b("id");
        w7.e_2[] selectedArgs = {new w7.b_2("selected")};
        w7.e_2[] equalsArgs = {idValue, new w7.e_2("global-state", selectedArgs)};
        // true for the stop whose id matches the "selected" global state
        w7.e_2 isSelected = new w7.e_2("==", equalsArgs);
        CircleLayer circleLayer = new CircleLayer("stops-circles", "stops");
        Float selectedRadius = 15.0F;
        w7.b_2 selectedRadiusValue = new w7.b_2(selectedRadius);
        Float defaultRadius = 11.0F;
        // A selected stop gets radius 15; every other stop gets 11.
        w7.e_2[] radiusArgs = {isSelected, selectedRadiusValue, new w7.b_2(defaultRadius)};
        strokeColorArgs[0] = isSelected;
        w7.e_2 radiusCase = new w7.e_2("case", radiusArgs);
        x7.b_2 radiusProperty = new x7.b_2("circle-radius", radiusCase);
        // failed stops get their own color, the rest are colored by status
        w7.e_2[] colorArgs = new w7.e_2[3];
        colorArgs[0] = w7.e_2.b("failed");
        colorArgs[1] = w7.e_2.a(-3790808);
        w7.e_2[] statusArgs = {w7.e_2.b("status")};
        w7.e_2 fallbackColor = w7.e_2.a(-9079435);
        // Each status string has its own color. Any other status value, including a missing one,
        // falls to fallbackColor.
        v4.c_2[] c_2VarArr = new v4.c_2[4];
        c_2VarArr[0] = w7.e_2.f("In-Transit", w7.e_2.a(-14716975));
        c_2VarArr[1] = w7.e_2.f("Visited", w7.e_2.a(-13730510));
        c_2VarArr[2] = w7.e_2.f("Not-Visited", w7.e_2.a(-3790808));
        c_2VarArr[3] = w7.e_2.f("Paused", w7.e_2.a(-1086464));
        // The match arguments must run input, then label/value pairs, then the default, so
        // fallbackColor has to stay last.
        w7.e_2[] matchArgs = w7.e_2.c(w7.e_2.c(statusArgs, v4.c_2.e(c_2VarArr)), new w7.e_2[]{fallbackColor});
        colorArgs[2] = new w7.e_2("match", matchArgs);
        w7.e_2 colorCase = new w7.e_2("case", colorArgs);
        x7.b_2 colorProperty = new x7.b_2("circle-color", colorCase);
        strokeColorArgs[1] = w7.e_2.a(-16777216);
        strokeColorArgs[2] = w7.e_2.a(-1);
        w7.e_2 strokeColorCase = new w7.e_2("case", strokeColorArgs);
        x7.b_2 strokeColorProperty = new x7.b_2("circle-stroke-color", strokeColorCase);
        // Stroke is black for the selected stop and white otherwise, always 2 px wide.
        circleLayer.d(radiusProperty, colorProperty, strokeColorProperty, new x7.b_2("circle-stroke-width", Float.valueOf(2.0f)));
        style.b(circleLayer);
        SymbolLayer symbolLayer = new SymbolLayer();
        // Labels read the same "stops" source. Overlap and ignore-placement are both on, so every
        // label is drawn even when labels collide.
        symbolLayer.initialize("stops-labels", "stops");
        symbolLayer.d(new x7.a_2("text-field", w7.e_2.b("label")), new x7.a_2("text-font", new String[]{"Noto Sans Bold"}), new x7.a_2("text-size", Float.valueOf(12.0f)), new x7.b_2("text-color", o5.a_2.n(-1)), new x7.a_2("text-allow-overlap", Boolean.TRUE), new x7.a_2("text-ignore-placement", Boolean.TRUE));
        style.b(symbolLayer);
        org.maplibre.android.style.sources.a_2 tripOptions = new org.maplibre.android.style.sources.a_2();
        tripOptions.put("maxzoom", maxZoom);
        style.e(new GeoJsonSource("trip", tripOptions));
        // All trip filters come from this one instance, keyed "traveled", "remaining" and "depot".
        MappingFunction mappingFunction = new MappingFunction(2);
        x7.c_2[] lineLayout = {new x7.a_2("line-join", "round"), new x7.a_2("line-cap", "round")};
        LineLayer lineLayer = new LineLayer("trip-traveled");
        w7.e_2 traveledFilter = (w7.e_2) mappingFunction.i("traveled");
        Layer.a();
        lineLayer.nativeSetFilter(traveledFilter.g());
        ArrayList arrayList = new ArrayList(4);
        if (lineLayout.length > 0) {
            arrayList.ensureCapacity(arrayList.size() + lineLayout.length);
            Collections.addAll(arrayList, lineLayout);
        }
        arrayList.add(new x7.b_2("line-color", o5.a_2.n(-8537611)));
        arrayList.add(new x7.b_2("line-opacity", Float.valueOf(0.55f)));
        arrayList.add(new x7.b_2("line-width", Float.valueOf(6.0f)));
        lineLayer.d((x7.c_2[]) arrayList.toArray(new x7.c_2[arrayList.size()]));
        // Each trip layer is placed relative to "stops-circles", so that layer must already be in
        // the style before these calls.
        style.d(lineLayer, "stops-circles");
        // The casing and trip-remaining share the "remaining" filter. The 8 px casing forms an
        // edge around the 5 px line, so the order of these two insertions must be kept.
        LineLayer lineLayer2 = new LineLayer("trip-casing");
        w7.e_2 casingFilter = (w7.e_2) mappingFunction.i("remaining");
        Layer.a();
        lineLayer2.nativeSetFilter(casingFilter.g());
        ArrayList arrayList2 = new ArrayList(4);
        if (lineLayout.length > 0) {
            arrayList2.ensureCapacity(arrayList2.size() + lineLayout.length);
            Collections.addAll(arrayList2, lineLayout);
        }
        arrayList2.add(new x7.b_2("line-color", o5.a_2.n(-1)));
        arrayList2.add(new x7.b_2("line-opacity", Float.valueOf(0.85f)));
        arrayList2.add(new x7.b_2("line-width", Float.valueOf(8.0f)));
        lineLayer2.d((x7.c_2[]) arrayList2.toArray(new x7.c_2[arrayList2.size()]));
        style.d(lineLayer2, "stops-circles");
        LineLayer lineLayer3 = new LineLayer("trip-remaining");
        w7.e_2 remainingFilter = (w7.e_2) mappingFunction.i("remaining");
        Layer.a();
        lineLayer3.nativeSetFilter(remainingFilter.g());
        ArrayList arrayList3 = new ArrayList(3);
        if (lineLayout.length > 0) {
            arrayList3.ensureCapacity(arrayList3.size() + lineLayout.length);
            Collections.addAll(arrayList3, lineLayout);
        }
        arrayList3.add(new x7.b_2("line-color", o5.a_2.n(-14326805)));
        arrayList3.add(new x7.b_2("line-width", Float.valueOf(5.0f)));
        lineLayer3.d((x7.c_2[]) arrayList3.toArray(new x7.c_2[arrayList3.size()]));
        style.d(lineLayer3, "stops-circles");
        // The depot circle is drawn from the "trip" source, not from "stops".
        CircleLayer circleLayer2 = new CircleLayer("trip-depot", "trip");
        w7.e_2 depotFilter = (w7.e_2) mappingFunction.i("depot");
        Layer.a();
        circleLayer2.nativeSetFilter(depotFilter.g());
        circleLayer2.d(new x7.b_2("circle-radius", Float.valueOf(8.0f)), new x7.b_2("circle-color", o5.a_2.n(-15656921)), new x7.b_2("circle-stroke-color", o5.a_2.n(-1)), new x7.b_2("circle-stroke-width", Float.valueOf(3.0f)));
        style.d(circleLayer2, "stops-circles");
        // The style is published only after every source and layer is in place.
        this.mapHolder.setValue(style);
    }
}
