// Stands in for animation-core's updateState(AnimationScope, AnimationState) on the stand-in scope
// and state that RouteTaskRunner kind 2 uses: the state takes the scope's value.
package animation;

public final class AnimationStates {
    private AnimationStates() {
    }

    public static void updateState(AnimationScope scope, AnimationState state) {
        // Only the value is copied; animation-core's updateState also copies the velocity, frame
        // times and isRunning.
        state.valueState.setValue(scope.valueState.getValue());
    }
}
