package scanner;

import com.google.zxing.Result;

/** Stands in for zxing-android-embedded's BarcodeResult with its protected fields: result ({@code a}) and source frame ({@code b}). */
public final class BarcodeResult {
    public final Result a;
    public final SourceData b;

    public BarcodeResult(Result a, SourceData b) {
        this.a = a;
        this.b = b;
    }
}
