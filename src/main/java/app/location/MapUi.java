package app.location;

import d0.a3_2;
import d0.d3_2;
import d0.e3;
import d0.w1_2;
import d0.x0_2;
import d0.z0_2;

import g0.a2_2;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public abstract class MapUi {

    public static final void showLabel(String text, long color, s0.p_2 modifier, g0.t_2 composer, int changed) {
        m5.j_2.e("text", text);
        composer.W(-1115308192);
        int dirty = changed | (composer.f(text) ? 4 : 2) | (composer.e(color) ? 32 : 16) | 0x180;
        s0.p_2 usedModifier;
        // When N reports the body can be skipped, Q runs instead and the incoming modifier is kept
        // for the stored callback.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            long textColor = z0.m_2.c;
            z1.h0_2 textStyle = ((d3_2) composer.j(e3.a)).n;
            x.d_2 shape = x.e_2.a(12);
            s0.m_2 baseModifier = s0.m_2.a;
            a3_2.b(text, androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.a(baseModifier, color, shape), 10, 4), textColor,
                    0L, 0L, 0L, 0, false, 0, 0, textStyle, composer, dirty & 0xe | 0x180, 0, 65528);
            usedModifier = baseModifier;
        } else {
            composer.Q();
            usedModifier = modifier;
        }
        a2_2 scope = composer.r();
        if (scope != null) {
            scope.d = new LabelContent(text, color, usedModifier, changed);
        }
    }

    public static final x0_2 pinTextStyle = z0_2.e(StatusColors.colorAccent, z0.m_2.c, z0.x_2.c(4282216368L), StatusColors.colorNotVisited, -4194340);
    /**
     * 24-hour hours and minutes, with no date.
     */
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

    public static final void showPanel(o0.d_2 content, g0.t_2 composer, int changed) {
        composer.W(1552254221);
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            w1_2.a(pinTextStyle, null, null, content, composer, 3078);
        } else {
            composer.Q();
        }
        a2_2 scope = composer.r();
        if (scope != null) {
            scope.d = new MapOverlayContent(content, changed, 0);
        }
    }

    public static final String formatInstantTime(String instant) {
        Object result;
        m5.j_2.e("instant", instant);
        try {
            // Expects an ISO-8601 instant, shown in the device's default time zone.
            result = Instant.parse(instant).atZone(ZoneId.systemDefault()).format(timeFormat);
        } catch (Throwable error) {
            result = y4.a_2.b(error);
        }
        // A caught error is wrapped by y4.a_2.b, and a y4.j_2 result becomes an empty string
        // rather than an exception.
        return (String) (result instanceof y4.j_2 ? "" : result);
    }

    public static final long colorForStatus(String status) {
        // Matching is exact and case-sensitive, and unknown values get colorDefault. A null status
        // throws NullPointerException.
        switch (status) {
            case "Paused":
                return StatusColors.colorPaused;
            case "In-Transit":
                return StatusColors.colorInTransit;
            case "Not-Visited":
                return StatusColors.colorNotVisited;
            case "Visited":
                return StatusColors.colorVisited;
            default:
                return StatusColors.colorDefault;
        }
    }
}
