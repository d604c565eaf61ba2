package app.route.ui;

import android.content.res.Resources;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.VerticalAlignElement;

import app.functions.v_2;

import components.UiHelpers;

import d0.a3_2;
import d0.d3_2;
import d0.e3;
import d0.h2;
import d0.r_2;
import d0.x0_2;
import d0.z0_2;

import g0.b2_2;
import g0.b3_2;
import g0.d1;
import g0.t_2;
import g0.u1_2;

import java.util.ArrayList;

import model.Stop;

import p1.z_2;

import q1.k0_2;

import s.j0_2;
import s.n0_2;
import s.o0_2;
import s.q_2;

import session.DriverSession;
import session.PairingState;

import site.zallarix.vectos.driver.R;

import y4.w_2;

import z1.h0_2;

/**
 * Each instance runs one of three bodies, chosen by caseIndex: the stop card (0), the dropdown
 * menu (1) and the pairing screen (any other value). The three Object fields hold different types
 * in each case.
 */
public final class StopInfoContent implements l5.f_2 {
    public final int caseIndex;
    public final Object stopCard;
    public final Object stopDetails;
    public final Object stop;

    public StopInfoContent(Object stopCard, Object stopDetails, d1 stop, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stopCard = stopCard;
        this.stopDetails = stopDetails;
        this.stop = stop;
    }

    @Override
    public final Object c(Object first, Object second, Object third) {
        switch (this.caseIndex) {
            case 0: {
                l5.a_2 onButtonClick = (l5.a_2) this.stopCard;
                Stop stop = (Stop) this.stop;
                l5.a_2 onIconClick = (l5.a_2) this.stopDetails;
                q_2 cardScope = (q_2) first;
                t_2 composer = (t_2) second;
                int changed = (Integer) third;
                m5.j_2.e("$this$Card", cardScope);
                // The body runs only when the composer accepts the changed bits; otherwise
                // composer.Q() skips it.
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    float spacing = 12;
                    s0.m_2 baseModifier = s0.m_2.a;
                    s0.p_2 paddedModifier = androidx.compose.foundation.layout.b_2.h(baseModifier, spacing);
                    s.b_2 topArrangement = s.h_2.c;
                    s.p_2 columnPolicy = s.o_2.a(topArrangement, composer, 0);
                    int keyHash = Long.hashCode(composer.T);
                    u1_2 localMap = composer.l();
                    s0.p_2 columnModifier = s0.a_2.b(composer, paddedModifier);
                    p1.j_2.b_3.getClass();
                    z_2 nodeFactory = p1.i_2.b;
                    // Three layout nodes nest from here: the card column, a row inside it, and a
                    // text column inside the row. They close in reverse order through the
                    // composer.p(true) calls after the location note, after the icon button, and
                    // after the main button.
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    p1.h_2 setMeasurePolicy = p1.i_2.e;
                    g0.b_2.v(composer, columnPolicy, setMeasurePolicy);
                    p1.h_2 setLocalMap = p1.i_2.d;
                    g0.b_2.v(composer, localMap, setLocalMap);
                    p1.h_2 setKeyHash = p1.i_2.f;
                    if (composer.S || !m5.j_2.a(composer.K(), keyHash)) {
                        b.b_2.s(keyHash, composer, keyHash, setKeyHash);
                    }
                    p1.h_2 setModifier = p1.i_2.c;
                    g0.b_2.v(composer, columnModifier, setModifier);
                    o0_2 rowPolicy = n0_2.a(s.h_2.g(spacing), composer, 54);
                    int rowKeyHash = Long.hashCode(composer.T);
                    u1_2 rowLocalMap = composer.l();
                    s0.p_2 rowModifier = s0.a_2.b(composer, baseModifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    g0.b_2.v(composer, rowPolicy, setMeasurePolicy);
                    g0.b_2.v(composer, rowLocalMap, setLocalMap);
                    if (composer.S || !m5.j_2.a(composer.K(), rowKeyHash)) {
                        b.b_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    g0.b_2.v(composer, rowModifier, setModifier);
                    int number = stop.number;
                    String priority = stop.priority;
                    // The badge always uses the "In-Transit" status colour, whatever the stop's
                    // own type or state.
                    UiHelpers.badge(String.valueOf(number), UiHelpers.statusColor("In-Transit"), null, composer, 0);
                    if (!(1.0F > 0.0)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weight 1 with fill true lets the text column take the row width that the
                    // badge and the icon button leave.
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    s.p_2 textColumnPolicy = s.o_2.a(topArrangement, composer, 0);
                    int textKeyHash = Long.hashCode(composer.T);
                    u1_2 textLocalMap = composer.l();
                    s0.p_2 textModifier = s0.a_2.b(composer, weightElement);
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    g0.b_2.v(composer, textColumnPolicy, setMeasurePolicy);
                    g0.b_2.v(composer, textLocalMap, setLocalMap);
                    if (composer.S || !m5.j_2.a(composer.K(), textKeyHash)) {
                        b.b_2.s(textKeyHash, composer, textKeyHash, setKeyHash);
                    }
                    g0.b_2.v(composer, textModifier, setModifier);
                    a3_2.b(stop.name, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d3_2) composer.j(e3.a)).i, composer, 0, 0, 65534);
                    String floor = stop.floor;
                    // Example: floor "3" and apartment "B" give "Piso 3" and "Depto B", joined
                    // with a space into "Piso 3 Depto B". A null floor or apartment contributes
                    // null instead of a label.
                    String floorText = floor != null ? "Piso ".concat(floor) : null;
                    String apartment = stop.apartment;
                    String unitText = z4.l_2.r(z4.k_2.q(new String[]{floorText, apartment != null ? "Depto ".concat(apartment) : null}), " ",
                            null, null, null, 62);
                    String address = stop.address;
                    String notes = stop.notes;
                    // Null notes become "" so that the blank filter below drops them.
                    Iterable parts = y0.e_2.f(new String[]{address, unitText, notes == null ? "" : notes});
                    // drop blank parts before joining the address line
                    ArrayList list = new ArrayList<>();
                    for (Object part : parts) {
                        if (!u5.h_2.h0((String) part)) {
                            list.add(part);
                        }
                    }
                    // Example: parts "A", "B" and "" join to "A · B".
                    a3_2.b(z4.l_2.r(list, " \u00b7 ", null, null, null, 62), null, 0L, 0L, 0L, 0L, 0, false, 2, 0,
                            h2.f(composer).l, composer, 0, 3072, 57342);
                    int packageCount = stop.packageCount;
                    // Only exactly 1 is singular. 0 gives "0 bultos" and 3 gives "3 bultos".
                    // packageInfo is appended as it is.
                    a3_2.b((packageCount == 1 ? "1 bulto" : packageCount + " bultos") + " \u00b7 " + stop.packageInfo, null, 0L, 0L, 0L, 0L, 0, false,
                            0, 0, h2.f(composer).l, composer, 0, 0, 65534);
                    // Each optional line sits in a group opened by V and closed by the p(false)
                    // that follows. Both branches must open exactly one group so that opens and
                    // closes stay paired. The empty branches share the key -1353923660.
                    if (m5.j_2.a(stop.type, "Pickup")) {
                        composer.V(-1339006801);
                        h0_2 pickupStyle = h2.f(composer).l;
                        a3_2.b("Retiro", null, ((x0_2) composer.j(z0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0, pickupStyle, composer, 6, 0,
                                65530);
                    } else {
                        composer.V(-1353923660);
                    }
                    composer.p(false);
                    if (stop.revisit) {
                        composer.V(-1338869502);
                        h0_2 revisitStyle = h2.f(composer).l;
                        a3_2.b("Volviendo a visitar", null, ((x0_2) composer.j(z0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0, revisitStyle,
                                composer, 6, 0, 65530);
                    } else {
                        composer.V(-1353923660);
                    }
                    composer.p(false);
                    // Any priority other than "none" adds a line: "first" shows "Primeras", "last"
                    // shows "Últimas", and any other value shows "Sin prioridad". Here each branch
                    // closes its own group.
                    if (!m5.j_2.a(priority, "none")) {
                        composer.V(-1338676465);
                        m5.j_2.e("p", priority);
                        String priorityText = "Prioridad: "
                                .concat(priority.equals("first") ? "Primeras"
                                : priority.equals("last") ? "\u00daltimas" : "Sin prioridad");
                        h0_2 priorityStyle = h2.f(composer).l;
                        a3_2.b(priorityText, null, ((x0_2) composer.j(z0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0, priorityStyle, composer, 0, 0, 65530);
                        composer.p(false);
                    } else {
                        composer.V(-1353923660);
                        composer.p(false);
                    }
                    // A stop missing either coordinate shows the note that navigation goes to the
                    // address.
                    if (stop.latitude != null && stop.longitude != null) {
                        composer.V(-1353923660);
                    } else {
                        composer.V(-1290101971);
                        a3_2.b("Sin ubicaci\u00f3n en el mapa: se navega a la direcci\u00f3n.", null, 0L, 0L, 0L,
                                0L, 0, false, 0, 0, h2.f(composer).l, composer, 6, 0, 65534);
                    }
                    composer.p(false);
                    // Closes the text column.
                    composer.p(true);
                    // The icon button appears only when onIconClick is non-null.
                    if (onIconClick != null) {
                        composer.V(617927903);
                        h2.d(onIconClick, new VerticalAlignElement(), false, null, DriverScreen.stopIconButtonContent, composer, 196608, 28);
                    } else {
                        composer.V(1960176362);
                    }
                    composer.p(false);
                    // Closes the row, so the button below sits directly in the card column.
                    composer.p(true);
                    h2.b(onButtonClick, androidx.compose.foundation.layout.b_2.l(androidx.compose.foundation.layout.b_2.a, 0.0F,
                            8, 0.0F, 13), false, null, null, null, null, DriverScreen.stopButtonContent, composer, 805306416, 508);
                    // Closes the card column.
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return w_2.a;
            }
            case 1: {
                l5.a_2 onSelect = (l5.a_2) this.stopCard;
                DriverSession session = (DriverSession) this.stopDetails;
                d1 menuExpanded = (d1) this.stop;
                q_2 menuScope = (q_2) first;
                t_2 composer = (t_2) second;
                int changed = (Integer) third;
                m5.j_2.e("$this$DropdownMenu", menuScope);
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    o0.d_2 firstItemText = o0.i_2.d(655626908, new v_2(6, session), composer);
                    // closeMenu is made once and never rebuilt, because menuExpanded is not
                    // compared.
                    Object closeMenu = composer.K();
                    g0.z0_2 empty = g0.n_2.a;
                    if (closeMenu == empty) {
                        closeMenu = new c0.j_2(menuExpanded, 10);
                        composer.f0(closeMenu);
                    }
                    r_2.b(firstItemText, (l5.a_2) closeMenu, null, false, null, null, composer, 196662, 476);
                    o0.d_2 secondItemText = DriverScreen.menuItemText;
                    boolean selectChanged = composer.f(onSelect);
                    Object onItemClick = composer.K();
                    // The second item's action is rebuilt when onSelect changes.
                    if (selectChanged || onItemClick == empty) {
                        onItemClick = new b2_2(2, onSelect, menuExpanded);
                        composer.f0(onItemClick);
                    }
                    r_2.b(secondItemText, (l5.a_2) onItemClick, null, false, null, null, composer, 6, 508);
                } else {
                    composer.Q();
                }
                return w_2.a;
            }
            default: {
                c.h_2 scanLauncher = (c.h_2) this.stopCard;
                g0.a3_2 pairingState = (g0.a3_2) this.stopDetails;
                g0.a3_2 errorState = (d1) this.stop;
                j0_2 padding = (j0_2) first;
                t_2 composer = (t_2) second;
                int changed = (Integer) third;
                m5.j_2.e("padding", padding);
                // If the caller left the padding bits (mask 6) unset, they are set here: 4 when
                // padding changed, 2 when it did not.
                if ((changed & 6) == 0) {
                    changed |= composer.f(padding) ? 4 : 2;
                }
                // Example: an unchanged padding sets 2, and if bit 16 is also set the masked value
                // is 18, so the body may be skipped. A changed padding sets 4, the masked value
                // cannot be 18, and the body runs.
                if (composer.N(changed & 1, (changed & 0x13) != 18)) {
                    // The caller's padding is applied first, and the outermost call adds 24 on top
                    // of it.
                    s0.p_2 contentModifier = androidx.compose.foundation.layout.b_2.h(w6.k_2.N(androidx.compose.foundation.layout.b_2.g(s0.m_2.a,
                            padding).c(androidx.compose.foundation.layout.b_2.b), w6.k_2.G(composer)), 24);
                    s.p_2 columnPolicy = s.o_2.a(s.h_2.g(16), composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    u1_2 localMap = composer.l();
                    s0.p_2 columnModifier = s0.a_2.b(composer, contentModifier);
                    p1.j_2.b_3.getClass();
                    z_2 nodeFactory = p1.i_2.b;
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    g0.b_2.v(composer, columnPolicy, p1.i_2.e);
                    g0.b_2.v(composer, localMap, p1.i_2.d);
                    p1.h_2 setKeyHash = p1.i_2.f;
                    if (composer.S || !m5.j_2.a(composer.K(), keyHash)) {
                        b.b_2.s(keyHash, composer, keyHash, setKeyHash);
                    }
                    g0.b_2.v(composer, columnModifier, p1.i_2.c);
                    String appName = ((Resources) composer.j(k0_2.c)).getString(R.string.app_name);
                    b3_2 localTypography = e3.a;
                    a3_2.b(appName, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d3_2) composer.j(localTypography)).e, composer, 0, 0, 65534);
                    a3_2.b("Te muestra las paradas que faltan de la ruta del transportista y te lleva a cada una.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    a3_2.b("Para empezar, pedile al transportista que abra la ruta en Vectos, toque \u00abTel\u00e9fono del chofer\u00bb en el men\u00fa y genere el c\u00f3digo. Despu\u00e9s escanealo con este tel\u00e9fono.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    PairingState pairing = (PairingState) pairingState.getValue();
                    // A null pairing state shows nothing, but a group still opens so that the
                    // p(false) below stays paired.
                    if (pairing == null) {
                        composer.V(-871974957);
                    } else {
                        composer.V(-871974956);
                        a3_2.b(pairing.message, null, ((x0_2) composer.j(z0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131066);
                    }
                    composer.p(false);
                    String error = (String) errorState.getValue();
                    // The same pairing holds for a null error. A present error uses colour w
                    // instead of a.
                    if (error == null) {
                        composer.V(-871891846);
                    } else {
                        composer.V(-871891845);
                        a3_2.b(error, null, ((x0_2) composer.j(z0_2.a)).w, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131066);
                    }
                    composer.p(false);
                    boolean launcherChanged = composer.h(scanLauncher);
                    Object onScanClick = composer.K();
                    // The scan action is rebuilt when scanLauncher changes.
                    if (launcherChanged || onScanClick == g0.n_2.a) {
                        onScanClick = new LauncherAction(scanLauncher, 1);
                        composer.f0(onScanClick);
                    }
                    h2.b((l5.a_2) onScanClick, null, false, null, null, null, null, DriverScreen.scanButtonContent, composer, 805306368, 510);
                    a3_2.b("El c\u00f3digo sirve solo para hoy. Este tel\u00e9fono no guarda nada de la ruta cuando termina.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d3_2) composer.j(localTypography)).l, composer, 6, 0, 65534);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return w_2.a;
            }
        }
    }

    /**
     * This constructor always selects case 0. Its parameter order (stopCard, stop, stopDetails)
     * differs from the general constructor's (stopCard, stopDetails, stop).
     */
    public StopInfoContent(l5.a_2 stopCard, Stop stop, l5.a_2 stopDetails) {
        this.caseIndex = 0;
        this.stopCard = stopCard;
        this.stop = stop;
        this.stopDetails = stopDetails;
    }
}
