// Stands in for animation-core's AnimationScope private state (value, isRunning, onCancel), as R8
// inlined Animatable's per-frame bounds block into RouteTaskRunner kind 2.
package animation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

public final class AnimationScope {
    public final MutableState valueState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState isRunningState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    public Function0 onCancel;
}
