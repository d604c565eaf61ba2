/*
 * Renders one TextButton for a dialog. Its click handler is a FlagUpdater on the dialog's flag,
 * built once and kept in the composer's remembered slot. kind chooses both the value FlagUpdater
 * receives and which shared label lambda is drawn.
 */
package app.route.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.flags.FlagUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A dialog's closing button: kind 0 "Cerrar" (stops without coordinates), kind 1 "Cancelar"
 * (unpair). Both only clear the dialog's flag.
 */
public final class DialogButton implements Function2 {
    public final MutableState flag;
    public final int kind;

    public DialogButton(MutableState flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When bits 0 and 1 of changed equal 2 the inputs are unchanged and the composer may skip
        // by jumping to the group end; otherwise the button is emitted.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object onClick = composer.rememberedValue();
            // Empty marks the first composition of this slot. The updater is stored then, so every
            // recomposition reuses the same click object instead of building a new one.
            if (onClick == Composer.Companion.getEmpty()) {
                onClick = new FlagUpdater(this.flag, this.kind == 0 ? 1 : 3);
                composer.updateRememberedValue(onClick);
            }
            ButtonKt.TextButton((FlagUpdater) onClick, null, false, null, null, null, null, null, null,
                    (Function3) (this.kind == 0 ? RouteScreensKt.closeLabel : RouteScreensKt.cancelLabel), composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
