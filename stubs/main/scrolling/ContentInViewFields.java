// Stands in for Compose foundation's ContentInViewNode private fields (scrolling logic, reverse
// direction), as R8 inlined its animation frame into RouteTaskRunner kind 3.
package scrolling;

public final class ContentInViewFields {
    public gestures.ScrollingLogic scrollingLogic = new gestures.ScrollingLogic();
    public boolean reverseDirection;
}
