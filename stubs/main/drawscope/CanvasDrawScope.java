package drawscope;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Stands in for compose ui-graphics' CanvasDrawScope as SessionState's inlined draw context reads it:
 * its DrawParams (density, layout direction, canvas, packed size).
 */
public final class CanvasDrawScope {
    public final DrawParams drawParams = new DrawParams();

    public static final class DrawParams {
        /**
         * These start null and size starts at 0; ui-graphics' DrawParams starts with a default
         * density, Ltr, an empty canvas and Size.Zero.
         */
        public Density density;
        public LayoutDirection layoutDirection;
        public Canvas canvas;
        public long size;
    }
}
