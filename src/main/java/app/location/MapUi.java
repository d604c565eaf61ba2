/*
 * Holds the map screen's shared Compose pieces and helpers. showLabel draws a text chip and
 * showPanel wraps content in a Material theme. Each registers a LabelContent or MapOverlayContent
 * so the runtime can replay it on recomposition. The color scheme and colorForStatus draw on
 * StatusColors, and formatInstantTime turns an instant string into a local clock time.
 */
package app.location;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.TextStyle;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import material3.Material3;
import foundation.Foundation;
import graphics.ColorValues;

public abstract class MapUi {

    public static final void showLabel(String text, long color, Modifier modifier, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(text, "text");
        composer.startRestartGroup(-1115308192);
        // The text adds 4 if changed, else 2, and the color adds 32 or 16; 0x180 is always added,
        // so the 0x80 bit of the 0x93 mask is always set and skipping needs the 2 and 16 flags set
        // and the 1 flag clear.
        int dirty = changed | (composer.changed(text) ? 4 : 2) | (composer.changed(color) ? 32 : 16) | 0x180;
        Modifier usedModifier;
        // When shouldExecute reports the body can be skipped, skipToGroupEnd runs instead and the incoming modifier is kept
        // for the stored callback.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            long textColor = ColorValues.WHITE;
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getLabelMedium();
            RoundedCornerShape shape = Foundation.roundedCornerShape(12);
            Modifier.Companion baseModifier = Modifier.Companion;
            // The chip is always white text on a roundedCornerShape(12) background of the given
            // color, with padding values 10 and 4.
            Material3.text(text, Foundation.padding(Foundation.background(baseModifier, color, shape), 10, 4), textColor,
                    0L, 0L, 0L, 0, false, 0, 0, textStyle, composer, dirty & 0xe | 0x180, 0, 65528);
            usedModifier = baseModifier;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new LabelContent(text, color, usedModifier, changed));
        }
    }

    /**
     * Built once at class load and shared by every showPanel call; it mixes StatusColors entries,
     * white and two literal color values.
     */
    public static final ColorScheme colorScheme = Material3.lightColorScheme(StatusColors.colorAccent, ColorValues.WHITE, ColorKt.Color(4282216368L), StatusColors.colorNotVisited, -4194340);
    /**
     * A 24-hour clock, so a local time of 14:05 formats as "14:05".
     */
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

    public static final void showPanel(ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(1552254221);
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Only the color scheme is supplied; the two nulls leave the other theme arguments at
            // their defaults.
            MaterialThemeKt.MaterialTheme(colorScheme, null, null, (kotlin.jvm.functions.Function2) content, composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapOverlayContent(content, changed, 0));
        }
    }

    /**
     * Instant.parse expects an ISO-8601 UTC instant ending in Z; it is shifted to the device's
     * default zone, so the same instant can give different text on different devices.
     */
    public static final String formatInstantTime(String instant) {
        Object result;
        Intrinsics.checkNotNullParameter(instant, "instant");
        try {
            result = Instant.parse(instant).atZone(ZoneId.systemDefault()).format(timeFormat);
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // A caught error is wrapped by createFailure, and a failure result becomes an empty string
        // rather than an exception.
        return (String) (result instanceof kotlin.Result.Failure ? "" : result);
    }

    /**
     * Matching is exact and case-sensitive, so "visited" falls to colorDefault; a null status
     * throws NullPointerException because a String switch calls hashCode.
     */
    public static final long colorForStatus(String status) {
        switch (status) {
            case "Paused":
                return StatusColors.colorPaused;
            case "In-Transit":
                return StatusColors.colorInTransit;
            case "Not-Visited":
                return StatusColors.colorNotVisited;
            case "Visited":
                return StatusColors.colorVisited;
            default:
                return StatusColors.colorDefault;
        }
    }
}
