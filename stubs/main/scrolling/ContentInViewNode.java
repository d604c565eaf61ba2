// Stands in for Compose foundation's ContentInViewNode (kinds 6 and 8, bring-into-view) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java), and for its scrolling logic and reverse direction, which R8 inlined into RouteTaskRunner kind 3 (its animation frame).
// Only the members those files use. Nothing calls those kinds.
package scrolling;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import shared.Area;

public final class ContentInViewNode {
    public gestures.ScrollingLogic scrollingLogic = new gestures.ScrollingLogic();
    public boolean reverseDirection;
    public final BringIntoViewRequestPriorityQueue bringIntoViewRequests = new BringIntoViewRequestPriorityQueue();
    public long viewportSize;
    public boolean trackingFocusedChild;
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
    public static float calculateScrollDelta(ContentInViewNode node, BringIntoViewSpec spec) {
        return 0f;
    }

    /** The packed offset that brings the rectangle into the viewport; none here. */
    public long relocationOffset(Area rect, long size) {
        return 0L;
    }
}
