// Stands in for Compose foundation's ContentInViewNode (kinds 6 and 8, bring-into-view) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package scrolling;

import shared.Area;

public final class RevealController {
    public final RequestQueue queue = new RequestQueue();
    public long viewportSize;
    public boolean trackingFocus;
    public Area focused;

    public boolean isFullyVisible(Area bounds, long size) {
        float width = (int) (size >> 32);
        float height = (int) size;
        return bounds.left >= 0 && bounds.top >= 0 && bounds.right <= width && bounds.bottom <= height;
    }

    public Area focusedBounds() {
        return focused;
    }

    /** The scroll needed to bring the next request into view; none here. */
    public static float computeTarget(RevealController controller, ScrollAnimator animator) {
        return 0f;
    }

    /** The packed offset that brings the rectangle into the viewport; none here. */
    public long offsetFor(Area rect, long size) {
        return 0L;
    }
}
