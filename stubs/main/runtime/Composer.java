// Stands in for Compose runtime's ComposerImpl (kind 3, movable-content insertion) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package runtime;

import changes.ChangeRecorder;

import collections.IndexMap;

public final class Composer {
    public ChangeRecorder recorder = new ChangeRecorder();
    public GroupReader reader;
    public int[] nodeCounts;
    public IndexMap indexMap;
}
