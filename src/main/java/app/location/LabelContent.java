package app.location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final long color;
    public final Modifier modifier;
    public final String text;

    /**
     * showLabel stores this in the scope from composer.endRestartGroup(). invoke calls showLabel again with the
     * captured text, color and modifier.
     */
    public LabelContent(String text, long color, Modifier modifier, int changed) {
        this.text = text;
        this.color = color;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        MapUi.showLabel(this.text, this.color, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
