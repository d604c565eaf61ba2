package app.bluetooth;

import android.content.Context;

import g0.u1_2;

import java.util.Map;

import o.p0_2;
import o.q0_2;
import o.v0_2;

import q1.a1_2;
import q1.k0_2;

/**
 * One function object whose behaviour is picked by variant. Each case casts obj to its own type,
 * so a caller must pass the type that matches the variant or a ClassCastException follows.
 */
public final class MappingFunction implements l5.c_2 {
    public final int variant;

    public MappingFunction(int i) {
        this.variant = i;
    }

    @Override // l5.c_2
    public final Object i(Object obj) {
        int i = this.variant;
        y4.w_2 unit = y4.w_2.a;
        switch (i) {
            case 0:
                l6.h_2 jsonBuilder = (l6.h_2) obj;
                m5.j_2.e("$this$Json", jsonBuilder);
                jsonBuilder.b = true;
                return unit;
            case 1:
                l6.h_2 jsonBuilder2 = (l6.h_2) obj;
                m5.j_2.e("$this$Json", jsonBuilder2);
                jsonBuilder2.b = true;
                // Variant 1 also clears a, unlike variants 0 and 3. RouteSnapshotCodec.json is
                // built with this variant.
                jsonBuilder2.a = false;
                return unit;
            case 2:
                String part = (String) obj;
                m5.j_2.e("p", part);
                return new w7.e_2("==", w7.e_2.b("part"), new w7.b_2(part));
            case 3:
                l6.h_2 jsonBuilder3 = (l6.h_2) obj;
                m5.j_2.e("$this$Json", jsonBuilder3);
                jsonBuilder3.b = true;
                return unit;
            case 4:
                SnapshotStop snapshotStop = (SnapshotStop) obj;
                m5.j_2.e("it", snapshotStop);
                return snapshotStop.id;
            case 5:
                i6.a_2 descriptorBuilder = (i6.a_2) obj;
                m5.j_2.e("$this$buildSerialDescriptor", descriptorBuilder);
                i6.a_2.a(descriptorBuilder, "JsonPrimitive", new l6.n_2(new a0.a_2(13)));
                i6.a_2.a(descriptorBuilder, "JsonNull", new l6.n_2(new a0.a_2(14)));
                i6.a_2.a(descriptorBuilder, "JsonLiteral", new l6.n_2(new a0.a_2(15)));
                i6.a_2.a(descriptorBuilder, "JsonObject", new l6.n_2(new a0.a_2(16)));
                i6.a_2.a(descriptorBuilder, "JsonArray", new l6.n_2(new a0.a_2(17)));
                return unit;
            case 6:
                Map.Entry entry = (Map.Entry) obj;
                m5.j_2.e("<destruct>", entry);
                String key = (String) entry.getKey();
                l6.k_2 element = (l6.k_2) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // The key is written through m6.t_2.a rather than appended raw. The element
                // follows as its toString, giving key:element.
                m6.t_2.a(sb, key);
                sb.append(':');
                sb.append(element);
                return sb.toString();
            case 7:
                m.h_2 argument = (m.h_2) obj;
                return unit;
            case 8:
                ((l5.a_2) obj).a();
                return unit;
            case 9:
                return new m.k_2(((Float) obj).floatValue());
            case 10:
                return new m.k_2(((Integer) obj).intValue());
            case 11:
                // The float-to-int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
                return Integer.valueOf((int) ((m.k_2) obj).a);
            case 12:
                k2.f_2 dimension = (k2.f_2) obj;
                return new m.k_2(dimension.d);
            case 13:
                return new k2.f_2(((m.k_2) obj).a);
            case 14:
                k2.g_2 packedOffset = (k2.g_2) obj;
                // The packed long holds the first float's bits in the high 32 bits and the second
                // in the low 32. For example, a high word of 0x3F800000 decodes to 1.0f.
                return new m.l_2(Float.intBitsToFloat((int) (packedOffset.a >> 32)), Float.intBitsToFloat((int) (packedOffset.a & 4294967295L)));
            case 15:
                m.l_2 vector = (m.l_2) obj;
                float first = vector.a;
                float second = vector.b;
                // This is the inverse of case 14. Masking the low word with 0xFFFFFFFF keeps a
                // negative int's sign extension from overwriting the high word.
                return new k2.g_2(((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 4294967295L));
            case 16:
                y0.g_2 packedSize = (y0.g_2) obj;
                return new m.l_2(Float.intBitsToFloat((int) (packedSize.a >> 32)), Float.intBitsToFloat((int) (packedSize.a & 4294967295L)));
            case 17:
                m.l_2 vector2 = (m.l_2) obj;
                float first2 = vector2.a;
                float second2 = vector2.b;
                // The layout is the same as case 15, with the OR operands in the other order.
                return new y0.g_2((Float.floatToRawIntBits(second2) & 4294967295L) | ((long) Float.floatToRawIntBits(first2) << 32));
            case 18:
                y0.c_2 packedPoint = (y0.c_2) obj;
                return new m.l_2(Float.intBitsToFloat((int) (packedPoint.a >> 32)), Float.intBitsToFloat((int) (packedPoint.a & 4294967295L)));
            case 19:
                m.l_2 vector3 = (m.l_2) obj;
                float first3 = vector3.a;
                float second3 = vector3.b;
                return new y0.c_2((Float.floatToRawIntBits(second3) & 4294967295L) | ((long) Float.floatToRawIntBits(first3) << 32));
            case 20:
                k2.i_2 packedIntOffset = (k2.i_2) obj;
                // Both halves are read as ints with no float reinterpretation. The cast keeps only
                // the low 32 bits.
                return new m.l_2((int) (packedIntOffset.a >> 32), (int) (packedIntOffset.a & 4294967295L));
            case 21:
                m.l_2 vector4 = (m.l_2) obj;
                // Math.round(float) returns an int. For example, (2.5, -1.4) packs as 3 and -1,
                // and -1 is masked to 0xFFFFFFFF in the low word.
                return new k2.i_2((4294967295L & Math.round(vector4.b)) | ((long) Math.round(vector4.a) << 32));
            case 22:
                k2.k_2 packedIntSize = (k2.k_2) obj;
                return new m.l_2((int) (packedIntSize.a >> 32), (int) (packedIntSize.a & 4294967295L));
            case 23:
                m.l_2 vector5 = (m.l_2) obj;
                int roundedFirst = Math.round(vector5.a);
                // Both components clamp at 0, so a packed size is never negative. For example,
                // (-3.2, 4.6) packs as (0, 5).
                if (roundedFirst < 0) {
                    roundedFirst = 0;
                }
                int roundedSecond = Math.round(vector5.b);
                return new k2.k_2(((roundedSecond >= 0 ? roundedSecond : 0) & 4294967295L) | ((long) roundedFirst << 32));
            case 24:
                y0.d_2 rect = (y0.d_2) obj;
                return new m.n_2(rect.a, rect.b_3, rect.c, rect.d);
            case 25:
                m.n_2 vector6 = (m.n_2) obj;
                return new y0.d_2(vector6.a, vector6.b_3, vector6.c, vector6.d);
            case 26:
                return Float.valueOf(((m.k_2) obj).a);
            case 27:
                ((p1.i0_2) obj).a();
                return unit;
            case 28:
                u1_2 composition = (u1_2) obj;
                // This value is read but not used.
                int unusedValue = o.l_2.a;
                Context context = (Context) g0.b_2.s(composition, k0_2.b);
                k2.c_2 density = (k2.c_2) g0.b_2.s(composition, a1_2.h);
                p0_2 settings = (p0_2) g0.b_2.s(composition, q0_2.a);
                // Returns null when the composition provides no p0_2, even if a context and
                // density exist.
                return settings == null ? null : new o.k_2(context, density, settings.a, settings.b_3);
            default:
                // Every variant not listed above lands here, including negative values and values
                // above 28.
                return new v0_2(((Integer) obj).intValue());
        }
    }
}
