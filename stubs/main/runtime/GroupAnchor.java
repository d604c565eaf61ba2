// Stands in for Compose runtime's Anchor (kind 5) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package runtime;

public final class GroupAnchor {
    public int location;
}
