// Stands in for Compose UI's Placeable.PlacementScope private motionFrameOfReferencePlacement flag, as
// R8 inlined LazyList placement into RouteTaskRunner's default kind.
package layout;

public class PlacementScope {
    public boolean motionFrameOfReferencePlacement;
}
