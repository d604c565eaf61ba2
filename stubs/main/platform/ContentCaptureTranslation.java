package platform;

import android.util.LongSparseArray;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;

/**
 * Stands in for compose-ui's private AndroidContentCaptureManager.ViewTranslationHelperMethods.doTranslation
 * (LinkTask kind 5), which no caller outside compose-ui can reach: the responses are left unapplied.
 */
public final class ContentCaptureTranslation {
    public static void doTranslation(AndroidContentCaptureManager manager, LongSparseArray responses) {
    }
}
