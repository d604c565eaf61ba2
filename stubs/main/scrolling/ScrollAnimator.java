// Stands in for Compose foundation's UpdatableAnimationState of ContentInViewNode (kind 6) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package scrolling;

public final class ScrollAnimator {
}
