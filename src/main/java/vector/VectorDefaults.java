package vector;

import androidx.compose.ui.graphics.vector.VectorKt;

/** Compose's DefaultFillType under the name the Java files read. */
public final class VectorDefaults {
    public static final int DEFAULT_FILL_TYPE = VectorKt.getDefaultFillType();
}
