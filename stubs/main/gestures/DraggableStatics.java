// Stands in for a private static of Compose foundation's DraggableKt that R8 left read after inlining
// toValidVelocity into RouteTaskRunner kind 4 (read only).
package gestures;

public final class DraggableStatics {
    public static int a;
}
