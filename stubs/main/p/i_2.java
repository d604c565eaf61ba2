// Stands in for Compose foundation's ContentInViewNode private fields (scrolling logic, reverse
// direction), as R8 inlined its animation frame into RouteTaskRunner kind 3.
package p;

public final class i_2 {
    public g1_2 s = new g1_2();
    public boolean t;
}
