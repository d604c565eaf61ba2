/*
 * Supplies composable button content as a Function3 that takes a layout scope, a Composer and an
 * int of change flags. Each branch asks composer.shouldExecute whether to run; if so it emits its
 * content, and otherwise it calls skipToGroupEnd. Kinds 1, 2, 3, 5 and 6 and the default each emit
 * one text label. Kind 4 emits an arrow icon, an empty sized box and a label, and kind 0 emits
 * nothing. The arrow vector is cached in a static field shared by all instances.
 */
package app.location;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import material3.Material3;
import foundation.Foundation;
import runtime.Updater;
import vector.IconBuilder;
import graphics.ColorValues;

/**
 * A single class serves several composable content lambdas; kind picks which one invoke draws. Kinds 0
 * through 6 have their own branch, and every other value shows the scan label.
 */
public final class ButtonContent implements Function3 {
    /** The Navigation arrow icon, built on first use (material icons' Filled.Navigation). */
    private static ImageVector navigation;

    /**
     * Set once in the constructor, so an instance always draws the same branch.
     */
    public final int kind;

    public ButtonContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                // The boxed flags are unboxed here, so a null third argument throws
                // NullPointerException.
                int changed = (Integer) obj3;
                Intrinsics.checkNotNullParameter(columnScope, "<this>");
                // When shouldExecute returns false the group is skipped through skipToGroupEnd(). Case 0 emits nothing in
                // either branch.
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                RowScope scope = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = (Integer) obj3;
                // The scope name strings checked in each branch only change the exception message.
                // A null scope throws before anything is drawn.
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer2.shouldExecute((changed2 & 17) != 16, changed2 & 1)) {
                    // Every text branch passes the same trailing arguments, and only the label
                    // string changes between kinds.
                    Material3.text("Cerrar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                RowScope scope2 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int changed3 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope2, "$this$TextButton");
                if (composer3.shouldExecute((changed3 & 17) != 16, changed3 & 1)) {
                    Material3.text("Permitir", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                RowScope scope3 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int changed4 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope3, "$this$TextButton");
                if (composer4.shouldExecute((changed4 & 17) != 16, changed4 & 1)) {
                    Material3.text("Activar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                RowScope scope4 = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int changed5 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope4, "$this$Button");
                if (composer5.shouldExecute((changed5 & 17) != 16, changed5 & 1)) {
                    // Navigation arrow icon, built once and cached
                    ImageVector icon = navigation;
                    // The first kind-4 run builds the vector and stores it, and later runs reuse
                    // the stored instance.
                    if (icon == null) {
                        vector.IconBuilder builder = new vector.IconBuilder("Filled.Navigation");
                        int fillType = VectorKt.getDefaultFillType();
                        graphics.SolidColor fill = new graphics.SolidColor(ColorValues.BLACK);
                        // This traces one closed outline. It starts at (12, 2) and draws a line to
                        // (4.5, 20.29), then a relative step reaches (5.21, 21.0). A line goes to
                        // (12, 18), and relative steps reach (18.79, 21.0) and (19.5, 20.29).
                        // Close returns to (12, 2). The starting capacity of 32 only sizes the
                        // backing list.
                        ArrayList list = new ArrayList<>(32);
                        list.add(new PathNode.MoveTo(12.0F, 2.0F));
                        list.add(new PathNode.LineTo(4.5F, 20.29F));
                        list.add(new PathNode.RelativeLineTo(0.71F, 0.71F));
                        list.add(new PathNode.LineTo(12.0F, 18.0F));
                        list.add(new PathNode.RelativeLineTo(6.79F, 3.0F));
                        list.add(new PathNode.RelativeLineTo(0.71F, -0.71F));
                        list.add(PathNode.Close.INSTANCE);
                        IconBuilder.addPath(builder, list, fill);
                        icon = builder.build();
                        navigation = icon;
                    }
                    // The icon is drawn with a null content description.
                    Material3.icon(icon, null, null, 0L, composer5, 48);
                    // An empty Box with Foundation.size(8) is emitted by hand between the icon and
                    // the label. The steps are: start a reusable node, create or reuse it, apply
                    // its setters, then end it.
                    Modifier modifier = Foundation.size(8);
                    MeasurePolicy policy = BoxKt.getEmptyBoxMeasurePolicy();
                    // The long composite key hash is folded to an int by Long.hashCode, which is
                    // the XOR of its upper and lower 32 bits.
                    int keyHash = Long.hashCode(composer5.getCompositeKeyHashCode());
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer5, modifier);
                    CompositionLocalMap locals = composer5.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion.getClass();
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // This must be balanced by the endNode call after the setters, before the
                    // label is emitted.
                    composer5.startReusableNode();
                    // createNode runs only while the composer is inserting new content. Otherwise
                    // useNode picks up the node already in place.
                    if (composer5.getInserting()) {
                        composer5.createNode(factory);
                    } else {
                        composer5.useNode();
                    }
                    // These setters run on both branches of the inserting check, so a new node and the
                    // useNode() branch both get policy, locals and modifier.
                    Updater.set(composer5, policy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    Updater.set(composer5, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Updater.set(composer5, materialized, ComposeUiNode.Companion.getSetModifier());
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written only when inserting is set or the stored rememberedValue() result differs,
                    // so an unchanged hash causes no write.
                    if (composer5.getInserting() || !Intrinsics.areEqual(composer5.rememberedValue(), Integer.valueOf(keyHash))) {
                        composer5.updateRememberedValue(Integer.valueOf(keyHash));
                        composer5.apply(Integer.valueOf(keyHash), keyHashSetter);
                    }
                    composer5.endNode();
                    // The label comes after endNode, so it is a sibling of the box rather than its
                    // child.
                    Material3.text("Navegar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                RowScope scope5 = (RowScope) obj;
                Composer composer6 = (Composer) obj2;
                int changed6 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope5, "$this$TextButton");
                if (composer6.shouldExecute((changed6 & 17) != 16, changed6 & 1)) {
                    Material3.text("Desvincular", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                RowScope scope6 = (RowScope) obj;
                Composer composer7 = (Composer) obj2;
                int changed7 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope6, "$this$TextButton");
                if (composer7.shouldExecute((changed7 & 17) != 16, changed7 & 1)) {
                    Material3.text("Cancelar", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            // Any kind outside 0 to 6, for example 7 or -1, lands here.
            default:
                RowScope scope7 = (RowScope) obj;
                Composer composer8 = (Composer) obj2;
                int changed8 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(scope7, "$this$Button");
                if (composer8.shouldExecute((changed8 & 17) != 16, changed8 & 1)) {
                    Material3.text("Escanear c\u00f3digo", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
        }
    }
}
