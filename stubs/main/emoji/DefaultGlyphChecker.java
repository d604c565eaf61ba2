package emoji;

import android.graphics.Paint;

/** Stands in for emoji2's package-private DefaultGlyphChecker: its paint ({@code a}) and per-thread builder ({@code b}). */
public final class DefaultGlyphChecker {
    public static final ThreadLocal b = new ThreadLocal();
    public final Paint a = new Paint();
}
