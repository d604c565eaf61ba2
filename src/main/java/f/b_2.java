package f;

import a.ActivityResultContract;

import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

import e.ActivityResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import site.zallarix.vectos.driver.MainActivity;

import w4.ScanIntentResult;
import w4.ScanOptions;

import y4.Pair;

import z4.ArraysKt;
import z4.CollectionsKt;
import z4.EmptyMap;
import z4.MapsKt;

/**
 * One contract with three behaviours chosen by e. 0 requests permissions and returns a
 * name-to-granted map. 1 starts the given Intent and returns ActivityResult. Any other value
 * starts a barcode scan and returns ScanIntentResult.
 */
public final class b_2 extends ActivityResultContract {
   public final int e;

   public b_2(int mode) {
      this.e = mode;
   }

   @Override
   public SynchronousResult F(MainActivity context, Object input) {
      switch (this.e) {
         case 0: {
            String[] permissions = (String[])input;
            // An empty array gives an empty map at once, with no dialog.
            if (permissions.length != 0) {
               // Solo hay resultado inmediato si todos los permisos ya están concedidos.
               for(String permission : permissions) {
                  // A null entry throws before any later permission is checked.
                  if (permission == null) {
                     throw new NullPointerException("permission must be non-null");
                  }

                  // Nonzero means not granted, so a single missing permission sends the whole
                  // array through the request.
                  if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                     return null;
                  }
               }

               int capacity = MapsKt.mapCapacity(permissions.length);
               // The map capacity never drops below 16.
               int size = capacity < 16 ? 16 : capacity;
               Map result = new LinkedHashMap<>(size);

               for(String permission : permissions) {
                  result.put(permission, Boolean.TRUE);
               }

               return new SynchronousResult(result);
            }
            return new SynchronousResult(EmptyMap.INSTANCE);
         }
         default:
            return super.F(context, input);
      }
   }

   @Override
   public final Object K(Intent intent, int resultCode) {
      switch (this.e) {
         case 0:
            // -1 is RESULT_OK. A cancelled request or missing extras gives an empty map, not an
            // all-false one.
            if (resultCode == -1 && intent != null) {
               String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
               int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
               if (grantResults != null && permissions != null) {
                  ArrayList granted = new ArrayList<>(grantResults.length);

                  for(int grantResult : grantResults) {
                     // 0 is PERMISSION_GRANTED. Every other value counts as denied.
                     granted.add(Boolean.valueOf(grantResult == 0));
                  }

                  // Empareja cada permiso con si fue concedido.
                  ArrayList names = ArraysKt.q(permissions);
                  Iterator nameIterator = names.iterator();
                  Iterator grantedIterator = granted.iterator();
                  ArrayList pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(names, 10), CollectionsKt.collectionSizeOrDefault(granted, 10)));

                  // Pairing stops at the shorter array, so names without a result are dropped.
                  while(nameIterator.hasNext() && grantedIterator.hasNext()) {
                     Object name = nameIterator.next();
                     Object isGranted = grantedIterator.next();
                     pairs.add(new Pair(name, isGranted));
                  }

                  return MapsKt.toMap(pairs);
               }
            }

            return EmptyMap.INSTANCE;
         case 1:
            return new ActivityResult(intent, resultCode);
         default: {
            ScanIntentResult result;
            // Any result code other than RESULT_OK yields all-null fields but still keeps the
            // intent.
            if (resultCode == -1) {
               String contents = intent.getStringExtra("SCAN_RESULT");
               String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
               byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
               int orientationExtra = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
               // Integer.MIN_VALUE marks an absent orientation, which becomes null.
               Integer orientation = orientationExtra == Integer.MIN_VALUE ? null : Integer.valueOf(orientationExtra);
               String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
               String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
               result = new ScanIntentResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, intent);
            } else {
               result = new ScanIntentResult(null, null, null, null, null, null, intent);
            }

            return result;
         }
      }
   }

   @Override
   public final Intent r(MainActivity context, Object input) {
      switch (this.e) {
         case 0: {
            String[] permissions = (String[])input;
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
            return intent;
         }
         case 1: {
            Intent intent = (Intent)input;
            return intent;
         }
         default: {
            ScanOptions options = (ScanOptions)input;
            // The default capture activity is written back into options, so later calls see it
            // set.
            if (options.captureActivity == null) {
               options.captureActivity = CaptureActivity.class;
            }
            Class captureActivity = options.captureActivity;
            Intent scanIntent = new Intent(context, captureActivity);
            scanIntent.setAction("com.google.zxing.client.android.SCAN");
            // Formats are joined with commas, so ["QR_CODE","EAN_13"] becomes "QR_CODE,EAN_13". A
            // null list leaves SCAN_FORMATS out.
            if (options.desiredBarcodeFormats != null) {
               StringBuilder formats = new StringBuilder();
               for (String format : (List<String>)options.desiredBarcodeFormats) {
                  if (formats.length() > 0) {
                     formats.append(',');
                  }
                  formats.append(format);
               }
               scanIntent.putExtra("SCAN_FORMATS", formats.toString());
            }
            // FLAG_ACTIVITY_CLEAR_TOP y FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
            scanIntent.addFlags(67108864);
            scanIntent.addFlags(524288);

            // These extras go in after the fixed ones, so an entry with key SCAN_FORMATS replaces
            // the joined value.
            for(Map.Entry entry : (Set<Map.Entry>)options.moreExtras.entrySet()) {
               String key = (String)entry.getKey();
               Object value = entry.getValue();
               if (value instanceof Integer) {
                  scanIntent.putExtra(key, (Integer)value);
                  continue;
               }
               if (value instanceof Long) {
                  scanIntent.putExtra(key, (Long)value);
                  continue;
               }
               if (value instanceof Boolean) {
                  scanIntent.putExtra(key, (Boolean)value);
                  continue;
               }
               if (value instanceof Double) {
                  scanIntent.putExtra(key, (Double)value);
                  continue;
               }
               if (value instanceof Float) {
                  scanIntent.putExtra(key, (Float)value);
                  continue;
               }
               if (value instanceof Bundle) {
                  scanIntent.putExtra(key, (Bundle)value);
                  continue;
               }
               if (value instanceof int[]) {
                  scanIntent.putExtra(key, (int[])value);
                  continue;
               }
               if (value instanceof long[]) {
                  scanIntent.putExtra(key, (long[])value);
                  continue;
               }
               if (value instanceof boolean[]) {
                  scanIntent.putExtra(key, (boolean[])value);
                  continue;
               }
               if (value instanceof double[]) {
                  scanIntent.putExtra(key, (double[])value);
                  continue;
               }
               if (value instanceof float[]) {
                  scanIntent.putExtra(key, (float[])value);
                  continue;
               }
               if (value instanceof String[]) {
                  scanIntent.putExtra(key, (String[])value);
                  continue;
               }
               // Every other type, such as Short or byte[], is sent as its toString(). A null
               // value throws NullPointerException here.
               scanIntent.putExtra(key, value.toString());
            }

            return scanIntent;
         }
      }
   }
}
