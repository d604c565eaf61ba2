package scanner;

import com.journeyapps.barcodescanner.RawImageData;

/** Stands in for zxing-android-embedded's SourceData private fields: frame ({@code a}), image format ({@code b}), rotation ({@code c}). */
public final class SourceData {
    public final RawImageData a;
    public final int b;
    public final int c;

    public SourceData(RawImageData a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
