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
import androidx.compose.ui.internal.InlineClassHelperKt;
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

import site.zallarix.vectos.driver.link.LinkService;
import node.RequiredLayoutNode;

/**
 * One callback class whose behavior depends on kind. Each constructor decides what owner, extra
 * and payload hold, and i casts them to match, so a mismatched kind fails with ClassCastException.
 */
public final class RouteTaskRunner implements Function1 {
    public final int kind;
    public final Object extra;
    public final Object owner;
    public final Object payload;

    public RouteTaskRunner(Context context, StateHolder linkClient, MutableState permission) {
        kind = 1;
        owner = context;
        payload = linkClient;
        extra = permission;
    }

    /**
     * Kind 6 has no case of its own and runs the default branch. flag is not stored.
     */
    public RouteTaskRunner(MutableState hasFineLocation, ArrayList listeners, List subscription, boolean flag) {
        kind = 6;
        extra = hasFineLocation;
        owner = listeners;
        payload = subscription;
    }

    public RouteTaskRunner(scrolling.ContentInViewNode scrollingLogic, UpdatableAnimationState state, Job continuation, NestedScrollScope scope) {
        this.kind = 3;
        this.owner = scrollingLogic;
        this.extra = continuation;
        this.payload = scope;
    }

    /**
     * second goes to extra and third to payload, so the argument order matters for each case's
     * casts.
     */
    public RouteTaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = first;
        this.extra = second;
        this.payload = third;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object owner = this.owner;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (kind) {
            case 5: { // registers the entry under its key, which must be unique
                saveable.StateHolder holder = (saveable.StateHolder) owner;
                SaveableStateRegistry registry = (SaveableStateRegistry) payload;
                MutableScatterMap keys = holder.registries;

                // A repeated key throws before anything is removed or added.
                if (keys.containsKey(extra)) {
                    throw new IllegalArgumentException(("Key " + extra + " was used multiple times ").toString());
                }
                holder.savedStates.remove(extra);
                keys.set(extra, registry);
                return new CleanupTask(holder, extra, registry, 1);
            }

            // Updates are requested whatever the result holds.
            case 0: { // permission result: runs the callback if any permission was granted
                LocationSource locationSource = (LocationSource) owner;
                MutableState requesting = (MutableState) extra;
                State onGranted = (MutableState) payload;
                Map results1 = (Map) obj;
                Intrinsics.checkNotNullParameter(results1, "result");
                locationSource.update();
                if ((Boolean) requesting.getValue()) {
                    Iterable results = results1.values();
                    // onGranted gets TRUE only if requesting is set and at least one result is
                    // TRUE. An empty map or all-false results do nothing more. requesting is reset
                    // to FALSE on every path.
                    if (!(results instanceof Collection) || !((Collection) results).isEmpty()) {
                        Iterator iterator = results.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                requesting.setValue(Boolean.FALSE);
                                return Unit.INSTANCE;
                            }
                        } while (!(Boolean) iterator.next());
                        ((Function1) onGranted.getValue()).invoke(Boolean.TRUE);
                    }
                }
                requesting.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }

            case 1: { // permission result for the link service
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");

                Context context = (Context) owner;
                StateHolder holder = (StateHolder) payload;
                MutableState permission = (MutableState) extra;

                String[] permissions = LinkService.BLUETOOTH_PERMISSIONS;
                // Permission is re-read from the context, so the values in the result map are not
                // used.
                permission.setValue(util.UtilKt.hasLinkPermissions(context));
                ((LocationSource) holder.location).update();

                // Link client work is posted to its handler only when the permission is held.
                if ((Boolean) permission.getValue()) {
                    util.UtilKt.startLinkService(context);
                    LinkClient client = (LinkClient) holder.link.controller;
                    client.handler.post(new app.bluetooth.DelayedTask(1, client));
                }
                return Unit.INSTANCE;
            }

            case 2: {
                animation.AnimationScope accessibility = (animation.AnimationScope) obj;
                animation.Animatable onEvent = (animation.Animatable) owner;
                animation.AnimationState drawerState = (animation.AnimationState) extra;
                Ref.BooleanRef hasAnimation = (Ref.BooleanRef) payload;

                animation.AnimationStates.updateState(accessibility, onEvent.c);
                MutableState current = accessibility.e;
                Object value = animation.Animatable.clampToBounds(onEvent, current.getValue());
                // State is written only when the computed value differs from the current one. In
                // that case hasAnimation.d is set to true.
                if (!Intrinsics.areEqual(value, current.getValue())) {
                    onEvent.c.e.setValue(value);
                    drawerState.e.setValue(value);
                    accessibility.i.setValue(Boolean.FALSE);
                    accessibility.d.invoke();
                    hasAnimation.element = true;
                }

                return Unit.INSTANCE;
            }

            case 3: { // cancels the animation when the scroll was not fully consumed
                scrolling.ContentInViewNode scrollingLogic = (scrolling.ContentInViewNode) owner;
                Job continuation = (Job) extra;
                NestedScrollScope scope = (NestedScrollScope) payload;
                float delta = (Float) obj;

                float sign;
                // The sign flips delta by the direction flag before scrolling and flips the
                // consumed amount back.
                if (scrollingLogic.reverseDirection) {
                    sign = 1.0f;
                } else {
                    sign = -1.0f;
                }
                float scaled = sign * delta;

                ScrollingLogic state = scrollingLogic.scrollingLogic;
                long offset = state.reverseIfNeeded(state.toOffset(scaled));
                ScrollingLogic target = scope.scrollingLogic;
                float consumed = state.toFloat(state.reverseIfNeeded(target.performScroll(target.outerStateScope, offset, 1))) * sign;
                // Magnitudes are compared. For example, 30 consumed out of 40 requested cancels
                // the continuation.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    CancellationException cancellationException = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")");
                    cancellationException.initCause(null);
                    continuation.cancel(cancellationException);
                }
                return Unit.INSTANCE;
            }

            case 4: { // computes the release velocity and hands it to the fling channel
                velocity.VelocityTracker tracker = (velocity.VelocityTracker) owner;
                velocity.VelocityTracker1D yTracker = tracker.b;
                velocity.VelocityTracker1D xTracker = tracker.a;
                PointerInputScope node = (PointerInputScope) extra;
                ScrollableNode scope = (ScrollableNode) payload;

                velocity.VelocityTracker.addPointerInputChange(tracker, (PointerInputChange) obj, 0L);

                pointer.SuspendingPointerInputNode scrollNode = (pointer.SuspendingPointerInputNode) node;
                float maxFling = RequiredLayoutNode.requireLayoutNode(scrollNode).C.getMaximumFlingVelocity();
                long maxVelocity = VelocityKt.Velocity(maxFling, maxFling);
                // Both components of maxVelocity must be above zero; otherwise a message is
                // raised.
                if (!(unit.Velocities.getX(maxVelocity) > 0.0f) || !(unit.Velocities.getY(maxVelocity) > 0.0f)) {
                    InlineClassHelperKt.throwIllegalStateException("maximumVelocity should be a positive value. You specified=" + unit.Velocities.format(maxVelocity));
                }

                long velocity = VelocityKt.Velocity(xTracker.b(unit.Velocities.getX(maxVelocity)), yTracker.b(unit.Velocities.getY(maxVelocity)));

                // Both trackers and the timestamp are cleared after the velocity is read, so the
                // next gesture starts empty.
                Arrays.fill(xTracker.d, null);
                xTracker.e = 0;
                Arrays.fill(yTracker.d, null);
                yTracker.e = 0;
                tracker.c = 0L;

                coroutines.SendChannel channel = scope.x;
                // Without a channel the velocity is dropped. A NaN component is sent as 0.
                if (channel != null) {
                    int flingDefault = gestures.DraggableStatics.a;
                    long finalVelocity = VelocityKt.Velocity(Float.isNaN(unit.Velocities.getX(velocity)) ? 0.0f : unit.Velocities.getX(velocity),
                            !Float.isNaN(unit.Velocities.getY(velocity)) ? unit.Velocities.getY(velocity) : 0.0f);
                    channel.n(new gestures.DragStopped(finalVelocity));
                }

                return Unit.INSTANCE;
            }

            default: {
                State observed = (MutableState) extra;
                ArrayList list1 = (ArrayList) owner;
                PlacementScope snapping = (PlacementScope) obj;
                List list2 = (List) payload;
                // The flag is true only while the listeners in both lists run, and is cleared
                // afterwards.
                snapping.d = true;
                int size = list1.size();
                for (int i = 0; i < size; i++) {
                    ((lazylist.MeasuredItem) list1.get(i)).b(snapping);
                }

                int size2 = ((Collection) list2).size();
                for (int i = 0; i < size2; i++) {
                    ((lazylist.MeasuredItem) list2.get(i)).b(snapping);
                }
                snapping.d = false;
                observed.getValue();
                return Unit.INSTANCE;
            }
        }
    }
}
