package rss;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Stands in for ZXing's package-private FieldParser (rss.expanded.decoders); calls the real one. */
public final class FieldParser {
    public static String parseFieldsInGeneralPurpose(String rawInformation) throws NotFoundException, FormatException {
        try {
            Method parse = Class.forName("com.google.zxing.oned.rss.expanded.decoders.FieldParser")
                    .getDeclaredMethod("parseFieldsInGeneralPurpose", String.class);
            parse.setAccessible(true);
            return (String) parse.invoke(null, rawInformation);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof NotFoundException) {
                throw (NotFoundException) e.getCause();
            }
            // Other causes, runtime ones included, become FormatException here; called directly,
            // the real method throws them unchanged.
            throw FormatException.getFormatInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
