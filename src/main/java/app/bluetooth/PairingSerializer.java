/*
 * Converts Pairing to and from kotlinx.serialization formats under one-letter element names: v for
 * the version, l, k, r, c and t for the five strings, and e for the expiry. serialize writes the
 * elements in descriptor order and leaves out the version when it is 1 and the format skips
 * defaults. deserialize reads elements in whatever order the decoder gives them, sets one bit per
 * element seen, and hands that mask to the Pairing constructor, which enforces the required
 * fields. childSerializers lists each element's serializer under the same index.
 */
package app.bluetooth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PairingSerializer implements GeneratedSerializer {
    /**
     * Single instance, also returned by PairingCompanion. It is created before the static
     * descriptor that refers to it.
     */
    public static final PairingSerializer INSTANCE = new PairingSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element indexes 0 to 6 fixed here must match those used in serialize, deserialize
        // and childSerializers.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("site.zallarix.shared.link.Pairing", INSTANCE, 7);
        // Only v is marked optional; the other six elements are required.
        generated.addElement("v", true);
        generated.addElement("l", false);
        generated.addElement("k", false);
        generated.addElement("r", false);
        generated.addElement("c", false);
        generated.addElement("t", false);
        generated.addElement("e", false);
        descriptor = generated;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Pairing pairing = (Pairing) value;
        int version = pairing.version;
        SerialDescriptor descriptor = PairingSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // The version is omitted when it still has its default value of 1
        if (!output.shouldEncodeElementDefault(descriptor, 0)) {
            if (version != 1) {
                output.encodeIntElement(descriptor, 0, version);
            }
        } else {
            // A format that encodes defaults always gets the version, even when it is 1.
            output.encodeIntElement(descriptor, 0, version);
        }

        output.encodeStringElement(descriptor, 1, pairing.linkId);
        output.encodeStringElement(descriptor, 2, pairing.secret);
        output.encodeStringElement(descriptor, 3, pairing.routeId);
        output.encodeStringElement(descriptor, 4, pairing.routeCode);
        output.encodeStringElement(descriptor, 5, pairing.mapToken);
        output.encodeLongElement(descriptor, 6, pairing.expiresAt);
        output.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = PairingSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Holds the value 1<<index for each decoded element; for example, reading l and e sets 2
        // and 64, giving 66.
        int seen = 0;
        // Placeholder only; the constructor substitutes 1 when bit 1 is not set.
        int version = 0;
        String linkId = null;
        String secret = null;
        String routeId = null;
        String routeCode = null;
        String mapToken = null;
        long expiresAt = 0L;
        boolean reading = true;
        while (reading) {
            // A repeated element overwrites the earlier value and sets the same bit again.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = false;
                    continue;
                case 0:
                    version = input.decodeIntElement(descriptor, 0);
                    seen |= 1;
                    continue;
                case 1:
                    linkId = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                    continue;
                case 2:
                    secret = input.decodeStringElement(descriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    routeId = input.decodeStringElement(descriptor, 3);
                    seen |= 8;
                    continue;
                case 4:
                    routeCode = input.decodeStringElement(descriptor, 4);
                    seen |= 16;
                    continue;
                case 5:
                    mapToken = input.decodeStringElement(descriptor, 5);
                    seen |= 32;
                    continue;
                case 6:
                    expiresAt = input.decodeLongElement(descriptor, 6);
                    seen |= 64;
                    continue;
                default:
                    // Any index outside 0 to 6 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // A missing required element makes the constructor throw, so a partial Pairing is never
        // returned.
        return new Pairing(seen, version, linkId, secret, routeId, routeCode, mapToken, expiresAt);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The index order matches the descriptor: an int, five strings, then a long.
        KSerializer[] childSerializers = new KSerializer[7];
        childSerializers[0] = IntSerializer.INSTANCE;
        StringSerializer string = StringSerializer.INSTANCE;
        childSerializers[1] = string;
        childSerializers[2] = string;
        childSerializers[3] = string;
        childSerializers[4] = string;
        childSerializers[5] = string;
        childSerializers[6] = LongSerializer.INSTANCE;
        return childSerializers;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Pairing has no type parameters, so the default implementation is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
