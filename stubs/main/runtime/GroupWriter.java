// Stands in for Compose runtime's SlotWriter (kind 5, composition stack trace) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package runtime;

public final class GroupWriter {
    public int current;

    public void moveBy(int amount) {
        current += amount;
    }

    public int anchorIndex(GroupAnchor anchor) {
        return anchor.location;
    }
}
