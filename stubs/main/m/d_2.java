// Stands in for animation-core's updateState(AnimationScope, AnimationState) on the stand-in scope
// and state that RouteTaskRunner kind 2 uses: the state takes the scope's value.
package m;

public final class d_2 {
    private d_2() {
    }

    public static void k(h_2 scope, j_2 state) {
        state.e.setValue(scope.e.getValue());
    }
}
