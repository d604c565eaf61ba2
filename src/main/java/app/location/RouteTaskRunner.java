/*
 * Holds the bodies of several one-argument callbacks, chosen by kind. They cover registering a
 * saveable-state registry under a key, two permission-request results, clamping an animation frame
 * to its bounds, pushing a scroll-animation delta through nested scrolling, turning a pointer
 * change into a fling velocity, and placing lazy-list items. The four-argument constructor accepts
 * any kind, so the branch in invoke alone fixes what owner, extra and payload must hold for each
 * kind. Every branch returns Unit except kind 5, which returns a CleanupTask for the registration
 * it has just made.
 */
package app.location;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.bluetooth.DelayedTask;
import app.bluetooth.LinkClient;
import app.cache.CleanupTask;
import app.core.holder.StateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.unit.VelocityKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Job;

import layout.PlacementScope;

import gestures.NestedScrollScope;
import gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import gestures.ScrollableNode;

/**
 * One callback class whose behavior depends on kind. Each constructor decides what owner, extra
 * and payload hold, and invoke casts them to match, so a mismatched kind fails with ClassCastException.
 */
public final class RouteTaskRunner implements Function1 {
    public final int kind;
    public final Object extra;
    public final Object owner;
    public final Object payload;

    /**
     * Kind 1 keeps the permission state in extra and the state holder in payload.
     */
    public RouteTaskRunner(Context context, StateHolder stateHolder, MutableState permission) {
        kind = 1;
        owner = context;
        payload = stateHolder;
        extra = permission;
    }

    /**
     * Kind 6 runs the default branch. The list of positioned items goes in owner, and the boolean
     * flag is not stored.
     */
    public RouteTaskRunner(MutableState placementScopeInvalidator, ArrayList positionedItems, List stickingItems, boolean flag) {
        kind = 6;
        extra = placementScopeInvalidator;
        owner = positionedItems;
        payload = stickingItems;
    }

    /**
     * Kind 3 puts the job in extra so its branch can cancel it. animationState is not stored.
     */
    public RouteTaskRunner(scrolling.ContentInViewNode node, UpdatableAnimationState animationState, Job animationJob, NestedScrollScope scope) {
        this.kind = 3;
        this.owner = node;
        this.extra = animationJob;
        this.payload = scope;
    }

    /**
     * The general form maps its arguments in order to owner, extra and payload.
     */
    public RouteTaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = first;
        this.extra = second;
        this.payload = third;
    }

    @Override
    public final Object invoke(Object obj) {
        // The fields are copied to locals once, and each branch then casts them to its own types.
        int kind = this.kind;
        Object owner = this.owner;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (kind) {
            case 5: { // registers the entry under its key, which must be unique
                saveable.SaveableStateHolderImpl holder = (saveable.SaveableStateHolderImpl) owner;
                SaveableStateRegistry registry = (SaveableStateRegistry) payload;
                MutableScatterMap registries = holder.registries;

                // A duplicate key throws before anything changes, so the registry already stored
                // under that key is kept.
                if (registries.containsKey(extra)) {
                    throw new IllegalArgumentException("Key " + extra + " was used multiple times ");
                }
                // Any saved state left for the key is dropped, and the new registry is stored in
                // its place.
                holder.savedStates.remove(extra);
                registries.set(extra, registry);
                return new CleanupTask(holder, extra, registry, 1);
            }

            case 0: { // permission result: runs the callback if any permission was granted
                LocationSource locationSource = (LocationSource) owner;
                MutableState requesting = (MutableState) extra;
                State onGranted = (MutableState) payload;
                Map result = (Map) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // The location source is refreshed for every result, before the requesting flag is
                // checked.
                locationSource.update();
                if ((Boolean) requesting.getValue()) {
                    Iterable results = result.values();
                    // An empty result map skips the callback.
                    if (!(results instanceof Collection) || !((Collection) results).isEmpty()) {
                        Iterator iterator = results.iterator();
                        // The loop stops at the first granted value. For example, {fine: false,
                        // coarse: true} runs the callback once with true, while all-false values
                        // clear the flag and return without it.
                        do {
                            if (!iterator.hasNext()) {
                                requesting.setValue(Boolean.FALSE);
                                return Unit.INSTANCE;
                            }
                        } while (!(Boolean) iterator.next());
                        ((Function1) onGranted.getValue()).invoke(Boolean.TRUE);
                    }
                }
                // requesting is cleared on every path, so a later result only reaches the callback
                // after something sets the flag again.
                requesting.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }

            case 1: { // permission result for the link service
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");

                Context context = (Context) owner;
                StateHolder holder = (StateHolder) payload;
                MutableState permission = (MutableState) extra;

                // The permission state is recomputed from the context. The result map is only
                // checked for null.
                permission.setValue(util.UtilKt.hasLinkPermissions(context));
                ((LocationSource) holder.location).update();

                // The service is started and a kind 1 DelayedTask is posted to the client's
                // handler only when permission is held. The task then runs later on that handler.
                if ((Boolean) permission.getValue()) {
                    util.UtilKt.startLinkService(context);
                    LinkClient client = (LinkClient) holder.link.controller;
                    client.handler.post(new app.bluetooth.DelayedTask(1, client));
                }
                return Unit.INSTANCE;
            }

            case 2: {
                animation.AnimationScope scope = (animation.AnimationScope) obj;
                animation.Animatable animatable = (animation.Animatable) owner;
                animation.AnimationState endState = (animation.AnimationState) extra;
                Ref.BooleanRef clampingNeeded = (Ref.BooleanRef) payload;

                // The scope's frame is copied into the animatable's internal state before
                // clamping, so both start from the same value.
                animation.AnimationStates.updateState(scope, animatable.internalState);
                MutableState current = scope.valueState;
                Object value = animation.Animatable.clampToBounds(animatable, current.getValue());
                // State is written only when the computed value differs from the current one. In
                // that case clampingNeeded.element is set to true.
                if (!Intrinsics.areEqual(value, current.getValue())) {
                    animatable.internalState.valueState.setValue(value);
                    endState.valueState.setValue(value);
                    // Marking the scope as not running and invoking onCancel ends the animation at
                    // the clamped value.
                    scope.isRunningState.setValue(Boolean.FALSE);
                    scope.onCancel.invoke();
                    clampingNeeded.element = true;
                }

                return Unit.INSTANCE;
            }

            case 3: { // cancels the animation when the scroll was not fully consumed
                scrolling.ContentInViewNode node = (scrolling.ContentInViewNode) owner;
                Job animationJob = (Job) extra;
                NestedScrollScope scope = (NestedScrollScope) payload;
                float delta = (Float) obj;

                float scrollMultiplier;
                // The multiplier flips delta by the direction flag before scrolling and flips the
                // consumed amount back.
                if (node.reverseDirection) {
                    scrollMultiplier = 1.0f;
                } else {
                    scrollMultiplier = -1.0f;
                }
                float adjustedDelta = scrollMultiplier * delta;

                ScrollingLogic scrollingLogic = node.scrollingLogic;
                // toOffset places the float on the scroll axis, and reverseIfNeeded applies the
                // logic's own reversal both on the way in and on the result.
                long offset = scrollingLogic.reverseIfNeeded(scrollingLogic.toOffset(adjustedDelta));
                ScrollingLogic scopeLogic = scope.scrollingLogic;
                float consumed = scrollingLogic.toFloat(scrollingLogic.reverseIfNeeded(scopeLogic.performScroll(scopeLogic.outerStateScope, offset, 1))) * scrollMultiplier;
                // Magnitudes are compared. For example, 30 consumed out of 40 requested cancels
                // the animationJob.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    CancellationException cancellationException = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")");
                    cancellationException.initCause(null);
                    animationJob.cancel(cancellationException);
                }
                return Unit.INSTANCE;
            }

            case 4: { // computes the release velocity and hands it to the fling channel
                velocity.VelocityTracker tracker = (velocity.VelocityTracker) owner;
                velocity.VelocityTracker1D yTracker = tracker.yVelocityTracker;
                velocity.VelocityTracker1D xTracker = tracker.xVelocityTracker;
                PointerInputScope pointerInputScope = (PointerInputScope) extra;
                ScrollableNode scrollableNode = (ScrollableNode) payload;

                // The change is recorded at offset 0 before the velocity is computed.
                velocity.VelocityTracker.addPointerInputChange(tracker, (PointerInputChange) obj, 0L);

                SuspendingPointerInputModifierNodeImpl pointerInputNode = (SuspendingPointerInputModifierNodeImpl) pointerInputScope;
                // The limit comes from the layout node's view configuration and is used for both
                // axes.
                float maxFling = DelegatableNodeKt.requireLayoutNode(pointerInputNode).getViewConfiguration().getMaximumFlingVelocity();
                long maxVelocity = VelocityKt.Velocity(maxFling, maxFling);
                // A limit that is zero, negative or NaN fails this check, because a comparison
                // with NaN is false.
                if (!(unit.Velocities.getX(maxVelocity) > 0.0f) || !(unit.Velocities.getY(maxVelocity) > 0.0f)) {
                    InlineClassHelperKt.throwIllegalStateException("maximumVelocity should be a positive value. You specified=" + unit.Velocities.format(maxVelocity));
                }

                long velocity = VelocityKt.Velocity(xTracker.calculateVelocity(unit.Velocities.getX(maxVelocity)), yTracker.calculateVelocity(unit.Velocities.getY(maxVelocity)));

                // Both one-axis trackers are emptied after every computation, so the next gesture
                // starts without old samples.
                Arrays.fill(xTracker.samples, null);
                xTracker.index = 0;
                Arrays.fill(yTracker.samples, null);
                yTracker.index = 0;
                tracker.lastMoveEventTimeStamp = 0L;

                coroutines.SendChannel channel = scrollableNode.channel;
                // With no channel, the velocity is still computed and the tracker reset, but
                // nothing is sent.
                if (channel != null) {
                    // NaN on either axis becomes 0. For example, (NaN, 120) is sent as (0, 120).
                    long finalVelocity = VelocityKt.Velocity(Float.isNaN(unit.Velocities.getX(velocity)) ? 0.0f : unit.Velocities.getX(velocity),
                            !Float.isNaN(unit.Velocities.getY(velocity)) ? unit.Velocities.getY(velocity) : 0.0f);
                    // trySend does not suspend, so the send happens inside this pointer callback.
                    channel.trySend(new gestures.DragStopped(finalVelocity));
                }

                return Unit.INSTANCE;
            }

            default: {
                State placementScopeInvalidator = (MutableState) extra;
                ArrayList positionedItems = (ArrayList) owner;
                PlacementScope scope = (PlacementScope) obj;
                List stickingItems = (List) payload;
                // The flag is true only while items in both lists are placed, and is cleared
                // afterwards.
                scope.motionFrameOfReferencePlacement = true;
                int size = positionedItems.size();
                for (int i = 0; i < size; i++) {
                    ((lazylist.MeasuredItem) positionedItems.get(i)).place(scope);
                }

                int size2 = ((Collection) stickingItems).size();
                for (int i = 0; i < size2; i++) {
                    ((lazylist.MeasuredItem) stickingItems.get(i)).place(scope);
                }
                scope.motionFrameOfReferencePlacement = false;
                // Reading the state inside the placement block makes a later change to it run this
                // placement again.
                placementScopeInvalidator.getValue();
                return Unit.INSTANCE;
            }
        }
    }
}
