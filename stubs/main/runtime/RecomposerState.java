package runtime;

/** Stand-in for Compose's Recomposer.State, in its order (SwitchLambda kind 3). */
public enum RecomposerState {
    ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
}
