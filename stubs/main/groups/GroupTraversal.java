// Stands in for Compose runtime's composition stack-trace walk over a SlotWriter (kind 5) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package groups;

import java.util.ArrayList;
import java.util.List;

import runtime.GroupWriter;

public final class GroupTraversal {
    private GroupTraversal() {
    }

    /** The trace entries from the group at index up to the root; none are recorded here. */
    public static List collect(GroupWriter writer, Object anchor, int index, Object parent) {
        return new ArrayList<>();
    }
}
