package app.location;

public final class LabelContent implements l5.e_2 {
    public final long color;
    public final s0.p_2 modifier;
    public final String text;

    /**
     * showLabel stores this in the scope from composer.r(). g calls showLabel again with the
     * captured text, color and modifier.
     */
    public LabelContent(String text, long color, s0.p_2 modifier, int changed) {
        this.text = text;
        this.color = color;
        this.modifier = modifier;
    }

    @Override // l5.e_2
    public final Object g(Object obj, Object obj2) {
        g0.t_2 composer = (g0.t_2) obj;
        ((Integer) obj2).intValue();
        int flags = g0.b_2.x(1);
        MapUi.showLabel(this.text, this.color, this.modifier, composer, flags);
        return y4.w_2.a;
    }
}
