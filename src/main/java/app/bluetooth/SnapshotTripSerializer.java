package app.bluetooth;

import java.util.List;

import k6.p0_2;
import k6.z0_2;

/* Serializer for SnapshotTrip */
public final class SnapshotTripSerializer implements k6.w_2 {
  public final static SnapshotTripSerializer INSTANCE = new SnapshotTripSerializer();

  private static final i6.e_2 descriptor;

  static {
    // Ten elements. The wire names are snake_case string literals, so renaming a Java field does
    // not change the format. Position here is the element index and the seen bit.
    p0_2 serialDesc = new p0_2("site.zallarix.shared.link.SnapshotTrip", INSTANCE, 10);
    serialDesc.l("revision", false);
    serialDesc.l("source", false);
    serialDesc.l("distance_m", false);
    serialDesc.l("duration_s", false);
    serialDesc.l("geometry", false);
    serialDesc.l("leg_ends", true);
    serialDesc.l("done_legs", true);
    serialDesc.l("depot_latitude", true);
    serialDesc.l("depot_longitude", true);
    serialDesc.l("computed_at", false);
    descriptor = serialDesc;
  }

  @Override
  public final void a(m6.q_2 encoder, Object value) {
    SnapshotTrip obj = (SnapshotTrip)value;
    m5.j_2.e("value", obj);
    i6.e_2 desc = descriptor;
    m6.q_2 output = encoder.a(desc);
    // Entries 5 and 6 of SnapshotTrip.childSerializers supply the serializers for leg_ends and
    // done_legs in a(), b() and c().
    y4.f_2[] childSerializers = SnapshotTrip.childSerializers;
    String revision0 = obj.revision;
    Double depotLongitude0 = obj.depotLongitude;
    Double depotLatitude0 = obj.depotLatitude;
    List doneLegs0 = obj.doneLegs;
    List legEnds0 = obj.legEnds;
    // Required elements are always written, in index order.
    output.u(desc, 0, revision0);
    output.u(desc, 1, obj.source);
    double distanceM0 = obj.distanceM;
    output.g(desc, 2);
    output.f(distanceM0);
    double durationS0 = obj.durationS;
    output.g(desc, 3);
    output.f(durationS0);
    output.u(desc, 4, obj.geometry);
    // optional elements are written only when asked to or when they differ from their defaults
    if (output.w(desc) || !m5.j_2.a(legEnds0, z4.s_2.d)) {
      output.q(desc, 5, (g6.a_2) childSerializers[5].getValue(), legEnds0);
    }
    if (output.w(desc) || !m5.j_2.a(doneLegs0, z4.s_2.d)) {
      output.q(desc, 6, (g6.a_2) childSerializers[6].getValue(), doneLegs0);
    }
    if (output.w(desc) || depotLatitude0 != null) {
      output.p(desc, 7, k6.q_2.a, depotLatitude0);
    }
    if (output.w(desc) || depotLongitude0 != null) {
      output.p(desc, 8, k6.q_2.a, depotLongitude0);
    }
    output.u(desc, 9, obj.computedAt);
    output.v(desc);
  }

  @Override
  public final Object b(j6.b_2 decoder) {
    i6.e_2 desc = descriptor;
    j6.a_2 input = decoder.x(desc);
    y4.f_2[] childSerializers = SnapshotTrip.childSerializers;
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
      // Elements arrive in any order until -1, and each sets bit 1 << index; for example,
      // computed_at at index 9 sets 512. Absent elements reach the constructor as 0 or null, along
      // with seen.
      int next = input.l(desc);
      switch (next) {
        case -1:
          read = false;
          break;
        case 0:
          revision0 = input.c(desc, 0);
          seen = seen | 1;
          break;
        case 1:
          source0 = input.c(desc, 1);
          seen = seen | 2;
          break;
        case 2:
          distanceM0 = input.s(desc, 2);
          seen = seen | 4;
          break;
        case 3:
          durationS0 = input.s(desc, 3);
          seen = seen | 8;
          break;
        case 4:
          geometry0 = input.c(desc, 4);
          seen = seen | 16;
          break;
        case 5:
          legEnds0 = (List)input.b(desc, 5, (g6.a_2) childSerializers[5].getValue(), legEnds0);
          seen = seen | 32;
          break;
        case 6:
          doneLegs0 = (List)input.b(desc, 6, (g6.a_2) childSerializers[6].getValue(), doneLegs0);
          seen = seen | 64;
          break;
        case 7:
          depotLatitude0 = (Double)input.z(desc, 7, k6.q_2.a, depotLatitude0);
          seen = seen | 128;
          break;
        case 8:
          depotLongitude0 = (Double)input.z(desc, 8, k6.q_2.a, depotLongitude0);
          seen = seen | 256;
          break;
        case 9:
          computedAt0 = input.c(desc, 9);
          seen = seen | 512;
          break;
        default:
          // An index outside 0..9 aborts decoding with g6.e_2.
          throw new g6.e_2(next);
      }
    }
    input.q(desc);
    return new SnapshotTrip(seen, revision0, source0, distanceM0, durationS0, geometry0, legEnds0, doneLegs0, depotLatitude0, depotLongitude0, computedAt0);
  }

  @Override
  public final g6.a_2[] c() {
    y4.f_2[] childSerializers = SnapshotTrip.childSerializers;
    z0_2 stringSerializer = z0_2.a;
    k6.q_2 doubleSerializer = k6.q_2.a;
    // Order must match the element indexes: 2 and 3 are distance and duration, and 7 and 8 are the
    // depot coordinates.
    return new g6.a_2[] {stringSerializer, stringSerializer, doubleSerializer, doubleSerializer, stringSerializer, (g6.a_2) childSerializers[5].getValue(), (g6.a_2) childSerializers[6].getValue(), o5.a_2.v(doubleSerializer), o5.a_2.v(doubleSerializer), stringSerializer};
  }

  @Override
  public final i6.e_2 d() {
    return descriptor;
  }
}
