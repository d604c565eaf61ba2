package scanner;

import com.google.zxing.Result;

/** Stands in for zxing-android-embedded's BarcodeResult with its protected fields: the result ({@code mResult}) and the source frame ({@code sourceData}). */
public final class BarcodeResult {
    public final Result mResult;
    public final SourceData sourceData;

    public BarcodeResult(Result mResult, SourceData sourceData) {
        this.mResult = mResult;
        this.sourceData = sourceData;
    }
}
