package drawscope;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Stands in for compose ui-graphics' CanvasDrawScope as SessionState's inlined draw context reads it:
 * its DrawParams ({@code d}: density, layout direction, canvas, packed size).
 */
public final class CanvasDrawScope {
    public final Params d = new Params();

    public static final class Params {
        public Density a;
        public LayoutDirection b;
        public Canvas c;
        public long d;
    }
}
