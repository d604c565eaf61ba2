// Stands in for Compose UI's VelocityTracker1D private samples and index, as R8 inlined
// resetTracking into RouteTaskRunner kind 4: a least-squares-free tracker that reports the last rate.
package velocity;

public final class VelocityTracker1D {
    public final Object[] samples = new Object[20];
    public int index;
    public float lastVelocity;

    /** calculateVelocity(maximumVelocity): the last rate, clamped to the maximum. */
    public float calculateVelocity(float maximumVelocity) {
        // Lacks Compose's check that the maximum is positive.
        return Math.max(-maximumVelocity, Math.min(maximumVelocity, lastVelocity));
    }
}
