package app.bluetooth;

import java.util.List;

import k6.p0_2;
import k6.z0_2;

/**
 * Serializer for RouteSnapshot. Element indices 0 to 8 follow the descriptor order, and encode,
 * decode and c() must all keep that same order.
 */
public final class RouteSnapshotSerializer implements k6.w_2 {
    public static final RouteSnapshotSerializer INSTANCE;
    private static final i6.e_2 descriptor;

    static {
        RouteSnapshotSerializer routeSnapshotSerializer = new RouteSnapshotSerializer();
        INSTANCE = routeSnapshotSerializer;
        // Nine elements. Those added with true (closed, trip, outdated) are optional, and they
        // match the bits RouteSnapshot fills with defaults.
        p0_2 serialDescriptor = new p0_2("site.zallarix.shared.link.RouteSnapshot", routeSnapshotSerializer, 9);
        serialDescriptor.l("version", false);
        serialDescriptor.l("route_id", false);
        serialDescriptor.l("code", false);
        serialDescriptor.l("name", false);
        serialDescriptor.l("closed", true);
        serialDescriptor.l("stops", false);
        serialDescriptor.l("trip", true);
        serialDescriptor.l("outdated", true);
        serialDescriptor.l("generated_at", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final g6.a_2[] c() {
        // Entries must line up with the descriptor indices. Trip and outdated are wrapped to allow
        // null, and stops reuses the lazy serializer from RouteSnapshot.childSerializers[5].
        return new g6.a_2[]{k6.i0_2.a, z0_2.a, z0_2.a, z0_2.a, k6.f_2.a, (g6.a_2) RouteSnapshot.childSerializers[5].getValue(), o5.a_2.v(SnapshotTripSerializer.INSTANCE), o5.a_2.v(OutdatedInfoSerializer.INSTANCE), z0_2.a};
    }

    @Override
    public final i6.e_2 d() {
        return descriptor;
    }

    @Override
    public final void a(m6.q_2 encoder, Object obj) {
        RouteSnapshot value = (RouteSnapshot) obj;
        m5.j_2.e("value", value);
        i6.e_2 serialDesc = descriptor;
        m6.q_2 composite = encoder.a(serialDesc);
        y4.f_2[] childSerializers = RouteSnapshot.childSerializers;
        composite.n(serialDesc, 0, value.version);
        composite.u(serialDesc, 1, value.routeId);
        composite.u(serialDesc, 2, value.code);
        composite.u(serialDesc, 3, value.name);
        // Optional fields are written only when they differ from their default, unless composite.w
        // asks for defaults to be encoded. A field left out decodes back to its default.
        if (composite.w(serialDesc) || value.closed) {
            composite.c(serialDesc, 4, value.closed);
        }
        composite.q(serialDesc, 5, (g6.a_2) childSerializers[5].getValue(), value.stops);
        if (composite.w(serialDesc) || value.trip != null) {
            composite.p(serialDesc, 6, SnapshotTripSerializer.INSTANCE, value.trip);
        }
        if (composite.w(serialDesc) || value.outdated != null) {
            composite.p(serialDesc, 7, OutdatedInfoSerializer.INSTANCE, value.outdated);
        }
        composite.u(serialDesc, 8, value.generatedAt);
        composite.v(serialDesc);
    }

    @Override
    public final Object b(j6.b_2 decoder) {
        i6.e_2 serialDesc = descriptor;
        j6.a_2 composite = decoder.x(serialDesc);
        y4.f_2[] childSerializers = RouteSnapshot.childSerializers;
        List list = null;
        int seen = 0;
        long version = 0;
        SnapshotTrip snapshotTrip = null;
        OutdatedInfo outdated = null;
        String routeId = null;
        String code = null;
        String name = null;
        String generatedAt = null;
        boolean closed = false;
        boolean reading = true;
        while (reading) {
            // An index of -1 ends the object. Each field read sets bit 1 << index in seen, and an
            // unknown index throws.
            int index = composite.l(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    version = composite.i(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    routeId = composite.c(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    code = composite.c(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    name = composite.c(serialDesc, 3);
                    seen |= 8;
                    break;
                case 4:
                    closed = composite.j(serialDesc, 4);
                    seen |= 16;
                    break;
                case 5:
                    // The previously read list is passed in as the prior value if stops appears
                    // again.
                    list = (List) composite.b(serialDesc, 5, (g6.a_2) childSerializers[5].getValue(), list);
                    seen |= 32;
                    break;
                case 6:
                    snapshotTrip = (SnapshotTrip) composite.z(serialDesc, 6, SnapshotTripSerializer.INSTANCE, snapshotTrip);
                    seen |= 64;
                    break;
                case 7:
                    outdated = (OutdatedInfo) composite.z(serialDesc, 7, OutdatedInfoSerializer.INSTANCE, outdated);
                    seen |= 128;
                    break;
                case 8:
                    generatedAt = composite.c(serialDesc, 8);
                    seen |= 256;
                    break;
                default:
                    throw new g6.e_2(index);
            }
        }
        composite.q(serialDesc);
        // The constructor checks seen and rejects the result if any required field was never read.
        return new RouteSnapshot(seen, version, routeId, code, name, closed, list, snapshotTrip, outdated, generatedAt);
    }
}
