// Stands in for MapLibre's org.maplibre.android.utils.ColorUtils (the native map can't load here).
package org.maplibre.android.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Colour conversions between Android colour ints and the style's rgba() strings. */
public class ColorUtils {
    public static String colorToRgbaString(int color) {
        DecimalFormat format = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
        String alpha = format.format(((color >> 24) & 0xFF) / 255.0f);
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", (color >> 16) & 0xFF, (color >> 8) & 0xFF,
                color & 0xFF, alpha);
    }

    /** Parses "#rrggbb", "#rgb", "rgb(...)" and "rgba(...)" into a colour int. */
    public static int rgbaToColor(String value) {
        String text = value.trim();
        // Hex forms are accepted here; MapLibre's rgbaToColor matches only rgb(...) and rgba(...)
        // and throws its ConversionException for any other text.
        if (text.startsWith("#")) {
            String hex = text.substring(1);
            if (hex.length() == 3) {
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            return 0xFF000000 | Integer.parseInt(hex, 16);
        }
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        if (open < 0 || close < open) {
            throw new IllegalArgumentException("Not a colour: " + value);
        }
        String[] parts = text.substring(open + 1, close).split(",");
        int r = Math.round(Float.parseFloat(parts[0].trim()));
        int g = Math.round(Float.parseFloat(parts[1].trim()));
        int b = Math.round(Float.parseFloat(parts[2].trim()));
        int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
