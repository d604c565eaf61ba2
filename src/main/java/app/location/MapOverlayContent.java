/*
 * Replays composable calls for Compose recomposition. A stored instance runs either
 * MapUi.showPanel or LazySaveableStateHolderProvider again with the same captured content. The
 * composer and the changed-flag arguments come from the runtime. The incoming flag is read and
 * discarded, and each replay computes fresh flags.
 */
package app.location;

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapOverlayContent implements Function2 {
    public final ComposableLambda content;
    public final int kind;

    /**
     * The changed argument is not kept, so a replay never depends on the flags of the original
     * call.
     */
    public MapOverlayContent(ComposableLambda content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // showPanel stores kind 0 in the scope from composer.endRestartGroup(). Each kind re-invokes its own
        // call with the captured content.
        switch (this.kind) {
            case 0:
                int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                MapUi.showPanel(this.content, composer, flags);
                return Unit.INSTANCE;
            default:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(7);
                LazySaveableStateHolderKt.LazySaveableStateHolderProvider((kotlin.jvm.functions.Function3) this.content, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
