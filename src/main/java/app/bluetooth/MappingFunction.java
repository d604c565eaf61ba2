/*
 * Implements one Function1 whose behavior is chosen by an integer variant, covering several
 * unrelated one-argument mappings. Some variants configure a kotlinx JsonBuilder, one builds a map
 * filter expression, one formats a JSON object entry, and many convert Compose values to and from
 * animation vectors, packing two 32-bit halves into a long. A caller picks the variant once at
 * construction, and every invoke then casts its argument to the type that variant expects.
 */
package app.bluetooth;

import android.content.Context;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.foundation.AndroidOverscroll_androidKt;
import androidx.compose.foundation.OverscrollConfiguration;
import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import kotlinx.serialization.json.internal.StringOpsKt;

import org.maplibre.android.style.expressions.Expression;

public final class MappingFunction implements Function1 {
    /**
     * Fixed at construction and read on every invoke; it selects the switch case to run.
     */
    public final int variant;

    public MappingFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Each case casts obj to its own type, so passing the wrong type throws
        // ClassCastException. Any variant outside 0 to 27 falls to the default case.
        switch (this.variant) {
            case 0:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                // Variants 0 and 3 do the same thing: they only make unknown JSON keys be skipped.
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            case 1:
                JsonBuilder jsonBuilder2 = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder2, "$this$Json");
                jsonBuilder2.setIgnoreUnknownKeys(true);
                // Variant 1 also turns explicitNulls off, unlike variants 0 and 3.
                // RouteSnapshotCodec.json is built with this variant.
                jsonBuilder2.setExplicitNulls(false);
                return unit;
            case 2:
                String part = (String) obj;
                Intrinsics.checkNotNullParameter(part, "p");
                // Builds an equality filter that matches features whose "part" property equals the
                // given string.
                return new Expression("==", Expression.get("part"), new Expression.ExpressionLiteral(part));
            case 3:
                JsonBuilder jsonBuilder3 = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder3, "$this$Json");
                jsonBuilder3.setIgnoreUnknownKeys(true);
                return unit;
            case 4:
                SnapshotStop snapshotStop = (SnapshotStop) obj;
                Intrinsics.checkNotNullParameter(snapshotStop, "it");
                // Maps a stop to its id.
                return snapshotStop.id;
            case 5:
                ClassSerialDescriptorBuilder descriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(descriptorBuilder, "$this$buildSerialDescriptor");
                // Registers the five JSON element kinds as elements of the descriptor being built,
                // each with no annotations and none optional.
                descriptorBuilder.element("JsonPrimitive", JsonPrimitiveSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                descriptorBuilder.element("JsonNull", JsonNullSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                descriptorBuilder.element("JsonLiteral", SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE), CollectionsKt.emptyList(), false);
                descriptorBuilder.element("JsonObject", JsonObjectSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                descriptorBuilder.element("JsonArray", JsonArraySerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                return unit;
            case 6:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                JsonElement element = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // The key is written through printQuoted rather than appended raw. The element
                // follows as its toString, giving key:element.
                StringOpsKt.printQuoted(sb, key);
                sb.append(':');
                sb.append(element);
                return sb.toString();
            case 7:
                AnimationScope argument = (AnimationScope) obj;
                // Ignores its argument and does nothing.
                return unit;
            case 8:
                ((Function0) obj).invoke();
                return unit;
            case 9:
                return new AnimationVector1D(((Float) obj).floatValue());
            case 10:
                // The Integer is widened to float inside the vector.
                return new AnimationVector1D(((Integer) obj).intValue());
            case 11:
                // The float-to-int cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes
                // -2.
                return Integer.valueOf((int) ((AnimationVector1D) obj).getValue());
            case 12:
                unit.DpValue dimension = (unit.DpValue) obj;
                return new AnimationVector1D(dimension.value);
            case 13:
                return new unit.DpValue(((AnimationVector1D) obj).getValue());
            case 14:
                unit.DpOffsetValue packedOffset = (unit.DpOffsetValue) obj;
                // The high 32 bits hold the first float's raw bits and the low 32 bits the second;
                // 0x3F80000040000000 unpacks to (1.0, 2.0).
                return new AnimationVector2D(Float.intBitsToFloat((int) (packedOffset.packedValue >> 32)), Float.intBitsToFloat((int) (packedOffset.packedValue & 4294967295L)));
            case 15:
                AnimationVector2D vector = (AnimationVector2D) obj;
                float first = vector.getV1();
                float second = vector.getV2();
                // Masking the low half stops a negative second float from sign-extending over the
                // high half; -1.0 has bits 0xBF800000, which would otherwise widen to
                // 0xFFFFFFFFBF800000.
                return new unit.DpOffsetValue(((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 4294967295L));
            case 16:
                geometry.SizeValue packedSize = (geometry.SizeValue) obj;
                return new AnimationVector2D(Float.intBitsToFloat((int) (packedSize.packedValue >> 32)), Float.intBitsToFloat((int) (packedSize.packedValue & 4294967295L)));
            case 17:
                AnimationVector2D vector2 = (AnimationVector2D) obj;
                float first2 = vector2.getV1();
                float second2 = vector2.getV2();
                // Same packing as variant 15, with the operands of the OR in the other order.
                return new geometry.SizeValue((Float.floatToRawIntBits(second2) & 4294967295L) | ((long) Float.floatToRawIntBits(first2) << 32));
            case 18:
                geometry.OffsetValue packedPoint = (geometry.OffsetValue) obj;
                return new AnimationVector2D(Float.intBitsToFloat((int) (packedPoint.packedValue >> 32)), Float.intBitsToFloat((int) (packedPoint.packedValue & 4294967295L)));
            case 19:
                AnimationVector2D vector3 = (AnimationVector2D) obj;
                float first3 = vector3.getV1();
                float second3 = vector3.getV2();
                return new geometry.OffsetValue((Float.floatToRawIntBits(second3) & 4294967295L) | ((long) Float.floatToRawIntBits(first3) << 32));
            case 20:
                unit.IntOffsetValue packedIntOffset = (unit.IntOffsetValue) obj;
                // The arithmetic shift keeps the sign of the high int, and casting the masked low
                // half back to int restores the low int's sign.
                return new AnimationVector2D((int) (packedIntOffset.packedValue >> 32), (int) (packedIntOffset.packedValue & 4294967295L));
            case 21:
                AnimationVector2D vector4 = (AnimationVector2D) obj;
                // Both components go through Math.round, which rounds halves upward, so 2.5
                // becomes 3 and -2.5 becomes -2.
                return new unit.IntOffsetValue((4294967295L & Math.round(vector4.getV2())) | ((long) Math.round(vector4.getV1()) << 32));
            case 22:
                unit.IntSizeValue packedIntSize = (unit.IntSizeValue) obj;
                return new AnimationVector2D((int) (packedIntSize.packedValue >> 32), (int) (packedIntSize.packedValue & 4294967295L));
            case 23:
                AnimationVector2D vector5 = (AnimationVector2D) obj;
                int roundedFirst = Math.round(vector5.getV1());
                // Sizes are clamped at zero on both axes; (-0.6, 3.4) rounds to (-1, 3) and is
                // stored as (0, 3).
                if (roundedFirst < 0) {
                    roundedFirst = 0;
                }
                int roundedSecond = Math.round(vector5.getV2());
                return new unit.IntSizeValue(((roundedSecond >= 0 ? roundedSecond : 0) & 4294967295L) | ((long) roundedFirst << 32));
            case 24:
                Rect rect = (Rect) obj;
                // Components run left, top, right, bottom, and variant 25 reads them back in that
                // same order.
                return new AnimationVector4D(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
            case 25:
                AnimationVector4D vector6 = (AnimationVector4D) obj;
                return new Rect(vector6.getV1(), vector6.getV2(), vector6.getV3(), vector6.getV4());
            case 26:
                // Unlike variant 11, this keeps the fractional value.
                return Float.valueOf(((AnimationVector1D) obj).getValue());
            case 27:
                ((LayoutNodeDrawScope) obj).drawContent();
                return unit;
            case 28:
                CompositionLocalAccessorScope composition = (CompositionLocalAccessorScope) obj;
                // Context and density are read but not used; only the scope is passed to the
                // overscroll factory.
                Context context = (Context) composition.getCurrentValue(AndroidCompositionLocals_androidKt.getLocalContext());
                Density density = (Density) composition.getCurrentValue(CompositionLocalsKt.getLocalDensity());
                OverscrollConfiguration settings = (OverscrollConfiguration) composition.getCurrentValue(OverscrollConfiguration_androidKt.getLocalOverscrollConfiguration());
                // Returns null when the composition provides no OverscrollConfiguration, even if a context and
                // density exist.
                return settings == null ? null : AndroidOverscroll_androidKt.defaultOverscrollFactory(composition);
            default:
                // Builds a ScrollState whose initial value is the given Integer.
                return new ScrollState(((Integer) obj).intValue());
        }
    }
}
