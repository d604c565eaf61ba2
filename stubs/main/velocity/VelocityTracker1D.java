// Stands in for Compose UI's VelocityTracker1D private samples and index, as R8 inlined
// resetTracking into RouteTaskRunner kind 4: a least-squares-free tracker that reports the last rate.
package velocity;

public final class VelocityTracker1D {
    public final Object[] d = new Object[20];
    public int e;
    public float lastVelocity;

    /** calculateVelocity(maximumVelocity): the last rate, clamped to the maximum. */
    public float b(float maximumVelocity) {
        return Math.max(-maximumVelocity, Math.min(maximumVelocity, lastVelocity));
    }
}
