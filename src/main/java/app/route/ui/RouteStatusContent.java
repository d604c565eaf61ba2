package app.route.ui;

import actions.ClickActions;

import b3.v_2;

import components.UiHelpers;

import d0.d3_2;
import d0.e3;
import d0.h2;

import g0.a3_2;
import g0.d1;
import g0.t_2;
import g0.u1_2;
import g0.x2_2;
import g0.z0_2;

import m5.r_2;

import app.bluetooth.LinkStatus;
import model.Route;

import p.e1_2;
import p.g1_2;

import p1.z_2;

import session.DriverSession;

import x5.s_2;

import y4.w_2;

/**
 * Each instance runs one of four bodies, chosen by caseIndex. The fields route, stop and state
 * hold different types in each case, so a caseIndex that does not match the stored objects fails
 * with a ClassCastException on the first call.
 */
public final class RouteStatusContent implements l5.e_2 {
    public final int caseIndex;
    public final Object route;
    public final Object stop;
    public final Object state;

    public RouteStatusContent(Object route, Object stop, Object state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.route = route;
        this.stop = stop;
        this.state = state;
    }

    @Override
    public final Object g(Object first, Object second) {
        switch (this.caseIndex) {
            case 0: {
                Route currentRoute = (Route) this.route;
                DriverSession session = (DriverSession) this.stop;
                a3_2 statusState = (a3_2) this.state;
                t_2 composer = (t_2) first;
                int changed = (Integer) second;
                // The body runs only when the composer accepts the changed bits. Otherwise
                // composer.Q() skips it, and the unit value is still returned.
                boolean shouldRender = composer.N(changed & 1, (changed & 3) != 2);
                w_2 unit = w_2.a;
                if (shouldRender) {
                    s.p_2 columnPolicy = s.o_2.a(s.h_2.c, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    u1_2 localMap = composer.l();
                    s0.p_2 columnModifier = s0.a_2.b(composer, s0.m_2.a);
                    p1.j_2.b_3.getClass();
                    z_2 nodeFactory = p1.i_2.b;
                    // Y opens the column node. While the composer is inserting (S), a new node is
                    // made from nodeFactory; otherwise the existing node is reused. The matching
                    // close is composer.p(true) after the status line.
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    g0.b_2.v(composer, columnPolicy, p1.i_2.e);
                    g0.b_2.v(composer, localMap, p1.i_2.d);
                    p1.h_2 setKeyHash = p1.i_2.f;
                    // The key hash is written only on insertion, or when the stored slot value
                    // differs from it.
                    if (composer.S || !m5.j_2.a(composer.K(), keyHash)) {
                        b.b_2.s(keyHash, composer, keyHash, setKeyHash);
                    }
                    g0.b_2.v(composer, columnModifier, p1.i_2.c);
                    String title;
                    // With no route, or a route whose name is null, the title falls back to the
                    // session summary title.
                    if (currentRoute == null || (title = currentRoute.name) == null) {
                        title = session.summary.title;
                    }
                    d0.a3_2.b(title, null, 0L, 0L, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3072, 122878);
                    LinkStatus status = (LinkStatus) statusState.getValue();
                    Long startMillis = System.currentTimeMillis();
                    // Slots read by K() are positional. The ticker, the time holder and the effect
                    // must be read in this order on every pass, or each one would pick up
                    // another's stored value.
                    Object ticker = composer.K();
                    z0_2 empty = g0.n_2.a;
                    if (ticker == empty) {
                        ticker = new TickerEffect(2, null, 0);
                        composer.f0(ticker);
                    }
                    l5.e_2 tickerBlock = (l5.e_2) ticker;
                    Object nowHolder = composer.K();
                    if (nowHolder == empty) {
                        // startMillis seeds the holder only on the first pass. Later passes keep
                        // the stored holder and ignore the new clock reading.
                        nowHolder = g0.b_2.r(startMillis);
                        composer.f0(nowHolder);
                    }
                    d1 nowMillis = (d1) nowHolder;
                    boolean tickerChanged = composer.h(tickerBlock);
                    Object effect = composer.K();
                    // The effect is rebuilt when the ticker instance changes or its slot is still
                    // empty.
                    if (tickerChanged || effect == empty) {
                        effect = new x2_2(tickerBlock, nowMillis, null, 0);
                        composer.f0(effect);
                    }
                    g0.b_2.e(composer, unit, (l5.e_2) effect);
                    Number lastSeenAt = status.lastSeenAt;
                    // in range while the last contact is less than 10 s old
                    int inRange;
                    if (lastSeenAt != null) {
                        long seenAt = lastSeenAt.longValue();
                        // Example: now 25,000 and seenAt 16,000 give 9,000, which is in range.
                        // seenAt 15,000 gives exactly 10,000, which is out of range. A null
                        // lastSeenAt is always out of range.
                        if (((Number) nowMillis.getValue()).longValue() - seenAt < 10000L) {
                            inRange = 1;
                        } else {
                            inRange = 0;
                        }
                    } else {
                        inRange = 0;
                    }
                    // These checks follow the declaration order of the state constants. Ordinals
                    // 1, 2, 4, 5 and 7 have fixed labels, and every other ordinal falls through to
                    // the range label. Reordering the constants changes the text shown.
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
                    // The route's time is appended only when a route exists.
                    d0.a3_2.b(currentRoute != null ? label + " \u00b7 ruta de las " + UiHelpers.formatTime(currentRoute.time) : label,
                            null, 0L, 0L, 0L, 0L, 0, false, 1, 0, ((d3_2) composer.j(e3.a)).l, composer, 0, 3072, 57342);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                s_2 scope = (s_2) this.route;
                v_2 controller = (v_2) this.stop;
                d1 expandedState = (d1) this.state;
                t_2 composer = (t_2) first;
                int changed = (Integer) second;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // The click action is rebuilt only when scope or controller changes.
                    // expandedState is not compared.
                    boolean inputsChanged = composer.h(scope) | composer.h(controller);
                    Object onClick = composer.K();
                    if (inputsChanged || onClick == g0.n_2.a) {
                        onClick = new ClickActions(scope, expandedState, controller, 4);
                        composer.f0(onClick);
                    }
                    h2.e((l5.a_2) onClick, null, false, null, null, null, DriverScreen.menuIconContent, composer, 805306368);
                } else {
                    composer.Q();
                }
                return w_2.a;
            }
            case 2: {
                p.z0_2 node = (p.z0_2) this.route;
                r_2 lastOffset = (r_2) this.stop;
                k1.d_2 placementScope = (k1.d_2) this.state;
                j1.m_2 placeable = (j1.m_2) first;
                y0.c_2 size = (y0.c_2) second;
                // lastOffset.d holds the offset from the previous call. When the new offset
                // differs, node.A is moved by y0.c_2.d of the two before placing.
                long offset = p1.f_2.t(node).d(0L);
                if (!y0.c_2.b(offset, lastOffset.d)) {
                    long shift = y0.c_2.d(offset, lastOffset.d);
                    node.A = y0.c_2.e(node.A, shift);
                }
                // This is recorded on every call, so the next call compares against the current
                // offset.
                lastOffset.d = offset;
                w6.c_2.h(placementScope, placeable, node.A);
                z5.r_2 listener = node.x;
                // Without a listener, the size is not reported.
                if (listener != null) {
                    listener.n(new p.o_2(size.a));
                }
                return w_2.a;
            }
            default: {
                m5.p_2 remaining = (m5.p_2) this.route;
                g1_2 scrollScope = (g1_2) this.stop;
                e1_2 flingState = (e1_2) this.state;
                float value = (Float) first;
                ((Float) second).getClass();
                long delta = scrollScope.h(scrollScope.d(value - remaining.d));
                g1_2 inner = flingState.a;
                float consumed = scrollScope.d(scrollScope.g(inner.c(inner.k, delta, 1)));
                // remaining.d accumulates what the inner scroll consumed, so the next call sends
                // only value minus what was already consumed.
                remaining.d += consumed;
                return w_2.a;
            }
        }
    }
}
