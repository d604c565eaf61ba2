// Stands in for Compose runtime's ComposerImpl (kind 3, movable-content insertion) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package runtime;

import androidx.collection.MutableIntIntMap;
import androidx.compose.runtime.SlotReader;

import changes.ComposerChangeListWriter;

public final class ComposerImpl {
    public ComposerChangeListWriter changeListWriter = new ComposerChangeListWriter();
    public SlotReader reader;
    public int[] nodeCountOverrides;
    public MutableIntIntMap nodeCountVirtualOverrides;
}
