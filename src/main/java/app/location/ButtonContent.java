package app.location;

import d0.a3_2;
import d0.u1_2;

import java.util.ArrayList;

import m5.j_2;
import s.p0_2;

/**
 * A single class serves several composable content lambdas; kind picks which one c draws. Kinds 0
 * through 6 have their own branch, and every other value shows the scan label.
 */
public final class ButtonContent implements l5.f_2 {
    public final int kind;

    public ButtonContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        y4.w_2 unit = y4.w_2.a;
        switch (kind) {
            case 0:
                s.q_2 columnScope = (s.q_2) obj;
                g0.t_2 composer = (g0.t_2) obj2;
                int changed = (Integer) obj3;
                j_2.e("<this>", columnScope);
                // When N returns false the group is skipped through Q(). Case 0 emits nothing in
                // either branch.
                if (!composer.N(changed & 1, (changed & 17) != 16)) {
                    composer.Q();
                }
                return unit;
            case 1:
                p0_2 scope = (p0_2) obj;
                g0.t_2 composer2 = (g0.t_2) obj2;
                int changed2 = (Integer) obj3;
                j_2.e("$this$TextButton", scope);
                if (composer2.N(changed2 & 1, (changed2 & 17) != 16)) {
                    // Each text case passes the same fixed arguments and only the label differs,
                    // so keep the cases in step when changing one.
                    a3_2.b("Cerrar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                } else {
                    composer2.Q();
                }
                return unit;
            case 2:
                p0_2 scope2 = (p0_2) obj;
                g0.t_2 composer3 = (g0.t_2) obj2;
                int changed3 = (Integer) obj3;
                j_2.e("$this$TextButton", scope2);
                if (composer3.N(changed3 & 1, (changed3 & 17) != 16)) {
                    a3_2.b("Permitir", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                } else {
                    composer3.Q();
                }
                return unit;
            case 3:
                p0_2 scope3 = (p0_2) obj;
                g0.t_2 composer4 = (g0.t_2) obj2;
                int changed4 = (Integer) obj3;
                j_2.e("$this$TextButton", scope3);
                if (composer4.N(changed4 & 1, (changed4 & 17) != 16)) {
                    a3_2.b("Activar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                } else {
                    composer4.Q();
                }
                return unit;
            case 4:
                p0_2 scope4 = (p0_2) obj;
                g0.t_2 composer5 = (g0.t_2) obj2;
                int changed5 = (Integer) obj3;
                j_2.e("$this$Button", scope4);
                if (composer5.N(changed5 & 1, (changed5 & 17) != 16)) {
                    // Navigation arrow icon, built once and cached
                    e1.e_2 icon = w6.c_2.b_3;
                    if (icon == null) {
                        e1.d_2 builder = new e1.d_2("Filled.Navigation");
                        int fillType = e1.z_2.a;
                        z0.c0_2 fill = new z0.c0_2(z0.m_2.b);
                        ArrayList list = new ArrayList<>(32);
                        // Path commands for the arrow outline, in drawing order. The closing
                        // command at the end closes the shape.
                        list.add(new e1.m_2(12.0F, 2.0F));
                        list.add(new e1.l_2(4.5F, 20.29F));
                        list.add(new e1.p_2(0.71F, 0.71F));
                        list.add(new e1.l_2(12.0F, 18.0F));
                        list.add(new e1.p_2(6.79F, 3.0F));
                        list.add(new e1.p_2(0.71F, -0.71F));
                        list.add(e1.i_2.b);
                        e1.d_2.a(builder, list, fill);
                        icon = builder.b();
                        w6.c_2.b_3 = icon;
                    }
                    u1_2.a(icon, null, null, 0L, composer5, 48);
                    s0.p_2 modifier = androidx.compose.foundation.layout.b_2.p(8);
                    s.j_2 policy = s.j_2.c;
                    int keyHash = Long.hashCode(composer5.T);
                    s0.p_2 materialized = s0.a_2.b(composer5, modifier);
                    g0.u1_2 locals = composer5.l();
                    p1.j_2.b_3.getClass();
                    p1.z_2 factory = p1.i_2.b;
                    composer5.Y();
                    if (composer5.S) {
                        composer5.k(factory);
                    } else {
                        composer5.i0();
                    }
                    // These setters run on both branches of the S check, so a new node and the
                    // i0() branch both get policy, locals and modifier.
                    g0.b_2.v(composer5, policy, p1.i_2.e);
                    g0.b_2.v(composer5, locals, p1.i_2.d);
                    g0.b_2.v(composer5, materialized, p1.i_2.c);
                    p1.h_2 keyHashSetter = p1.i_2.f;
                    // The key hash is written only when S is set or the stored K() value differs,
                    // so an unchanged hash causes no write.
                    if (composer5.S || !j_2.a(composer5.K(), keyHash)) {
                        b.b_2.s(keyHash, composer5, keyHash, keyHashSetter);
                    }
                    composer5.p(true);
                    a3_2.b("Navegar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                } else {
                    composer5.Q();
                }
                return unit;
            case 5:
                p0_2 scope5 = (p0_2) obj;
                g0.t_2 composer6 = (g0.t_2) obj2;
                int changed6 = (Integer) obj3;
                j_2.e("$this$TextButton", scope5);
                if (composer6.N(changed6 & 1, (changed6 & 17) != 16)) {
                    a3_2.b("Desvincular", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                } else {
                    composer6.Q();
                }
                return unit;
            case 6:
                p0_2 scope6 = (p0_2) obj;
                g0.t_2 composer7 = (g0.t_2) obj2;
                int changed7 = (Integer) obj3;
                j_2.e("$this$TextButton", scope6);
                if (composer7.N(changed7 & 1, (changed7 & 17) != 16)) {
                    a3_2.b("Cancelar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                } else {
                    composer7.Q();
                }
                return unit;
            default:
                p0_2 scope7 = (p0_2) obj;
                g0.t_2 composer8 = (g0.t_2) obj2;
                int changed8 = (Integer) obj3;
                j_2.e("$this$Button", scope7);
                // This branch also covers any kind value above 6.
                if (composer8.N(changed8 & 1, (changed8 & 17) != 16)) {
                    a3_2.b("Escanear c\u00f3digo", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                } else {
                    composer8.Q();
                }
                return unit;
        }
    }
}
