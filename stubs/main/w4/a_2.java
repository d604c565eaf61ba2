package w4;

import com.google.zxing.Result;

/** Stands in for zxing-android-embedded's BarcodeResult with its protected fields: result ({@code a}) and source frame ({@code b}). */
public final class a_2 {
    public final Result a;
    public final w_2 b;

    public a_2(Result a, w_2 b) {
        this.a = a;
        this.b = b;
    }
}
