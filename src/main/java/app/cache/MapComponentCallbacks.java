/*
 * Receives system configuration and memory callbacks for one target picked by kind. Kind 0 passes
 * low-memory signals, and trim levels from TRIM_MEMORY_BACKGROUND up, to a MapView. Configuration
 * changes are only null-checked there. UnregisterTask kind 0 later unregisters an instance of this
 * class from the application context.
 */
package app.cache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.compose.ui.graphics.GraphicsContext;

import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.maps.MapView;

/**
 * Kind 0 expects a MapView target; any other kind expects a GraphicsContext.
 */
public final class MapComponentCallbacks implements ComponentCallbacks2 {
    /**
     * 0 selects the MapView target. Other values treat the target as a GraphicsContext.
     */
    public final int kind;
    public final Object target;

    public MapComponentCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreConfigurationChange(Configuration configuration) {}

    private final void ignoreLowMemory() {}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        switch (kind) {
            case 0:
                // Only the non-null check happens, so for kind 0 a null configuration throws.
                Intrinsics.checkNotNullParameter(newConfig, "newConfig");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLowMemory() {
        switch (kind) {
            case 0:
                ((MapView) target).onLowMemory();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        switch (kind) {
            case 0:
                // Trim levels lighter than TRIM_MEMORY_BACKGROUND are ignored and heavier ones
                // take the same path as onLowMemory.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    ((MapView) target).onLowMemory();
                }
                return;
            default:
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    ((GraphicsContext) target).getClass();
                }
                return;
        }
    }
}
