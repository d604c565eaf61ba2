/*
 * Reads and writes RouteSnapshot through kotlinx.serialization. The descriptor lists nine elements
 * with their serial names and marks which ones are optional. serialize writes the fields in index
 * order and leaves out optional fields that hold their defaults. deserialize collects fields in
 * whatever order the decoder reports them, records each one in a bit mask and hands both to the
 * RouteSnapshot constructor, which checks that every required field arrived.
 */
package app.bluetooth;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for RouteSnapshot. Element indices 0 to 8 follow the descriptor order, and encode,
 * decode and childSerializers() must all keep that same order.
 */
public final class RouteSnapshotSerializer implements GeneratedSerializer {
    /**
     * One shared instance, also returned by RouteSnapshotCompanion.serializer().
     */
    public static final RouteSnapshotSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        RouteSnapshotSerializer routeSnapshotSerializer = new RouteSnapshotSerializer();
        INSTANCE = routeSnapshotSerializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("site.zallarix.shared.link.RouteSnapshot", routeSnapshotSerializer, 9);
        // JSON keys are the names given here, such as route_id and generated_at, not the Java
        // field names.
        serialDescriptor.addElement("version", false);
        serialDescriptor.addElement("route_id", false);
        serialDescriptor.addElement("code", false);
        serialDescriptor.addElement("name", false);
        // Only closed, trip and outdated are marked optional, which matches the bits left out of
        // the constructor's 303 mask.
        serialDescriptor.addElement("closed", true);
        serialDescriptor.addElement("stops", false);
        serialDescriptor.addElement("trip", true);
        serialDescriptor.addElement("outdated", true);
        serialDescriptor.addElement("generated_at", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The stops serializer comes from the lazy slot on RouteSnapshot, so all three methods
        // share one instance; trip and outdated are wrapped as nullable.
        return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, (KSerializer) RouteSnapshot.childSerializers[5].getValue(), BuiltinSerializersKt.getNullable(SnapshotTripSerializer.INSTANCE), BuiltinSerializersKt.getNullable(OutdatedInfoSerializer.INSTANCE), StringSerializer.INSTANCE};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        RouteSnapshot value = (RouteSnapshot) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = descriptor;
        // Every encode between this and endStructure must use the same descriptor.
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        Lazy[] childSerializers = RouteSnapshot.childSerializers;
        composite.encodeLongElement(serialDesc, 0, value.version);
        composite.encodeStringElement(serialDesc, 1, value.routeId);
        composite.encodeStringElement(serialDesc, 2, value.code);
        composite.encodeStringElement(serialDesc, 3, value.name);
        // Optional fields are written only when they differ from their default, unless
        // shouldEncodeElementDefault asks for defaults to be encoded. A field left out decodes
        // back to its default.
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.closed) {
            composite.encodeBooleanElement(serialDesc, 4, value.closed);
        }
        // Stops is required, so it is always written, even when the list is empty.
        composite.encodeSerializableElement(serialDesc, 5, (KSerializer) childSerializers[5].getValue(), value.stops);
        if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.trip != null) {
            // The nullable form is needed because, when defaults are encoded, a null trip is
            // written as null.
            composite.encodeNullableSerializableElement(serialDesc, 6, SnapshotTripSerializer.INSTANCE, value.trip);
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.outdated != null) {
            composite.encodeNullableSerializableElement(serialDesc, 7, OutdatedInfoSerializer.INSTANCE, value.outdated);
        }
        composite.encodeStringElement(serialDesc, 8, value.generatedAt);
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = RouteSnapshot.childSerializers;
        // These locals hold the defaults until the matching element is read; a field that never
        // appears keeps its default.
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
            // The decoder reports elements in stream order rather than 0 to 8, and the loop runs
            // until it returns DECODE_DONE.
            int index = composite.decodeElementIndex(serialDesc);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = false;
                    break;
                case 0:
                    version = composite.decodeLongElement(serialDesc, 0);
                    // Each index i sets bit 1 shl i; a payload with exactly the six required
                    // fields ends with seen equal to 303.
                    seen |= 1;
                    break;
                case 1:
                    routeId = composite.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    code = composite.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    name = composite.decodeStringElement(serialDesc, 3);
                    seen |= 8;
                    break;
                case 4:
                    closed = composite.decodeBooleanElement(serialDesc, 4);
                    seen |= 16;
                    break;
                case 5:
                    list = (List) composite.decodeSerializableElement(serialDesc, 5, (KSerializer) childSerializers[5].getValue(), list);
                    seen |= 32;
                    break;
                case 6:
                    snapshotTrip = (SnapshotTrip) composite.decodeNullableSerializableElement(serialDesc, 6, SnapshotTripSerializer.INSTANCE, snapshotTrip);
                    seen |= 64;
                    break;
                case 7:
                    outdated = (OutdatedInfo) composite.decodeNullableSerializableElement(serialDesc, 7, OutdatedInfoSerializer.INSTANCE, outdated);
                    seen |= 128;
                    break;
                case 8:
                    generatedAt = composite.decodeStringElement(serialDesc, 8);
                    seen |= 256;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(serialDesc);
        // If the payload had no stops key, bit 32 is never set, seen & 303 is not 303, and the
        // constructor throws a missing-field exception.
        return new RouteSnapshot(seen, version, routeId, code, name, closed, list, snapshotTrip, outdated, generatedAt);
    }
}
