/*
 * Converts SnapshotTrip to and from kotlinx.serialization formats as a ten-element structure. Both
 * directions use the static descriptor for element indexes and take the list serializers for
 * leg_ends and done_legs from SnapshotTrip's lazy childSerializers array. serialize always writes
 * the six non-optional elements and skips empty lists and null depot coordinates unless the
 * encoder asks for defaults; deserialize gathers elements in any order into locals plus a seen bit
 * mask and hands both to SnapshotTrip's constructor.
 */
package app.bluetooth;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/* Serializer for SnapshotTrip */
public final class SnapshotTripSerializer implements GeneratedSerializer {
  public final static SnapshotTripSerializer INSTANCE = new SnapshotTripSerializer();

  private static final SerialDescriptor descriptor;

  static {
    // Ten elements in index order, with leg_ends, done_legs, depot_latitude and depot_longitude
    // flagged optional and the other six not; INSTANCE is declared above, so it is already set
    // when passed here.
    PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("site.zallarix.shared.link.SnapshotTrip", INSTANCE, 10);
    serialDesc.addElement("revision", false);
    serialDesc.addElement("source", false);
    serialDesc.addElement("distance_m", false);
    serialDesc.addElement("duration_s", false);
    serialDesc.addElement("geometry", false);
    serialDesc.addElement("leg_ends", true);
    serialDesc.addElement("done_legs", true);
    serialDesc.addElement("depot_latitude", true);
    serialDesc.addElement("depot_longitude", true);
    serialDesc.addElement("computed_at", false);
    descriptor = serialDesc;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    // A value that is not a SnapshotTrip fails the cast with ClassCastException before the null
    // check.
    SnapshotTrip obj = (SnapshotTrip)value;
    Intrinsics.checkNotNullParameter(obj, "value");
    SerialDescriptor desc = descriptor;
    CompositeEncoder output = encoder.beginStructure(desc);
    // Entries 5 and 6 of SnapshotTrip.childSerializers supply the serializers for leg_ends and
    // done_legs in serialize, deserialize and childSerializers.
    Lazy[] childSerializers = SnapshotTrip.childSerializers;
    String revision0 = obj.revision;
    Double depotLongitude0 = obj.depotLongitude;
    Double depotLatitude0 = obj.depotLatitude;
    List doneLegs0 = obj.doneLegs;
    List legEnds0 = obj.legEnds;
    output.encodeStringElement(desc, 0, revision0);
    output.encodeStringElement(desc, 1, obj.source);
    double distanceM0 = obj.distanceM;
    // Distance and duration are always written, zero included, since they are not optional.
    output.encodeDoubleElement(desc, 2, distanceM0);
    double durationS0 = obj.durationS;
    output.encodeDoubleElement(desc, 3, durationS0);
    output.encodeStringElement(desc, 4, obj.geometry);
    // optional elements are written only when asked to or when they differ from their defaults
    if (output.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(legEnds0, CollectionsKt.emptyList())) {
      output.encodeSerializableElement(desc, 5, (KSerializer) childSerializers[5].getValue(), legEnds0);
    }
    // The comparison uses list equality, so any empty list, whatever its implementation, counts as
    // the default and is left out.
    if (output.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(doneLegs0, CollectionsKt.emptyList())) {
      output.encodeSerializableElement(desc, 6, (KSerializer) childSerializers[6].getValue(), doneLegs0);
    }
    // Each depot coordinate is written only when set or when defaults are forced, independently of
    // the other, so a trip may carry one without the other.
    if (output.shouldEncodeElementDefault(desc, 7) || depotLatitude0 != null) {
      output.encodeNullableSerializableElement(desc, 7, DoubleSerializer.INSTANCE, depotLatitude0);
    }
    if (output.shouldEncodeElementDefault(desc, 8) || depotLongitude0 != null) {
      output.encodeNullableSerializableElement(desc, 8, DoubleSerializer.INSTANCE, depotLongitude0);
    }
    output.encodeStringElement(desc, 9, obj.computedAt);
    output.endStructure(desc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor desc = descriptor;
    CompositeDecoder input = decoder.beginStructure(desc);
    Lazy[] childSerializers = SnapshotTrip.childSerializers;
    // Absent lists stay null here, not empty; the seen bits tell SnapshotTrip's constructor which
    // elements were actually read.
    List legEnds0 = null;
    Double depotLongitude0 = null;
    String revision0 = null;
    String source0 = null;
    String geometry0 = null;
    String computedAt0 = null;
    double distanceM0 = 0;
    double durationS0 = 0;
    int seen = 0;
    List doneLegs0 = null;
    Double depotLatitude0 = null;
    boolean read = true;
    while (read) {
      // The loop takes elements in whatever order the decoder reports until DECODE_DONE.
      int next = input.decodeElementIndex(desc);
      switch (next) {
        case CompositeDecoder.DECODE_DONE:
          read = false;
          break;
        case 0:
          revision0 = input.decodeStringElement(desc, 0);
          // Each case sets bit 1 << index, so the six non-optional elements together give 1 + 2 +
          // 4 + 8 + 16 + 512 = 543 and computed_at alone sets 512.
          seen = seen | 1;
          break;
        case 1:
          source0 = input.decodeStringElement(desc, 1);
          seen = seen | 2;
          break;
        case 2:
          distanceM0 = input.decodeDoubleElement(desc, 2);
          seen = seen | 4;
          break;
        case 3:
          durationS0 = input.decodeDoubleElement(desc, 3);
          seen = seen | 8;
          break;
        case 4:
          geometry0 = input.decodeStringElement(desc, 4);
          seen = seen | 16;
          break;
        case 5:
          // The list serializer is taken from the lazy array on each use, and the earlier list is
          // passed in case the element repeats.
          legEnds0 = (List)input.decodeSerializableElement(desc, 5, (KSerializer) childSerializers[5].getValue(), legEnds0);
          seen = seen | 32;
          break;
        case 6:
          doneLegs0 = (List)input.decodeSerializableElement(desc, 6, (KSerializer) childSerializers[6].getValue(), doneLegs0);
          seen = seen | 64;
          break;
        case 7:
          // A depot coordinate decoded as an explicit null still sets its bit, unlike one that is
          // absent.
          depotLatitude0 = (Double)input.decodeNullableSerializableElement(desc, 7, DoubleSerializer.INSTANCE, depotLatitude0);
          seen = seen | 128;
          break;
        case 8:
          depotLongitude0 = (Double)input.decodeNullableSerializableElement(desc, 8, DoubleSerializer.INSTANCE, depotLongitude0);
          seen = seen | 256;
          break;
        case 9:
          computedAt0 = input.decodeStringElement(desc, 9);
          seen = seen | 512;
          break;
        default:
          // An index outside 0..9 aborts decoding with UnknownFieldException.
          throw new UnknownFieldException(next);
      }
    }
    // endStructure closes the structure after DECODE_DONE and before the object is built.
    input.endStructure(desc);
    return new SnapshotTrip(seen, revision0, source0, distanceM0, durationS0, geometry0, legEnds0, doneLegs0, depotLatitude0, depotLongitude0, computedAt0);
  }

  @Override
  public final KSerializer[] childSerializers() {
    // Indexes match the descriptor; entries 5 and 6 come from the same lazy array used by
    // serialize and deserialize, and only the depot coordinates are nullable.
    Lazy[] childSerializers = SnapshotTrip.childSerializers;
    StringSerializer stringSerializer = StringSerializer.INSTANCE;
    DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
    return new KSerializer[] {stringSerializer, stringSerializer, doubleSerializer, doubleSerializer, stringSerializer, (KSerializer) childSerializers[5].getValue(), (KSerializer) childSerializers[6].getValue(), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), stringSerializer};
  }

  @Override
  public final KSerializer[] typeParametersSerializers() {
    // SnapshotTrip has no type parameters, so the library default applies.
    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    // The same descriptor instance serves serialize, deserialize and the library.
    return descriptor;
  }
}
