/*
 * Converts SnapshotStop to and from any kotlinx.serialization format as a fourteen-element
 * structure described once in a static descriptor. serialize writes the seven required elements
 * unconditionally and the seven optional ones only when the encoder asks for defaults or the value
 * differs from its default. deserialize accepts elements in whatever order the decoder reports
 * them, records each in a seen bit mask, and leaves the required-field check and the defaults to
 * SnapshotStop's constructor. childSerializers and getDescriptor expose the same element layout to
 * the library.
 */
package app.bluetooth;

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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/* Serializer for SnapshotStop */
public final class SnapshotStopSerializer implements GeneratedSerializer {
  /**
   * INSTANCE is declared before the static block, so it is already set when passed to the
   * descriptor constructor; moving it below would hand the descriptor null.
   */
  public final static SnapshotStopSerializer INSTANCE = new SnapshotStopSerializer();

  private static final SerialDescriptor descriptor;

  static {
    // Element names, their order and the count of 14 define the wire format. Position in this list
    // is the index used by serialize, deserialize, childSerializers and the seen bits. The fields
    // flagged true are the ones SnapshotStop fills with a default when they are absent.
    PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("site.zallarix.shared.link.SnapshotStop", INSTANCE, 14);
    serialDesc.addElement("id", false);
    serialDesc.addElement("number", false);
    serialDesc.addElement("latitude", true);
    serialDesc.addElement("longitude", true);
    serialDesc.addElement("line", false);
    serialDesc.addElement("locality", false);
    serialDesc.addElement("floor", true);
    serialDesc.addElement("unit", true);
    serialDesc.addElement("reference", true);
    serialDesc.addElement("operation", false);
    serialDesc.addElement("parcels", false);
    serialDesc.addElement("customer", false);
    serialDesc.addElement("retrying", true);
    serialDesc.addElement("priority", true);
    descriptor = serialDesc;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    // The cast happens before the null check, so a value of another type fails with
    // ClassCastException.
    SnapshotStop obj = (SnapshotStop)value;
    Intrinsics.checkNotNullParameter(obj, "value");
    SerialDescriptor desc = descriptor;
    // Every element write must fall between beginStructure and endStructure on this same
    // descriptor.
    CompositeEncoder output = encoder.beginStructure(desc);
    String id0 = obj.id;
    String priority0 = obj.priority;
    boolean retrying0 = obj.retrying;
    String reference0 = obj.reference;
    String unit0 = obj.unit;
    String floor0 = obj.floor;
    Double longitude0 = obj.longitude;
    Double latitude0 = obj.latitude;
    // The index passed to each encode call must match the descriptor position, e.g. 0 for id and
    // 13 for priority.
    output.encodeStringElement(desc, 0, id0);
    output.encodeIntElement(desc, 1, obj.number);
    // optional elements are written only when asked to or when they differ from their defaults
    if (output.shouldEncodeElementDefault(desc, 2) || latitude0 != null) {
      output.encodeNullableSerializableElement(desc, 2, DoubleSerializer.INSTANCE, latitude0);
    }
    if (output.shouldEncodeElementDefault(desc, 3) || longitude0 != null) {
      output.encodeNullableSerializableElement(desc, 3, DoubleSerializer.INSTANCE, longitude0);
    }
    output.encodeStringElement(desc, 4, obj.line);
    output.encodeStringElement(desc, 5, obj.locality);
    if (output.shouldEncodeElementDefault(desc, 6) || floor0 != null) {
      output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, floor0);
    }
    if (output.shouldEncodeElementDefault(desc, 7) || unit0 != null) {
      output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, unit0);
    }
    if (output.shouldEncodeElementDefault(desc, 8) || reference0 != null) {
      output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, reference0);
    }
    output.encodeStringElement(desc, 9, obj.operation);
    output.encodeIntElement(desc, 10, obj.parcels);
    output.encodeStringElement(desc, 11, obj.customer);
    // retrying is written only when true unless defaults are forced, and priority only when it is
    // not "none"; SnapshotStop restores false and "none" when the bits are absent, so the omission
    // loses nothing.
    if (output.shouldEncodeElementDefault(desc, 12) || retrying0) {
      output.encodeBooleanElement(desc, 12, retrying0);
    }
    if (output.shouldEncodeElementDefault(desc, 13) || !Intrinsics.areEqual(priority0, "none")) {
      output.encodeStringElement(desc, 13, priority0);
    }
    output.endStructure(desc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor desc = descriptor;
    CompositeDecoder input = decoder.beginStructure(desc);
    // Locals stay null, 0 or false when their element never appears; the seen mask, not these
    // values, tells the constructor what was present.
    String id0 = null;
    Double latitude0 = null;
    Double longitude0 = null;
    String line0 = null;
    String locality0 = null;
    String floor0 = null;
    String unit0 = null;
    String reference0 = null;
    String operation0 = null;
    String customer0 = null;
    int parcels0 = 0;
    int number0 = 0;
    int seen = 0;
    boolean retrying0 = false;
    String priority0 = null;
    boolean read = true;
    while (read) {
      // Formats may report elements in any order and may skip absent ones; the loop ends only at
      // DECODE_DONE.
      int next = input.decodeElementIndex(desc);
      switch (next) {
        case CompositeDecoder.DECODE_DONE:
          read = false;
          break;
        case 0:
          id0 = input.decodeStringElement(desc, 0);
          // Each case sets bit 1 << index, so operation at index 9 sets 512 and priority at index
          // 13 sets 8192.
          seen = seen | 1;
          break;
        case 1:
          number0 = input.decodeIntElement(desc, 1);
          seen = seen | 2;
          break;
        case 2:
          // The previous value is passed in so a repeated element is handed what was decoded
          // earlier; for plain string and int elements a repeat simply overwrites.
          latitude0 = (Double)input.decodeNullableSerializableElement(desc, 2, DoubleSerializer.INSTANCE, latitude0);
          seen = seen | 4;
          break;
        case 3:
          longitude0 = (Double)input.decodeNullableSerializableElement(desc, 3, DoubleSerializer.INSTANCE, longitude0);
          seen = seen | 8;
          break;
        case 4:
          line0 = input.decodeStringElement(desc, 4);
          seen = seen | 16;
          break;
        case 5:
          locality0 = input.decodeStringElement(desc, 5);
          seen = seen | 32;
          break;
        case 6:
          floor0 = (String)input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, floor0);
          seen = seen | 64;
          break;
        case 7:
          unit0 = (String)input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, unit0);
          seen = seen | 128;
          break;
        case 8:
          reference0 = (String)input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, reference0);
          seen = seen | 256;
          break;
        case 9:
          operation0 = input.decodeStringElement(desc, 9);
          seen = seen | 512;
          break;
        case 10:
          parcels0 = input.decodeIntElement(desc, 10);
          seen = seen | 1024;
          break;
        case 11:
          customer0 = input.decodeStringElement(desc, 11);
          seen = seen | 2048;
          break;
        case 12:
          retrying0 = input.decodeBooleanElement(desc, 12);
          seen = seen | 4096;
          break;
        case 13:
          priority0 = input.decodeStringElement(desc, 13);
          seen = seen | 8192;
          break;
        default:
          // An index outside 0..13 aborts decoding with UnknownFieldException.
          throw new UnknownFieldException(next);
      }
    }
    // endStructure runs once the loop is done and before the object is built, so a missing
    // required field is reported only after the whole structure has been consumed.
    input.endStructure(desc);
    // The constructor checks seen against the required mask and applies defaults, so this call can
    // throw for incomplete input.
    return new SnapshotStop(seen, id0, number0, latitude0, longitude0, line0, locality0, floor0, unit0, reference0, operation0, parcels0, customer0, retrying0, priority0);
  }

  @Override
  public final KSerializer[] childSerializers() {
    // The array is indexed like the descriptor; the nullable elements 2, 3, 6, 7 and 8 get
    // nullable wrappers, while retrying and priority use plain serializers because they default to
    // a value rather than null.
    StringSerializer stringSerializer = StringSerializer.INSTANCE;
    DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
    KSerializer latitudeSerializer = BuiltinSerializersKt.getNullable(doubleSerializer);
    KSerializer longitudeSerializer = BuiltinSerializersKt.getNullable(doubleSerializer);
    KSerializer floorSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
    KSerializer unitSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
    KSerializer referenceSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
    return new KSerializer[] {stringSerializer, IntSerializer.INSTANCE, latitudeSerializer, longitudeSerializer, stringSerializer, stringSerializer, floorSerializer, unitSerializer, referenceSerializer, stringSerializer, IntSerializer.INSTANCE, stringSerializer, BooleanSerializer.INSTANCE, stringSerializer};
  }

  @Override
  public final KSerializer[] typeParametersSerializers() {
    // SnapshotStop has no type parameters, so the library's default handles this.
    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
