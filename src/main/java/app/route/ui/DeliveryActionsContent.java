package app.route.ui;

import g0.t_2;

import model.Stop;

import v.i0_2;
import v.u_2;

import y4.w_2;

/**
 * caseIndex selects one of five calls, and the three Object fields hold different types in each
 * case. The second argument of g is only cast and is never read as a value.
 */
public final class DeliveryActionsContent implements l5.e_2 {
    public final int caseIndex;
    public final Object action;
    public final Object onClick;
    public final Object onLongClick;
    public final int flags;

    /**
     * Always selects case 0. The fourth parameter is not stored.
     */
    public DeliveryActionsContent(Stop action, l5.a_2 onClick, l5.a_2 onLongClick, int ignored, int flags) {
        this.caseIndex = 0;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object g(Object first, Object second) {
        switch (this.caseIndex) {
            case 0: {
                Stop stop = (Stop) this.action;
                l5.a_2 onClick = (l5.a_2) this.onClick;
                l5.a_2 onLongClick = (l5.a_2) this.onLongClick;
                t_2 composer = (t_2) first;
                ((Integer) second).getClass();
                DriverScreen.StopCard(stop, onClick, onLongClick, composer, g0.b_2.x(1), flags);
                break;
            }
            case 1: {
                o0.d_2 lambda = (o0.d_2) this.action;
                t_2 composer = (t_2) first;
                ((Integer) second).intValue();
                // Here 1 is or-ed in after g0.b_2.x, whereas case 2 and the default case or it in
                // before the call.
                int updatedFlags = g0.b_2.x(flags) | 1;
                lambda.f(this.onClick, this.onLongClick, composer, updatedFlags);
                break;
            }
            case 2: {
                p0.d_2 holder = (p0.d_2) this.action;
                o0.d_2 content = (o0.d_2) this.onLongClick;
                t_2 composer = (t_2) first;
                ((Integer) second).getClass();
                int updatedFlags = g0.b_2.x(flags | 1);
                holder.a(this.onClick, content, composer, updatedFlags);
                break;
            }
            case 3: {
                u.h_2 itemProvider = (u.h_2) this.action;
                t_2 composer = (t_2) first;
                ((Integer) second).getClass();
                int updatedFlags = g0.b_2.x(1);
                // flags goes to u_2.d as a plain argument. The composer flags come from
                // g0.b_2.x(1) alone.
                u_2.d(itemProvider, this.onClick, flags, this.onLongClick, composer, updatedFlags);
                break;
            }
            default: {
                i0_2 holder = (i0_2) this.action;
                o0.d_2 content = (o0.d_2) this.onLongClick;
                t_2 composer = (t_2) first;
                ((Integer) second).getClass();
                int updatedFlags = g0.b_2.x(flags | 1);
                holder.a(this.onClick, content, composer, updatedFlags);
                break;
            }
        }
        return w_2.a;
    }

    public DeliveryActionsContent(Object action, Object onClick, Object onLongClick, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    /**
     * Always selects case 3. The last parameter is not stored.
     */
    public DeliveryActionsContent(u.h_2 action, Object onClick, int flags, Object onLongClick, int ignored) {
        this.caseIndex = 3;
        this.action = action;
        this.onClick = onClick;
        this.flags = flags;
        this.onLongClick = onLongClick;
    }
}
