package app.location;

import d0.u1_2;

import java.util.ArrayList;

/**
 * Shows the follow-location icon and its spoken label, both chosen by the following flag.
 */
public final class FollowToggle implements l5.e_2 {
    public final boolean following;

    public FollowToggle(boolean following) {
        this.following = following;
    }

    @Override // l5.e_2
    public final Object g(Object obj, Object obj2) {
        g0.t_2 composer = (g0.t_2) obj;
        int changed = (Integer) obj2;
        // The emit decision comes from the low two bits of changed; when N returns false, Q runs
        // and no icon or label is emitted.
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            boolean following = this.following;
            e1.e_2 icon;
            // Each icon vector is built on first use and cached in its holder field.
            if (following) {
                // The "following" state uses the MyLocation icon; the other state uses
                // LocationSearching.
                icon = o5.a_2.a;
                if (icon == null) {
                    e1.d_2 builder = new e1.d_2("Filled.MyLocation");
                    int fillType = e1.z_2.a;
                    z0.c0_2 fill = new z0.c0_2(z0.m_2.b);
                    e1.f_2 path = new e1.f_2(0);
                    // The centre dot is a circle of radius 4 around (12,12), drawn as four
                    // relative curves starting at (12,8).
                    path.i(12.0f, 8.0f);
                    path.e(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f);
                    path.j(1.79f, 4.0f, 4.0f, 4.0f);
                    path.j(4.0f, -1.79f, 4.0f, -4.0f);
                    path.j(-1.79f, -4.0f, -4.0f, -4.0f);
                    path.d();
                    path.i(20.94f, 11.0f);
                    path.e(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f);
                    path.h(13.0f, 1.0f);
                    path.f(-2.0f);
                    path.l(2.06f);
                    // Nodes added straight to path.a share the list that the path calls fill, so
                    // their position among those calls is kept in the output.
                    e1.j_2 node = new e1.j_2(2);
                    ArrayList nodes = path.a;
                    nodes.add(node);
                    path.h(1.0f, 11.0f);
                    path.l(2.0f);
                    path.f(2.06f);
                    path.e(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f);
                    path.h(11.0f, 23.0f);
                    path.f(2.0f);
                    path.l(-2.06f);
                    path.e(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f);
                    path.h(23.0f, 13.0f);
                    path.l(-2.0f);
                    path.f(-2.06f);
                    path.d();
                    // The outer ring has radius 7 around (12,12), starting at (12,19) at its
                    // bottom.
                    path.i(12.0f, 19.0f);
                    path.e(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f);
                    path.j(3.13f, -7.0f, 7.0f, -7.0f);
                    path.j(7.0f, 3.13f, 7.0f, 7.0f);
                    path.j(-3.13f, 7.0f, -7.0f, 7.0f);
                    path.d();
                    e1.d_2.a(builder, nodes, fill);
                    icon = builder.b();
                    o5.a_2.a = icon;
                }
            } else {
                icon = a.a_2.a;
                if (icon == null) {
                    e1.d_2 builder2 = new e1.d_2("Filled.LocationSearching");
                    int fillType2 = e1.z_2.a;
                    z0.c0_2 fill2 = new z0.c0_2(z0.m_2.b);
                    e1.f_2 path2 = new e1.f_2(0);
                    path2.i(20.94f, 11.0f);
                    path2.e(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f);
                    e1.s_2 node2 = new e1.s_2(1.0f);
                    ArrayList nodes2 = path2.a;
                    nodes2.add(node2);
                    path2.f(-2.0f);
                    path2.l(2.06f);
                    nodes2.add(new e1.j_2(2));
                    nodes2.add(new e1.k_2(1.0f));
                    path2.l(2.0f);
                    path2.f(2.06f);
                    path2.e(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f);
                    nodes2.add(new e1.s_2(23.0f));
                    path2.f(2.0f);
                    path2.l(-2.06f);
                    path2.e(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f);
                    nodes2.add(new e1.k_2(23.0f));
                    path2.l(-2.0f);
                    path2.f(-2.06f);
                    path2.d();
                    path2.i(12.0f, 19.0f);
                    path2.e(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f);
                    path2.j(3.13f, -7.0f, 7.0f, -7.0f);
                    path2.j(7.0f, 3.13f, 7.0f, 7.0f);
                    path2.j(-3.13f, 7.0f, -7.0f, 7.0f);
                    path2.d();
                    e1.d_2.a(builder2, nodes2, fill2);
                    icon = builder2.b();
                    a.a_2.a = icon;
                }
            }
            // The label flips together with the icon, so it always names the action a tap would
            // take.
            String description = following ? "Dejar de seguir mi ubicación" : "Seguir mi ubicación";
            u1_2.a(icon, description, null, 0L, composer, 0);
        } else {
            composer.Q();
        }
        return y4.w_2.a;
    }
}
