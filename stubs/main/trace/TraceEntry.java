// Stands in for Compose runtime's composition stack-trace entry (kind 5) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package trace;

public final class TraceEntry {
    public final Object sourceInfo;
    public final Integer groupKey;

    public TraceEntry(Object sourceInfo, Integer groupKey) {
        this.sourceInfo = sourceInfo;
        this.groupKey = groupKey;
    }
}
