package app.location;

public final class MapOverlayContent implements l5.e_2 {
    public final o0.d_2 content;
    public final int kind;

    public MapOverlayContent(o0.d_2 content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override // l5.e_2
    public final Object g(Object obj, Object obj2) {
        g0.t_2 composer = (g0.t_2) obj;
        ((Integer) obj2).intValue();
        // showPanel stores kind 0 in the scope from composer.r(). Each kind re-invokes its own
        // call with the captured content.
        switch (this.kind) {
            case 0:
                int flags = g0.b_2.x(7);
                MapUi.showPanel(this.content, composer, flags);
                return y4.w_2.a;
            default:
                int flags2 = g0.b_2.x(7);
                v.u_2.c(this.content, composer, flags2);
                return y4.w_2.a;
        }
    }
}
