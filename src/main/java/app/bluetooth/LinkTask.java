/*
 * Bundles several unrelated deferred actions into one Runnable: the constructor stores an integer
 * kind and two untyped values, and run casts those values by kind and performs the action. Kind 0
 * points the link client at a new SessionState and starts scanning, 1 and 2 feed scan results to
 * it, 3 attaches a back-press observer to MainActivity, 4 runs two runnables in order, 5 forwards
 * content capture translation, 7 returns a barcode scan as the activity result, and kinds outside
 * 0 to 7 resume a coroutine continuation. Each kind needs values of the matching types, or the
 * cast in run throws ClassCastException.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.RawImageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.maplibre.android.snapshotter.MapSnapshotter;

import site.zallarix.vectos.driver.MainActivity;

/** Runs one of several actions, chosen by {@link #kind}, on two captured values. */
public final class LinkTask implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * No check is made on kind; a value outside 0 to 7 is not rejected here but reaches the
     * default branch of run.
     */
    public LinkTask(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Java matches cases by value, so the default branch listed first is taken only when kind
        // matches none of 0 to 7.
        switch (this.kind) {
            default: {
                ((kotlinx.coroutines.CancellableContinuation)this.first).resumeUndispatched((kotlinx.coroutines.android.HandlerContext)this.second, kotlin.Unit.INSTANCE);
                return;
            }
            case 7: {
                // hands the scan result, and optionally the scanned frame, back as the activity result
                final scanner.BarcodeCallback callback = (scanner.BarcodeCallback)this.first;
                final scanner.BarcodeResult barcodeResult = (scanner.BarcodeResult)this.second;
                final Result result = barcodeResult.mResult;
                // callback.this$0 is the CaptureManager the callback belongs to; its activity
                // supplies the cache directory and receives the result.
                final scanner.CaptureManager manager = callback.this$0;
                final CaptureActivity activity = manager.activity;
                String absolutePath;
                // When manager.returnBarcodeImagePath is set, the frame is also saved as a JPEG and its path is added
                // to the result.
                if (manager.returnBarcodeImagePath) {
                    final scanner.SourceData source = barcodeResult.sourceData;
                    final RawImageData frame = source.data;
                    final int rotation = source.rotation;
                    final Rect rect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
                    final YuvImage yuvImage = new YuvImage(frame.getData(), source.imageFormat, frame.getWidth(), frame.getHeight(), null);
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // BitmapFactory cannot read raw YUV planes, so the whole frame rectangle is
                    // first encoded to JPEG at quality 90.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    final byte[] byteArray = byteArrayOutputStream.toByteArray();
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves both dimensions while decoding, so a 1920x1080 frame
                    // becomes a 960x540 bitmap with a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    Bitmap rotated = bitmap;
                    // With rotation 0 the decoded bitmap is reused; a rotation of 90 produces a
                    // new bitmap with width and height swapped, e.g. 540x960 from the example
                    // above.
                    if (rotation != 0) {
                        final Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // createTempFile adds a unique part to the name, so each scan writes a new
                        // file in the cache directory instead of overwriting an earlier one.
                        final File tempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        rotated.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        absolutePath = tempFile.getAbsolutePath();
                    }
                    catch (final IOException ex) {
                        // A failure to create or write the file is logged and the image path is
                        // left null, so the scan result is still delivered, only without
                        // SCAN_RESULT_IMAGE_PATH.
                        Log.w("j", "Unable to create temporary file and store bitmap! " + ex);
                        absolutePath = null;
                    }
                }
                else {
                    absolutePath = null;
                }
                // The action and extra keys are those of the ZXing scan intent, which callers read
                // back from the activity result.
                final Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra("SCAN_RESULT", result.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                final byte[] rawBytes = result.getRawBytes();
                // An empty raw byte array is treated like null and no SCAN_RESULT_BYTES extra is
                // added.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                final Map metadata = result.getResultMetadata();
                if (metadata != null) {
                    final ResultMetadataType upcEanExtension = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcEanExtension)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(upcEanExtension).toString());
                    }
                    final Number orientation = (Number)metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    final String errorCorrectionLevel = (String)metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    final Iterable iterable = (Iterable)metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        final Iterator iterator = iterable.iterator();
                        // Each byte segment gets its own numbered extra starting at 0, so two
                        // segments yield SCAN_RESULT_BYTE_SEGMENTS_0 and
                        // SCAN_RESULT_BYTE_SEGMENTS_1.
                        int segment = 0;
                        while (iterator.hasNext()) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segment, (byte[])iterator.next());
                            ++segment;
                        }
                    }
                }
                if (absolutePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", absolutePath);
                }
                // -1 is Activity.RESULT_OK. The result is set before manager.closeAndFinish() runs.
                activity.setResult(Activity.RESULT_OK, intent);
                manager.closeAndFinish();
                return;
            }
            case 6: {
                final MapSnapshotter mapSnapshotter = (MapSnapshotter)this.first;
                mapSnapshotter.getClass();
                return;
            }
            case 5: {
                // first is the content capture manager and second the LongSparseArray, both handed
                // to doTranslation unchanged.
                platform.ContentCaptureTranslation.doTranslation((AndroidContentCaptureManager)this.first, (LongSparseArray)this.second);
                return;
            }
            case 4: {
                final Runnable runnable = (Runnable)this.first;
                final Runnable runnable2 = (Runnable)this.second;
                // first always runs before second, and a null in either slot is skipped, so a
                // caller with one runnable can pass null for the other.
                if (runnable != null) {
                    runnable.run();
                }
                if (runnable2 != null) {
                    runnable2.run();
                }
                return;
            }
            case 2: {
                // Kind 2 delivers a single ScanResult to the client.
                LinkClient.onScanResult((LinkClient)this.first, (ScanResult)this.second);
                return;
            }
            case 1: {
                // Kind 1 feeds a batch through the same onScanResult path one result at a time in
                // list order; an empty list does nothing.
                final Iterator iterator = ((List)this.second).iterator();
                while (iterator.hasNext()) {
                    LinkClient.onScanResult(((LinkClient)this.first), (ScanResult)iterator.next());
                }
                return;
            }
            case 3: {
                final MainActivity mainActivity = (MainActivity)this.first;
                final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher)this.second;
                // read only to initialize the class
                int unused = activity.ActivityStatics.classInit;
                // The observer is given both the dispatcher and the activity and is tied to the
                // activity's lifecycle.
                mainActivity.getLifecycle().addObserver(new activity.BackInvokerObserver(dispatcher, mainActivity));
                return;
            }
            case 0: {
                final LinkClient client = (LinkClient)this.first;
                // credentials and rejected are reset before startScan, so the scan runs with the
                // newly supplied SessionState and without the rejected flag from an earlier
                // session.
                client.credentials = (SessionState)this.second;
                client.rejected = false;
                // The adapter state receiver is registered only while receiverRegistered is false,
                // and receiverRegistered is then set, so repeated runs do not register it twice. Flag 4 is
                // Context.RECEIVER_NOT_EXPORTED. startScan runs every time.
                if (!client.receiverRegistered) {
                    client.context.registerReceiver(client.adapterReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
                    client.receiverRegistered = true;
                }
                client.startScan();
                return;
            }
        }
    }

    /**
     * Shortcut for kind 1 whose parameters come list first and client second, the reverse of the
     * field order; run expects exactly this pairing.
     */
    public LinkTask(final List second, final LinkClient first) {
        this.kind = 1;
        this.second = second;
        this.first = first;
    }
}
