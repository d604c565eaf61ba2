package app.bluetooth;

import k6.p0_2;
import k6.z0_2;

/* Serializer for SnapshotStop */
public final class SnapshotStopSerializer implements k6.w_2 {
  public final static SnapshotStopSerializer INSTANCE = new SnapshotStopSerializer();

  private static final i6.e_2 descriptor;

  static {
    // Element names, their order and the count of 14 define the wire format. Position in this list
    // is the index used by a(), b(), c() and the seen bits. The fields flagged true are the ones
    // SnapshotStop fills with a default when they are absent.
    p0_2 serialDesc = new p0_2("site.zallarix.shared.link.SnapshotStop", INSTANCE, 14);
    serialDesc.l("id", false);
    serialDesc.l("number", false);
    serialDesc.l("latitude", true);
    serialDesc.l("longitude", true);
    serialDesc.l("line", false);
    serialDesc.l("locality", false);
    serialDesc.l("floor", true);
    serialDesc.l("unit", true);
    serialDesc.l("reference", true);
    serialDesc.l("operation", false);
    serialDesc.l("parcels", false);
    serialDesc.l("customer", false);
    serialDesc.l("retrying", true);
    serialDesc.l("priority", true);
    descriptor = serialDesc;
  }

  @Override
  public final void a(m6.q_2 encoder, Object value) {
    SnapshotStop obj = (SnapshotStop)value;
    m5.j_2.e("value", obj);
    i6.e_2 desc = descriptor;
    m6.q_2 output = encoder.a(desc);
    String id0 = obj.id;
    String priority0 = obj.priority;
    boolean retrying0 = obj.retrying;
    String reference0 = obj.reference;
    String unit0 = obj.unit;
    String floor0 = obj.floor;
    Double longitude0 = obj.longitude;
    Double latitude0 = obj.latitude;
    // Elements are written in index order. id, number, line, locality, operation, parcels and
    // customer are always written.
    output.u(desc, 0, id0);
    output.l(1, obj.number, desc);
    // optional elements are written only when asked to or when they differ from their defaults
    if (output.w(desc) || latitude0 != null) {
      output.p(desc, 2, k6.q_2.a, latitude0);
    }
    if (output.w(desc) || longitude0 != null) {
      output.p(desc, 3, k6.q_2.a, longitude0);
    }
    output.u(desc, 4, obj.line);
    output.u(desc, 5, obj.locality);
    if (output.w(desc) || floor0 != null) {
      output.p(desc, 6, z0_2.a, floor0);
    }
    if (output.w(desc) || unit0 != null) {
      output.p(desc, 7, z0_2.a, unit0);
    }
    if (output.w(desc) || reference0 != null) {
      output.p(desc, 8, z0_2.a, reference0);
    }
    output.u(desc, 9, obj.operation);
    output.l(10, obj.parcels, desc);
    output.u(desc, 11, obj.customer);
    // retrying is skipped when false, which is also the value SnapshotStop gives an absent
    // retrying.
    if (output.w(desc) || retrying0) {
      output.c(desc, 12, retrying0);
    }
    // "none" must stay equal to the default SnapshotStop assigns to an absent priority. Otherwise
    // a stop written without it would read back differently.
    if (output.w(desc) || !m5.j_2.a(priority0, "none")) {
      output.u(desc, 13, priority0);
    }
    output.v(desc);
  }

  @Override
  public final Object b(j6.b_2 decoder) {
    i6.e_2 desc = descriptor;
    j6.a_2 input = decoder.x(desc);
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
    // Reads elements in whatever order the input gives until -1. Each one sets bit 1 << index in
    // seen; for example, customer at index 11 sets 2048.
    while (read) {
      int next = input.l(desc);
      switch (next) {
        case -1:
          read = false;
          break;
        case 0:
          id0 = input.c(desc, 0);
          seen = seen | 1;
          break;
        case 1:
          number0 = input.u(desc, 1);
          seen = seen | 2;
          break;
        case 2:
          latitude0 = (Double)input.z(desc, 2, k6.q_2.a, latitude0);
          seen = seen | 4;
          break;
        case 3:
          longitude0 = (Double)input.z(desc, 3, k6.q_2.a, longitude0);
          seen = seen | 8;
          break;
        case 4:
          line0 = input.c(desc, 4);
          seen = seen | 16;
          break;
        case 5:
          locality0 = input.c(desc, 5);
          seen = seen | 32;
          break;
        case 6:
          floor0 = (String)input.z(desc, 6, z0_2.a, floor0);
          seen = seen | 64;
          break;
        case 7:
          unit0 = (String)input.z(desc, 7, z0_2.a, unit0);
          seen = seen | 128;
          break;
        case 8:
          reference0 = (String)input.z(desc, 8, z0_2.a, reference0);
          seen = seen | 256;
          break;
        case 9:
          operation0 = input.c(desc, 9);
          seen = seen | 512;
          break;
        case 10:
          parcels0 = input.u(desc, 10);
          seen = seen | 1024;
          break;
        case 11:
          customer0 = input.c(desc, 11);
          seen = seen | 2048;
          break;
        case 12:
          retrying0 = input.j(desc, 12);
          seen = seen | 4096;
          break;
        case 13:
          priority0 = input.c(desc, 13);
          seen = seen | 8192;
          break;
        default:
          // An index outside 0..13 aborts decoding with g6.e_2.
          throw new g6.e_2(next);
      }
    }
    input.q(desc);
    // Missing required elements are not checked here. The SnapshotStop constructor checks them
    // from seen.
    return new SnapshotStop(seen, id0, number0, latitude0, longitude0, line0, locality0, floor0, unit0, reference0, operation0, parcels0, customer0, retrying0, priority0);
  }

  @Override
  public final g6.a_2[] c() {
    z0_2 stringSerializer = z0_2.a;
    k6.q_2 doubleSerializer = k6.q_2.a;
    g6.a_2 latitudeSerializer = o5.a_2.v(doubleSerializer);
    g6.a_2 longitudeSerializer = o5.a_2.v(doubleSerializer);
    g6.a_2 floorSerializer = o5.a_2.v(stringSerializer);
    g6.a_2 unitSerializer = o5.a_2.v(stringSerializer);
    g6.a_2 referenceSerializer = o5.a_2.v(stringSerializer);
    // Order must match the element indexes: entries 1 and 10 are number and parcels, and 12 is
    // retrying.
    return new g6.a_2[] {stringSerializer, k6.c0_2.a, latitudeSerializer, longitudeSerializer, stringSerializer, stringSerializer, floorSerializer, unitSerializer, referenceSerializer, stringSerializer, k6.c0_2.a, stringSerializer, k6.f_2.a, stringSerializer};
  }

  @Override
  public final i6.e_2 d() {
    return descriptor;
  }
}
