package app.location;

import android.content.Context;

import g0.d1;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.maplibre.android.maps.m0_2;

/** Configures a newly created map and loads its style. */
public final class MapConfigurator {
    public final Context context;
    public final d1 layoutState;
    public final d1 selectedState;
    public final d1 mapState;

    public MapConfigurator(Context context, d1 layoutState, d1 selectedState, d1 mapState) {
        this.context = context;
        this.layoutState = layoutState;
        this.selectedState = selectedState;
        this.mapState = mapState;
    }

    public final void configure(org.maplibre.android.maps.u_2 map) {
        try {
            Context context = this.context;
            d1 layoutState = this.layoutState;
            d1 selectedState = this.selectedState;
            d1 mapState = this.mapState;
            m5.j_2.e("m", map);
            m0_2 settings = map.b;
            settings.k = true;
            settings.l = false;
            settings.d(true);
            float density = context.getResources().getDisplayMetrics().density;
            m0_2 settings2 = map.b;
            // Density converts dp to pixels, truncating. At density 2.75 the margins are 165 px
            // top and 33 px right.
            int marginTop = (int) (60 * density);
            int marginRight = (int) (12 * density);
            q7.a_2 widget = settings2.d;
            // Margins are applied only when the widget exists.
            if (widget != null) m0_2.f(widget, settings2.e, 0, marginTop, marginRight, 0);

            map.d.j(8.0);
            org.maplibre.android.maps.p_2 styleBuilder = new org.maplibre.android.maps.p_2();
            // The style JSON is built once from the bundled template and then cached.
            String styleJson = a.a_2.d;
            // The built style is kept in a.a_2.d, so the asset is read and substituted only on the
            // first call.
            if (styleJson == null) {
                a6.h_2 bootstrap = a.a_2.b_3;
                // The first configure throws if a.a_2.b_3 has not been set beforehand.
                if (bootstrap == null) {
                    throw new IllegalStateException("NodalMaps.configure no se llam\u00f3 en Application.onCreate");
                }
                b8.q_2 config = (b8.q_2) bootstrap.e;
                InputStream openS = context.getAssets().open("nodal-maps/martin-style.json");
                m5.j_2.d("open(...)", openS);
                Charset charset = u5.a_2.a;
                BufferedReader reader = new BufferedReader(new InputStreamReader(openS, charset), 8192);
                String template;
                try {
                    template = a.a_2.N(reader);
                } catch (Throwable readError) {
                    try {
                        throw readError;
                    } finally {
                        w6.c_2.o(reader, readError);
                    }
                }
                reader.close();
                // Each placeholder is replaced with a path under config.a. The tile path lists its
                // layers in a fixed order.
                styleJson = u5.o_2.U(u5.o_2.U(u5.o_2.U(template,
                        "{TILES_URL}", config.a + "/tiles/ar_landuse,ar_natural,ar_water,ar_waterways,ar_buildings,ar_roads,ar_pois,ar_places/{z}/{x}/{y}"),
                        "{GLYPHS_URL}", config.a + "/fonts/{fontstack}/{range}"),
                        "{OSM_URL}", config.a + "/osm/{z}/{x}/{y}");
                // The cache is written only after every substitution succeeds, so a failure leaves
                // it null and the next call retries.
                a.a_2.d = styleJson;
            }
            styleBuilder.d = styleJson;
            map.j(styleBuilder, new RouteStyleInstaller(layoutState));
            StopTapListener tapListener = new StopTapListener(map, selectedState);
            ((org.maplibre.android.maps.e0_2) map.f.a).s.f.add(tapListener);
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
