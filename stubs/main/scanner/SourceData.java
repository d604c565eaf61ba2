package scanner;

import com.journeyapps.barcodescanner.RawImageData;

/** Stands in for zxing-android-embedded's SourceData private fields: the frame ({@code data}), its image format and its rotation. */
public final class SourceData {
    public final RawImageData data;
    public final int imageFormat;
    public final int rotation;

    public SourceData(RawImageData data, int imageFormat, int rotation) {
        this.data = data;
        this.imageFormat = imageFormat;
        this.rotation = rotation;
    }
}
