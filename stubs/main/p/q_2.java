// Stands in for Compose foundation's DragEvent.DragStopped (its constructor is synthetic): the packed velocity.
package p;

public final class q_2 {
    public final long a;

    public q_2(long velocity) {
        this.a = velocity;
    }
}
