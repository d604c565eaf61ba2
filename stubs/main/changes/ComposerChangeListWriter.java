// Stands in for Compose runtime's ComposerChangeListWriter (kind 3) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package changes;

import androidx.compose.runtime.changelist.ChangeList;

public final class ComposerChangeListWriter {
    public ChangeList changeList = new ChangeList();
    public boolean implicitRootStart;
}
