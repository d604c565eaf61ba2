package app.location;

/**
 * Both branches make the same LocationStatusMessage call, so the value of kind does not change the
 * output.
 */
public final class SelectionAction implements l5.e_2 {
    public final int kind;
    public final LocationState action;
    public final l5.a_2 firstSource;
    public final l5.a_2 secondSource;
    public final l5.a_2 thirdSource;

    /**
     * The changed argument is ignored. The call always passes the value computed from 1.
     */
    public SelectionAction(LocationState locationState, l5.a_2 firstSource, l5.a_2 secondSource, l5.a_2 thirdSource, int changed, int kind) {
        this.kind = kind;
        this.action = locationState;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                g0.t_2 composer = (g0.t_2) obj;
                int changed = g0.b_2.x(1);
                MapScreenKt.LocationStatusMessage(this.action, this.firstSource, this.secondSource, this.thirdSource, composer, changed);
                break;
            }
            default: {
                g0.t_2 composer = (g0.t_2) obj;
                int changed = g0.b_2.x(1);
                MapScreenKt.LocationStatusMessage(this.action, this.firstSource, this.secondSource, this.thirdSource, composer, changed);
                break;
            }
        }
        return y4.w_2.a;
    }
}
