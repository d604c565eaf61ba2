package app.location;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.cache.AppConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import maps.MapSdk;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;

/** Configures a newly created map and loads its style. */
public final class MapConfigurator {
    public final Context context;
    public final MutableState styleState;
    public final MutableState selectById;
    public final MutableState mapState;

    public MapConfigurator(Context context, MutableState styleState, MutableState selectById, MutableState mapState) {
        this.context = context;
        this.styleState = styleState;
        this.selectById = selectById;
        this.mapState = mapState;
    }

    public final void configure(MapLibreMap map) {
        try {
            Context context = this.context;
            MutableState styleState = this.styleState;
            MutableState selectById = this.selectById;
            MutableState mapState = this.mapState;
            Intrinsics.checkNotNullParameter(map, "m");
            UiSettings settings = map.getUiSettings();
            settings.setRotateGesturesEnabled(true);
            settings.setTiltGesturesEnabled(false);
            settings.setCompassEnabled(true);
            float density = context.getResources().getDisplayMetrics().density;
            UiSettings settings2 = map.getUiSettings();
            // Density converts dp to pixels, truncating. At density 2.75 the margins are 165 px
            // top and 33 px right.
            int marginTop = (int) (60 * density);
            int marginRight = (int) (12 * density);
            // Margins are applied only when the settings exist.
            if (settings2 != null) settings2.setCompassMargins(0, marginTop, marginRight, 0);

            map.setMinZoomPreference(8.0);
            Style.Builder styleBuilder = new Style.Builder();
            // The style JSON is built once from the bundled template and then cached.
            String styleJson = MapSdk.styleJson;
            // The built style is kept in MapSdk.styleJson, so the asset is read and substituted only on the
            // first call.
            if (styleJson == null) {
                AppConfig config = MapSdk.config;
                // The first configure throws if MapSdk.config has not been set beforehand.
                if (config == null) {
                    throw new IllegalStateException("NodalMaps.configure no se llam\u00f3 en Application.onCreate");
                }
                InputStream input = context.getAssets().open("nodal-maps/martin-style.json");
                Intrinsics.checkNotNullExpressionValue(input, "open(...)");
                Charset charset = Charsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(input, charset), 8192);
                String template;
                try {
                    template = TextStreamsKt.readText(reader);
                } catch (Throwable readError) {
                    try {
                        throw readError;
                    } finally {
                        CloseableKt.closeFinally(reader, readError);
                    }
                }
                reader.close();
                // Each placeholder is replaced with a path under config.url. The tile path lists its
                // layers in a fixed order.
                styleJson = StringsKt.replace(StringsKt.replace(StringsKt.replace(template,
                        "{TILES_URL}", config.url + "/tiles/ar_landuse,ar_natural,ar_water,ar_waterways,ar_buildings,ar_roads,ar_pois,ar_places/{z}/{x}/{y}", false),
                        "{GLYPHS_URL}", config.url + "/fonts/{fontstack}/{range}", false),
                        "{OSM_URL}", config.url + "/osm/{z}/{x}/{y}", false);
                // The cache is written only after every substitution succeeds, so a failure leaves
                // it null and the next call retries.
                MapSdk.styleJson = styleJson;
            }
            styleBuilder.fromJson(styleJson);
            map.setStyle(styleBuilder, new RouteStyleInstaller(styleState));
            StopTapListener tapListener = new StopTapListener(map, selectById);
            map.addOnMapClickListener(tapListener);
            // The map is published only after the style request and tap listener are in place, so
            // an earlier failure leaves mapState unchanged.
            mapState.setValue(map);
        } catch (Throwable error) {
            // Every failure, including a checked IOException from the asset, propagates unchanged
            // and unwrapped.
            throw sneakyThrow(error);
        }
    }

    /** Rethrows [thrown] unchanged, checked or not. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, which lets checked exceptions escape undeclared. The
        // return type allows "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
