// Stands in for Compose foundation's DragEvent.DragStopped (its constructor is synthetic): the packed velocity.
package gestures;

public final class DragStopped {
    public final long velocity;

    public DragStopped(long velocity) {
        this.velocity = velocity;
    }
}
