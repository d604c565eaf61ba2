/*
 * Four unrelated bodies share one Function2 shape, chosen by caseIndex. Case 0 composes a status
 * column: the route title, and a Bluetooth link label refreshed by a remembered clock. Case 1
 * composes a text button whose remembered click action starts a BackgroundTask. Case 2 is a drag
 * callback: it tracks a scrollable node's screen position, records each pointer change for
 * velocity, and sends the drag amount on the node's channel. The default case feeds a float change
 * into a nested scroll and keeps the running total in a captured FloatRef. The composable cases
 * take a Composer and a changed mask, while the gesture cases take pointer or float values.
 */
package app.route.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.DelegatableNodeKt;

import app.bluetooth.LinkStatus;
import app.bluetooth.RouteSnapshot;
import app.cache.BackgroundTask;
import app.core.holder.StateHolder;
import app.location.MapUi;
import app.pairing.DriverPairing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import runtime.ProduceStateEffect;

import gestures.NestedScrollScope;
import gestures.ScrollingLogic;
import material3.Material3;
import runtime.Updater;
import util.Outlines;

/**
 * Each instance runs one of four bodies, chosen by caseIndex. The three captured fields
 * hold different types in each case, so a caseIndex that does not match the stored objects fails
 * with a ClassCastException on the first call.
 */
public final class RouteStatusContent implements Function2 {
    public final int caseIndex;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * Any caseIndex other than 0, 1 or 2 runs the default scroll body.
     */
    public RouteStatusContent(Object captured1, Object captured2, Object captured3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseIndex) {
            case 0: {
                RouteSnapshot currentRoute = (RouteSnapshot) this.captured1;
                DriverPairing pairing = (DriverPairing) this.captured2;
                State statusState = (State) this.captured3;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The body runs only when the composer accepts the changed bits. Otherwise
                // composer.skipToGroupEnd() skips it, and the unit value is still returned.
                boolean shouldRender = composer.shouldExecute((changed & 3) != 2, changed & 1);
                // The same Unit value is returned from both branches and also serves as the
                // LaunchedEffect key further down.
                Unit unit = Unit.INSTANCE;
                if (shouldRender) {
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // Each pass reads the composite key hash at this position. The check below
                    // writes it to the node only on insert or when it differs from the remembered
                    // one.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode opens the column node. While the composer is inserting, a
                    // new node is made from nodeFactory; otherwise the existing node is reused. The matching
                    // close is composer.endNode() after the status line.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    Updater.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        Outlines.rememberAndApply(keyHash, composer, keyHash, setKeyHash);
                    }
                    Updater.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                    String title;
                    // With no route, or a route whose name is null, the title falls back to the
                    // pairing's route code.
                    if (currentRoute == null || (title = currentRoute.name) == null) {
                        title = pairing.pairing.routeCode;
                    }
                    Material3.text(title, null, 0L, 0L, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3072, 122878);
                    // Reading the state during composition means a new LinkStatus value triggers
                    // recomposition of this body.
                    LinkStatus status = (LinkStatus) statusState.getValue();
                    // startMillis only seeds the time state the first time the slot is empty. On
                    // later passes the remembered state keeps its own value and this reading is
                    // discarded.
                    Long startMillis = System.currentTimeMillis();
                    // Slots read by rememberedValue() are positional. The ticker, the time holder
                    // and the effect must be read in this order on every pass, or each one would
                    // pick up another's stored value.
                    Object ticker = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (ticker == empty) {
                        // The ticker takes fixed constructor arguments and has no change check, so
                        // it is built once per slot and reused on every later pass.
                        ticker = new TickerEffect(2, null, 0);
                        composer.updateRememberedValue(ticker);
                    }
                    Function2 tickerBlock = (Function2) ticker;
                    Object nowHolder = composer.rememberedValue();
                    if (nowHolder == empty) {
                        nowHolder = SnapshotStateKt.mutableStateOf(startMillis, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(nowHolder);
                    }
                    MutableState nowMillis = (MutableState) nowHolder;
                    // A different tickerBlock instance forces a new ProduceStateEffect bound to
                    // the same nowMillis state, so the clock value survives a new effect.
                    boolean tickerChanged = composer.changedInstance(tickerBlock);
                    Object effect = composer.rememberedValue();
                    if (tickerChanged || effect == empty) {
                        effect = new ProduceStateEffect(tickerBlock, nowMillis, null, 0);
                        composer.updateRememberedValue(effect);
                    }
                    // Keyed on Unit, which never changes, so the effect launches once when this
                    // body enters composition and is not restarted by recomposition.
                    EffectsKt.LaunchedEffect(unit, (Function2) effect, composer, 0);
                    Number lastSeenAt = status.vectosSeenAt;
                    // in range while the last contact is less than 10 s old
                    int inRange;
                    if (lastSeenAt != null) {
                        long seenAt = lastSeenAt.longValue();
                        // Example: with now at 25000 and seenAt at 18000, the gap of 7000 is under
                        // 10000, so inRange is 1. A gap of 15000 gives 0. With no contact time at
                        // all, inRange stays 0.
                        if (((Number) nowMillis.getValue()).longValue() - seenAt < 10000L) {
                            inRange = 1;
                        } else {
                            inRange = 0;
                        }
                    } else {
                        inRange = 0;
                    }
                    // The choice rests on the enum ordinal, so reordering the state constants
                    // changes which message shows. Ordinals 1, 2, 4, 5 and 7 have fixed messages,
                    // and every other ordinal falls through to the in-range check.
                    int ordinal = status.state.ordinal();
                    String label;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 4 && ordinal != 5) {
                                if (ordinal != 7) {
                                    if (inRange != 0) {
                                        label = "Vectos cerca";
                                    } else {
                                        label = "Vectos fuera de alcance";
                                    }
                                } else {
                                    label = "No se pudo usar el Bluetooth";
                                }
                            } else {
                                label = "Recibiendo la ruta\u2026";
                            }
                        } else {
                            label = "Bluetooth apagado";
                        }
                    } else {
                        label = "Sin permiso de Bluetooth";
                    }
                    // With a route, the generation time formatted by MapUi.formatInstantTime
                    // follows the label after a middle dot. Without a route, only the label shows,
                    // in the small body style.
                    Material3.text(currentRoute != null ? label + " \u00b7 ruta de las " + MapUi.formatInstantTime(currentRoute.generatedAt) : label,
                            null, 0L, 0L, 0L, 0L, 0, false, 1, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall(), composer, 0, 3072, 57342);
                    // Closes the column node, so both texts above become its children. It must
                    // stay paired with the earlier startReusableNode.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) this.captured1;
                StateHolder stateHolder = (StateHolder) this.captured2;
                MutableState showConfirmDialog = (MutableState) this.captured3;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The click action is rebuilt only when scope or stateHolder changes.
                    // showConfirmDialog is not compared.
                    boolean inputsChanged = composer.changedInstance(scope) | composer.changedInstance(stateHolder);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                        // The action is remembered, so later passes reuse this instance and its
                        // captured objects until scope or stateHolder changes.
                        onClick = new BackgroundTask(scope, showConfirmDialog, stateHolder, 4);
                        composer.updateRememberedValue(onClick);
                    }
                    // The button label comes from the shared RouteScreensKt.unpairLabel lambda
                    // rather than being built here.
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, (Function3) RouteScreensKt.unpairLabel, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                gestures.ScrollableNode node = (gestures.ScrollableNode) this.captured1;
                Ref.LongRef lastOffset = (Ref.LongRef) this.captured2;
                VelocityTracker velocityTracker = (VelocityTracker) this.captured3;
                PointerInputChange change = (PointerInputChange) first;
                geometry.OffsetValue dragAmount = (geometry.OffsetValue) second;
                // lastOffset.element holds the offset from the previous call. When the new offset
                // differs, node.nodeOffset is moved by geometry.OffsetValue.minus of the two.
                long offset = LayoutCoordinatesKt.positionOnScreen(DelegatableNodeKt.requireLayoutCoordinates(node));
                if (!geometry.OffsetValue.isEqual(offset, lastOffset.element)) {
                    long shift = geometry.OffsetValue.minus(offset, lastOffset.element);
                    // Example: if the node moves on screen from (0, 100) to (0, 80), shift is (0,
                    // -20). nodeOffset gains (0, -20), so it accumulates the node's total movement
                    // across calls.
                    node.nodeOffset = geometry.OffsetValue.plus(node.nodeOffset, shift);
                }
                // Stored even when equal, so the next call compares against this event's position.
                lastOffset.element = offset;
                // Every change is recorded in the velocity tracker, whether or not a channel
                // exists.
                VelocityTrackerKt.addPointerInputChange(velocityTracker, change);
                coroutines.SendChannel channel = node.channel;
                // Without a channel, the drag amount is not sent.
                if (channel != null) {
                    // trySend returns at once without suspending, and its result is not checked. A
                    // send the channel does not accept is not retried.
                    channel.trySend(new gestures.DragDelta(dragAmount.packedValue));
                }
                return Unit.INSTANCE;
            }
            default: {
                Ref.FloatRef previousValue = (Ref.FloatRef) this.captured1;
                ScrollingLogic logic = (ScrollingLogic) this.captured2;
                NestedScrollScope nestedScope = (NestedScrollScope) this.captured3;
                float value = (Float) first;
                ((Float) second).getClass();
                // Example: with previousValue at 10 and value at 15, a difference of 5 goes
                // through reverseIfNeeded and toOffset. If the nested scroll consumes 3,
                // previousValue becomes 13, and a repeated value of 15 would send 2.
                long delta = logic.toOffset(logic.reverseIfNeeded(value - previousValue.element));
                ScrollingLogic scopeLogic = nestedScope.scrollingLogic;
                // performScroll runs against the outer state scope. The consumed offset is turned
                // back into a float and reversed again, so it shares value's direction before
                // being added to previousValue.
                float consumed = logic.reverseIfNeeded(logic.toFloat(scopeLogic.performScroll(scopeLogic.outerStateScope, delta, 1)));
                // previousValue.element accumulates what the scroll consumed, so the next call
                // sends only value minus what was already consumed.
                previousValue.element += consumed;
                return Unit.INSTANCE;
            }
        }
    }
}
