package emoji;

import android.graphics.Paint;

/** Stands in for emoji2's package-private DefaultGlyphChecker: its paint and per-thread builder. */
public final class DefaultGlyphChecker {
    public static final ThreadLocal sStringBuilder = new ThreadLocal();
    public final Paint mTextPaint = new Paint();
}
