package app.bluetooth;

import k6.p0_2;
import k6.z0_2;

/**
 * Serializes Pairing with one-letter keys, using field indices 0 to 6 in declaration order. Only
 * "v" is marked optional.
 */
public final class PairingSerializer implements k6.w_2 {
    public static final PairingSerializer INSTANCE = new PairingSerializer();
    private static final i6.e_2 descriptor;

    static {
        p0_2 generated = new p0_2("site.zallarix.shared.link.Pairing", INSTANCE, 7);
        generated.l("v", true);
        generated.l("l", false);
        generated.l("k", false);
        generated.l("r", false);
        generated.l("c", false);
        generated.l("t", false);
        generated.l("e", false);
        descriptor = generated;
    }

    @Override
    public final void a(m6.q_2 encoder, Object value) {
        Pairing pairing = (Pairing) value;
        int version = pairing.version;
        i6.e_2 descriptor = PairingSerializer.descriptor;
        m6.q_2 output = encoder.a(descriptor);
        // The version is omitted when it still has its default value of 1
        if (!output.w(descriptor)) {
            if (version != 1) {
                output.l(0, version, descriptor);
            }
        } else {
            output.l(0, version, descriptor);
        }

        output.u(descriptor, 1, pairing.linkId);
        output.u(descriptor, 2, pairing.secret);
        output.u(descriptor, 3, pairing.routeId);
        output.u(descriptor, 4, pairing.routeCode);
        output.u(descriptor, 5, pairing.mapToken);
        output.n(descriptor, 6, pairing.expiresAt);
        output.v(descriptor);
    }

    /**
     * Bit i of seen is set when field i is read, and index -1 ends the loop. All seven fields give
     * 127, and all but the version give 126. An unknown index throws.
     */
    @Override
    public final Object b(j6.b_2 decoder) {
        i6.e_2 descriptor = PairingSerializer.descriptor;
        j6.a_2 input = decoder.x(descriptor);
        int seen = 0;
        int version = 0;
        String linkId = null;
        String secret = null;
        String routeId = null;
        String routeCode = null;
        String mapToken = null;
        long expiresAt = 0L;
        boolean reading = true;
        while (reading) {
            int index = input.l(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    version = input.u(descriptor, 0);
                    seen |= 1;
                    continue;
                case 1:
                    linkId = input.c(descriptor, 1);
                    seen |= 2;
                    continue;
                case 2:
                    secret = input.c(descriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    routeId = input.c(descriptor, 3);
                    seen |= 8;
                    continue;
                case 4:
                    routeCode = input.c(descriptor, 4);
                    seen |= 16;
                    continue;
                case 5:
                    mapToken = input.c(descriptor, 5);
                    seen |= 32;
                    continue;
                case 6:
                    expiresAt = input.i(descriptor, 6);
                    seen |= 64;
                    continue;
                default:
                    throw new g6.e_2(index);
            }
        }
        input.q(descriptor);
        return new Pairing(seen, version, linkId, secret, routeId, routeCode, mapToken, expiresAt);
    }

    /**
     * The order must match the field indices: an int, five strings, then a long.
     */
    @Override
    public final g6.a_2[] c() {
        g6.a_2[] childSerializers = new g6.a_2[7];
        childSerializers[0] = k6.c0_2.a;
        z0_2 v1 = z0_2.a;
        childSerializers[1] = v1;
        childSerializers[2] = v1;
        childSerializers[3] = v1;
        childSerializers[4] = v1;
        childSerializers[5] = v1;
        childSerializers[6] = k6.i0_2.a;
        return childSerializers;
    }

    @Override
    public final i6.e_2 d() {
        return descriptor;
    }
}
