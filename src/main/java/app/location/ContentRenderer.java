package app.location;

import app.pairing.DriverPairing;

import d0.a3_2;
import d0.d3_2;
import d0.e3;

import g0.b3_2;
import g0.u1_2;

import s.p0_2;

/**
 * kind selects the branch. Kind 1 comes from the two-argument constructor, and kind 3 expects a
 * DriverPairing as content.
 */
public final class ContentRenderer implements l5.f_2 {
    public final int kind;
    public final Object content;
    public ContentRenderer(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }
    @Override
    public final Object c(Object first, Object second, Object third) {
        switch(kind) {
                case 0: { // text button label
                        p0_2 scope = (p0_2)first;
                        g0.t_2 composer = (g0.t_2)second;
                        int flags = ((Number)third).intValue();
                        m5.j_2.e("$this$TextButton", scope);
                        String text = (String)content;
                        // Drawing depends on composer.N with bit 0 of flags and on whether bits 0
                        // and 4 equal 16; otherwise composer.Q() is called.
                        if (composer.N(flags & 1, (flags & 17) != 16)) {
                            a3_2.b(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                        } else {
                            composer.Q();
                        }
                        return y4.w_2.a;
                }
                case 1: {
                    f6.c_2 target = (f6.c_2)content;
                    // The static field g is cleared for target before target.e(null) runs.
                    f6.c_2.g.set(target, null);
                    target.e(null);
                    break;
                }
                case 3: { // pairing card with the verification code
                        DriverPairing pairing = (DriverPairing)this.content;
                        s.q_2 scope = (s.q_2)first;
                        g0.t_2 composer = (g0.t_2)second;
                        int flags = (Integer)third;
                        m5.j_2.e("$this$Card", scope);
                        if (composer.N(flags & 1, (flags & 17) != 16)) {
                            s0.p_2 cardModifier = androidx.compose.foundation.layout.b_2.h(s0.m_2.a, 12);
                            s.p_2 columnPolicy = s.o_2.a(s.h_2.c, composer, 0);
                            int compositeKeyHash = Long.hashCode(composer.T);
                            u1_2 localMap = composer.l();
                            s0.p_2 cardModifier2 = s0.a_2.b(composer, cardModifier);
                            p1.z_2 factory = p1.i_2.b;
                            // The branch on composer.S picks k(factory) or i0(). The property
                            // writes below run in both cases.
                            composer.Y();
                            if (composer.S) {
                                composer.k(factory);
                            } else {
                                composer.i0();
                            }

                            g0.b_2.v(composer, columnPolicy, p1.i_2.e);
                            g0.b_2.v(composer, localMap, p1.i_2.d);

                            p1.h_2 setHash = p1.i_2.f;
                            // The hash is written only when composer.S is set or the stored key
                            // differs.
                            if (composer.S || !m5.j_2.a(composer.K(), compositeKeyHash)) {
                                b.b_2.s(compositeKeyHash, composer, compositeKeyHash, setHash);
                            }

                            g0.b_2.v(composer, cardModifier2, p1.i_2.c);

                            // generateCode runs each time this branch draws. The caption asks the
                            // user to compare the code with the one on the other phone.
                            String text = "C\u00f3digo de verificaci\u00f3n: ".concat(pairing.generateCode());
                            b3_2 typography = e3.a;
                            a3_2.b(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d3_2)composer.j(typography)).h, composer, 0, 0, 65534);
                            text = "Tiene que ser el mismo que ve el transportista en Rutero. Acerc\u00e1 este tel\u00e9fono al suyo para recibir la ruta.";
                            a3_2.b(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d3_2)composer.j(typography)).l, composer, 6, 0, 65534);
                            // This closes the node opened by the Y() call above.
                            composer.p(true);
                        } else {
                            composer.Q();
                        }
                        return y4.w_2.a;
                }
                case 2:
                    ((f6.g_2) this.content).b();
                    break;
                // For any other kind, first must be a Throwable.
                default:
                    ((c2.e_2) this.content).i((Throwable) first);
                    break;
            }
        return y4.w_2.a;
    }

    /**
     * unused is not stored. This constructor always yields kind 1.
     */
    public ContentRenderer(f6.c_2 target, f6.b_2 unused) {
        this.kind = 1;
        this.content = target;
    }
}
