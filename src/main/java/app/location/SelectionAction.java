package app.location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both branches make the same LocationStatusMessage call, so the value of kind does not change the
 * output.
 */
public final class SelectionAction implements Function2 {
    public final int kind;
    public final LocationState action;
    public final Function0 firstSource;
    public final Function0 secondSource;
    public final Function0 thirdSource;

    /**
     * The changed argument is ignored. The call always passes the value computed from 1.
     */
    public SelectionAction(LocationState locationState, Function0 firstSource, Function0 secondSource, Function0 thirdSource, int changed, int kind) {
        this.kind = kind;
        this.action = locationState;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MapScreenKt.LocationStatusMessage(this.action, this.firstSource, this.secondSource, this.thirdSource, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MapScreenKt.LocationStatusMessage(this.action, this.firstSource, this.secondSource, this.thirdSource, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
