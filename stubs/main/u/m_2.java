// Stands in for Compose foundation's internal LazyListMeasuredItem.place, on the stand-in placement
// scope RouteTaskRunner's default kind passes: it records where it was placed.
package u;

import n1.s0_2;

public class m_2 {
    public s0_2 placedIn;

    public void b(s0_2 scope) {
        this.placedIn = scope;
    }
}
