// Stands in for Compose runtime's source-information index of a composition stack trace (kind 5) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package changes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupIndex {
    public final Map<Integer, List<Object>> entries = new HashMap<>();

    public List entriesFor(Integer key) {
        List<Object> found = entries.get(key);
        return found != null ? found : new ArrayList<>();
    }
}
