// Stands in for Compose foundation's internal LazyListMeasuredItem.place, on the stand-in placement
// scope RouteTaskRunner's default kind passes: it records where it was placed.
package lazylist;

import layout.PlacementScope;

public class MeasuredItem {
    public PlacementScope placedIn;

    public void place(PlacementScope scope) {
        this.placedIn = scope;
    }
}
