/*
 * A three-argument callback whose behavior is chosen by kind, with content holding the object that
 * behavior needs. Kinds 0 and 3 are composable bodies that take a scope, the Composer and change
 * flags, and either emit UI or skip the group. Kind 1 unlocks a Mutex and kind 2 releases a
 * Semaphore. Any other kind passes the first argument, as a Throwable, to a Function1. Each branch
 * casts content without checking it, so kind and content must be paired when the object is built.
 */
package app.location;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.pairing.DriverPairing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;
import material3.Material3;
import foundation.Foundation;
import runtime.Updater;

public final class ContentRenderer implements Function3 {
    /**
     * kind selects the branch in invoke. content is cast to a String for 0, a Mutex for 1, a
     * Semaphore for 2, a DriverPairing for 3, and a Function1 for any other value.
     */
    public final int kind;
    public final Object content;
    public ContentRenderer(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Kinds 0 and 3 return directly. Kinds 1, 2 and default break out to the shared Unit
        // return at the end.
        switch(kind) {
                case 0: { // text button label
                        RowScope scope = (RowScope)first;
                        Composer composer = (Composer)second;
                        // The flags arrive as a boxed Number, and only the low bits tested below
                        // are read.
                        int flags = ((Number)third).intValue();
                        Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                        String text = (String)content;
                        // Drawing depends on shouldExecute with bit 0 of flags and on whether bits 0
                        // and 4 equal 16; otherwise composer.skipToGroupEnd() is called.
                        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                            // The label string is the only argument that varies. Every other
                            // argument is the same on every call.
                            Material3.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                }
                case 1: {
                    Mutex target = (Mutex)content;
                    // Passing null as the owner unlocks the mutex without matching it to a
                    // particular owner.
                    target.unlock(null);
                    break;
                }
                case 3: { // pairing card with the verification code
                        DriverPairing pairing = (DriverPairing)this.content;
                        ColumnScope scope = (ColumnScope)first;
                        Composer composer = (Composer)second;
                        // Unlike kind 0, the third argument is cast to Integer here, so it must be
                        // a boxed Integer and not another Number type.
                        int flags = (Integer)third;
                        Intrinsics.checkNotNullParameter(scope, "$this$Card");
                        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                            // Padding of 12 around the column that holds the two lines of text.
                            Modifier cardModifier = Foundation.padding(Modifier.Companion, 12);
                            // The column stacks its children from the top and aligns them to the
                            // start edge.
                            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                            long keyHash = composer.getCompositeKeyHashCode();
                            // Long.hashCode folds the key to an int by XORing its high and low
                            // 32-bit halves. That int is what gets remembered and compared below.
                            int compositeKeyHash = Long.hashCode(keyHash);
                            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                            // Composed modifiers are resolved against this composer before the
                            // result is written to the node.
                            Modifier cardModifier2 = ComposedModifierKt.materializeModifier(composer, cardModifier);
                            Function0 factory = ComposeUiNode.Companion.getConstructor();
                            boolean inserting = composer.getInserting();
                            // The branch on composer.inserting picks createNode(factory) or useNode(). The property
                            // writes below run in both cases.
                            composer.startReusableNode();
                            if (inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }

                            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                            // The measure policy and the composition locals are written to the
                            // node that was just created or reused.
                            Updater.set(composer, columnPolicy, setPolicy);
                            Updater.set(composer, localMap, setLocals);

                            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                            // The hash is written only when composer.inserting is set or the stored key
                            // differs.
                            if (inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                                // The new hash is remembered before it is applied, so a later
                                // recomposition with the same key skips the write.
                                composer.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                                composer.apply(Integer.valueOf(compositeKeyHash), setHash);
                            }

                            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                            Updater.set(composer, cardModifier2, setModifier);

                            // The code comes from pairing.generateCode() each time this branch
                            // composes, and it is placed after a fixed label.
                            String text = "C\u00f3digo de verificaci\u00f3n: ".concat(pairing.generateCode());
                            Typography typography = MaterialTheme.INSTANCE.getTypography(composer, 6);
                            Material3.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, typography.getTitleMedium(), composer, 0, 0, 65534);
                            text = "Tiene que ser el mismo que ve el transportista en Rutero. Acerc\u00e1 este tel\u00e9fono al suyo para recibir la ruta.";
                            // The instruction line uses the smaller body style under the
                            // title-sized code line.
                            Material3.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, typography.getBodySmall(), composer, 6, 0, 65534);
                            // This closes the node opened by the startReusableNode() call above.
                            composer.endNode();
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                }
                case 2:
                    ((Semaphore) this.content).release();
                    break;
                default:
                    ((Function1) this.content).invoke((Throwable) first);
                    break;
            }
        return Unit.INSTANCE;
    }

    /**
     * This constructor fixes kind at 1, so invoke unlocks target. The second argument is not
     * stored.
     */
    public ContentRenderer(Mutex target, Object unused) {
        this.kind = 1;
        this.content = target;
    }
}
