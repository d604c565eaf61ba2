// Stands in for Compose UI's Placeable.PlacementScope private motionFrameOfReferencePlacement flag, as
// R8 inlined LazyList placement into RouteTaskRunner's default kind.
package n1;

public class s0_2 {
    public boolean d;
}
