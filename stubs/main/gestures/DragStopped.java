// Stands in for Compose foundation's DragEvent.DragStopped (its constructor is synthetic): the packed velocity.
package gestures;

public final class DragStopped {
    public final long a;

    public DragStopped(long velocity) {
        this.a = velocity;
    }
}
