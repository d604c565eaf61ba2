package snapshots;

/** Stand-in for Compose's StateObjectImpl.isReadIn (a value-class parameter, mangled for Java), used by SwitchLambda kind 3. */
public interface TrackedState {
    boolean isValid(int readerKind);
}
