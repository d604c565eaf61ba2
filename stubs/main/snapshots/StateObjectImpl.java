package snapshots;

/** Stand-in for Compose's StateObjectImpl.isReadIn (a value-class parameter, mangled for Java), used by SwitchLambda kind 3. */
public interface StateObjectImpl {
    boolean isReadIn(int readerKind);
}
