/*
 * Three bodies share one Function3 shape, each called with a scope or padding, a Composer and an
 * Integer changed mask. Case 0 composes a stop card: a padded column holds a row and a full-width
 * navigate button. The row holds the stop-number badge, a weighted column of customer, address,
 * parcel and marker lines, and an optional close button. Case 1 fills a dropdown menu with a
 * remembered item built from the pairing and an unpair item. The default case composes the
 * unpaired start screen: title, instructions, optional reason and error lines, and a scan button.
 * In each case, node and group opens must match their closes in reverse order.
 */
package app.route.ui;

import android.content.res.Resources;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.bluetooth.SnapshotStop;
import app.flags.FlagUpdater;
import app.functions.SwitchLambda;
import app.location.MapUi;
import app.pairing.DriverPairing;
import app.pairing.UnpairReason;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import site.zallarix.vectos.driver.R;
import material3.Material3;
import foundation.Foundation;
import runtime.Updater;
import util.Outlines;

/**
 * Instances come from either the general constructor or the three-argument one that fixes case 0.
 * The captured fields must match the casts of the chosen case, or the first call throws a
 * ClassCastException.
 */
public final class StopInfoContent implements Function3 {
    public final int caseIndex;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * captured3 is typed MutableState here, which fits cases 1 and default. Case 0 stores a
     * SnapshotStop there, so it is built through the other constructor.
     */
    public StopInfoContent(Object captured1, Object captured2, MutableState captured3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.caseIndex) {
            case 0: {
                Function0 onNavigate = (Function0) this.captured1;
                SnapshotStop stop = (SnapshotStop) this.captured3;
                Function0 onClose = (Function0) this.captured2;
                ColumnScope cardScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changed = (Integer) third;
                // A null Card scope throws here, before any node is opened.
                Intrinsics.checkNotNullParameter(cardScope, "$this$Card");
                // The body runs only when the composer accepts the changed bits; otherwise
                // composer.skipToGroupEnd() skips it.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // The same value 12 is used for the card's padding and for the spacing between
                    // row children.
                    float spacing = 12;
                    Modifier baseModifier = Modifier.Companion;
                    Modifier paddedModifier = Foundation.padding(baseModifier, spacing);
                    Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, Alignment.Companion.getStart(), composer, 0);
                    // Each of the three nodes reads the composite key hash at its own position.
                    // The column, the row and the text column therefore compute and compare
                    // separate hashes.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Three layout nodes nest from here: the card column, a row inside it, and a
                    // text column inside the row. They close in reverse order through the
                    // composer.endNode() calls after the location note, after the icon button, and
                    // after the main button.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(composer, columnPolicy, setMeasurePolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(composer, localMap, setLocalMap);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        Outlines.rememberAndApply(keyHash, composer, keyHash, setKeyHash);
                    }
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(composer, columnModifier, setModifier);
                    // Row children are centred vertically and separated by the shared spacing
                    // value.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Foundation.spacedBy(spacing), Alignment.Companion.getCenterVertically(), composer, 54);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy);
                    Updater.set(composer, rowLocalMap, setLocalMap);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        Outlines.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    Updater.set(composer, rowModifier, setModifier);
                    // priority is read early but only used further down, after the text lines, to
                    // decide whether the priority line appears.
                    int number = stop.number;
                    String priority = stop.priority;
                    // The badge colour always comes from the fixed status string In-Transit, not
                    // from any field of the stop.
                    MapUi.showLabel(String.valueOf(number), MapUi.colorForStatus("In-Transit"), null, composer, 0);
                    if (!(1.0F > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // Weight 1 with fill true gives the text column all row width left after the
                    // badge and the close button, pushing the close button to the row's end.
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, Alignment.Companion.getStart(), composer, 0);
                    int textKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap textLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier textModifier = ComposedModifierKt.materializeModifier(composer, weightElement);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, textColumnPolicy, setMeasurePolicy);
                    Updater.set(composer, textLocalMap, setLocalMap);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), textKeyHash)) {
                        Outlines.rememberAndApply(textKeyHash, composer, textKeyHash, setKeyHash);
                    }
                    Updater.set(composer, textModifier, setModifier);
                    Material3.text(stop.customer, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleSmall(), composer, 0, 0, 65534);
                    String floor = stop.floor;
                    // Example: floor 3 and unit B give "Piso 3 Depto B". With both null,
                    // listOfNotNull yields an empty list, and unitText is the empty string.
                    String floorText = floor != null ? "Piso ".concat(floor) : null;
                    String apartment = stop.unit;
                    String unitText = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{floorText, apartment != null ? "Depto ".concat(apartment) : null}), " ",
                            "", "", -1, "...", null);
                    String address = stop.line;
                    String notes = stop.reference;
                    // A null reference becomes an empty string, so it can be filtered out by the
                    // blank check below.
                    Iterable parts = CollectionsKt.listOf(new String[]{address, unitText, notes == null ? "" : notes});
                    // drop blank parts before joining the address line
                    ArrayList list = new ArrayList<>();
                    for (Object part : parts) {
                        if (!StringsKt.isBlank((String) part)) {
                            list.add(part);
                        }
                    }
                    // Example: address "Calle 1", an empty unitText and reference "Timbre" give
                    // "Calle 1 · Timbre". Blank parts leave no stray separators.
                    Material3.text(CollectionsKt.joinToString(list, " \u00b7 ", "", "", -1, "...", null), null, 0L, 0L, 0L, 0L, 0, false, 2, 0,
                            MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 0, 3072, 57342);
                    int packageCount = stop.parcels;
                    // Only exactly 1 is singular. 0 gives "0 bultos" and 3 gives "3 bultos".
                    // The locality is appended as it is.
                    Material3.text((packageCount == 1 ? "1 bulto" : packageCount + " bultos") + " \u00b7 " + stop.locality, null, 0L, 0L, 0L, 0L, 0, false,
                            0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 0, 0, 65534);
                    // Each optional line sits in a group opened by startReplaceGroup and closed by
                    // the endReplaceGroup that follows. Both branches must open exactly one group so that opens and
                    // closes stay paired. The empty branches share the key -1353923660.
                    if (Intrinsics.areEqual(stop.operation, "Pickup")) {
                        composer.startReplaceGroup(-1339006801);
                        TextStyle pickupStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                        // The pickup marker uses the colour scheme's primary colour, read from the
                        // composition-local scheme.
                        Material3.text("Retiro", null, Material3.primary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0L, 0L, 0, false, 0, 0, pickupStyle, composer, 6, 0,
                                65530);
                    } else {
                        composer.startReplaceGroup(-1353923660);
                    }
                    composer.endReplaceGroup();
                    // Retrying stops get their own marker line, independent of the pickup line, so
                    // both can appear together.
                    if (stop.retrying) {
                        composer.startReplaceGroup(-1338869502);
                        TextStyle revisitStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                        Material3.text("Volviendo a visitar", null, Material3.primary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0L, 0L, 0, false, 0, 0, revisitStyle,
                                composer, 6, 0, 65530);
                    } else {
                        composer.startReplaceGroup(-1353923660);
                    }
                    composer.endReplaceGroup();
                    // Example: "first" shows "Prioridad: Primeras" and "last" shows "Prioridad:
                    // Últimas". Any other value except "none" shows "Prioridad: Sin prioridad".
                    // Unlike the other lines, each branch here closes its own group.
                    if (!Intrinsics.areEqual(priority, "none")) {
                        composer.startReplaceGroup(-1338676465);
                        // A null priority is not equal to "none", so it reaches this check and
                        // fails here.
                        Intrinsics.checkNotNullParameter(priority, "p");
                        String priorityText = "Prioridad: "
                                .concat(priority.equals("first") ? "Primeras"
                                : priority.equals("last") ? "\u00daltimas" : "Sin prioridad");
                        TextStyle priorityStyle = MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall();
                        Material3.text(priorityText, null, Material3.primary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0L, 0L, 0, false, 0, 0, priorityStyle, composer, 0, 0, 65530);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1353923660);
                        composer.endReplaceGroup();
                    }
                    // The note about navigating to the address shows when either coordinate is
                    // missing. Both must be present to leave it out.
                    if (stop.latitude != null && stop.longitude != null) {
                        composer.startReplaceGroup(-1353923660);
                    } else {
                        composer.startReplaceGroup(-1290101971);
                        Material3.text("Sin ubicaci\u00f3n en el mapa: se navega a la direcci\u00f3n.", null, 0L, 0L, 0L,
                                0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, 6).getBodySmall(), composer, 6, 0, 65534);
                    }
                    composer.endReplaceGroup();
                    // Closes the text column, so the close button below becomes a sibling of it
                    // inside the row.
                    composer.endNode();
                    // The icon button appears only when onClose is non-null.
                    if (onClose != null) {
                        composer.startReplaceGroup(617927903);
                        // VerticalAlignElement with top alignment pins the button to the top of
                        // the row, overriding the row's centred alignment for this child.
                        IconButtonKt.IconButton(onClose, new VerticalAlignElement(Alignment.Companion.getTop()), false, null, null, (Function2) RouteScreensKt.closeIcon, composer, 196608, 28);
                    } else {
                        composer.startReplaceGroup(1960176362);
                    }
                    composer.endReplaceGroup();
                    // Closes the row, so the navigate button below is a direct child of the card
                    // column.
                    composer.endNode();
                    // The button spans the card width below the row, and its label comes from the
                    // shared RouteScreensKt.navigateLabel lambda.
                    ButtonKt.Button(onNavigate, Foundation.padding(Foundation.fillMaxWidth, 0.0F,
                            8, 0.0F, 13), false, null, null, null, null, null, null, (Function3) RouteScreensKt.navigateLabel, composer, 805306416, 508);
                    // Closes the card column opened first in this case, completing the three
                    // nested nodes.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onUnpair = (Function0) this.captured1;
                DriverPairing pairing = (DriverPairing) this.captured2;
                MutableState menuExpanded = (MutableState) this.captured3;
                ColumnScope menuScope = (ColumnScope) first;
                Composer composer = (Composer) second;
                int changed = (Integer) third;
                // A null menu scope throws here before any item is composed.
                Intrinsics.checkNotNullParameter(menuScope, "$this$DropdownMenu");
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // rememberComposableLambda keeps one lambda instance for this key and
                    // refreshes its block each pass, so the first item gets a stable text lambda
                    // that sees the current pairing.
                    ComposableLambda codeItemText = ComposableLambdaKt.rememberComposableLambda(655626908, true, new SwitchLambda(6, pairing), composer, 54);
                    Object closeMenu = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // closeMenu has no change check, so it is built once and always refers to the
                    // menuExpanded instance captured on that first pass.
                    if (closeMenu == empty) {
                        closeMenu = new FlagUpdater(menuExpanded, 10);
                        composer.updateRememberedValue(closeMenu);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) codeItemText, (Function0) closeMenu, null, null, null, false, null, null, null, composer, 196662, 476);
                    ComposableLambda unpairItemText = RouteScreensKt.unpairItemText;
                    // changed compares onUnpair by equality, while the other remembered actions in
                    // this file use changedInstance.
                    boolean unpairChanged = composer.changed(onUnpair);
                    Object onItemClick = composer.rememberedValue();
                    // The second item's action is rebuilt when onUnpair changes.
                    if (unpairChanged || onItemClick == empty) {
                        // The menu state is set to false before onUnpair runs, so the menu is
                        // already marked closed when the unpair action starts.
                        onItemClick = (Function0) () -> { menuExpanded.setValue(false); onUnpair.invoke(); return Unit.INSTANCE; };
                        composer.updateRememberedValue(onItemClick);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) unpairItemText, (Function0) onItemClick, null, null, null, false, null, null, null, composer, 6, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ManagedActivityResultLauncher scanLauncher = (ManagedActivityResultLauncher) this.captured1;
                State unpairReasonState = (State) this.captured2;
                State errorState = (MutableState) this.captured3;
                PaddingValues padding = (PaddingValues) first;
                Composer composer = (Composer) second;
                int changed = (Integer) third;
                Intrinsics.checkNotNullParameter(padding, "padding");
                // Example: changed 16 with unchanged padding becomes 18, and 18 & 0x13 is 18, so
                // shouldExecute may skip the body. Changed padding gives 20, and 20 & 0x13 is 16,
                // so the body runs.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(padding) ? 4 : 2;
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    // Modifier order: the caller's padding, then fill size, then IME insets, then
                    // 24 of inner padding. The content therefore moves clear of the on-screen
                    // keyboard as well as the outer bars.
                    Modifier contentModifier = Foundation.padding(WindowInsetsPaddingKt.windowInsetsPadding(PaddingKt.padding(Modifier.Companion,
                            padding).then(Foundation.fillMaxSize), WindowInsets_androidKt.getIme(WindowInsets.Companion, composer, 6)), 24);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Foundation.spacedBy(16), Alignment.Companion.getStart(), composer, 6);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, contentModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    Updater.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        Outlines.rememberAndApply(keyHash, composer, keyHash, setKeyHash);
                    }
                    Updater.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
                    // The app name is read through the composition-local Resources on every pass
                    // rather than being stored.
                    String appName = ((Resources) composer.consume(AndroidCompositionLocals_androidKt.getLocalResources())).getString(R.string.app_name);
                    // The typography local is looked up once and consumed twice: for the headline
                    // here and for the closing small note.
                    ProvidableCompositionLocal localTypography = TypographyKt.getLocalTypography();
                    Material3.text(appName, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((Typography) composer.consume(localTypography)).getHeadlineMedium(), composer, 0, 0, 65534);
                    Material3.text("Te muestra las paradas que faltan de la ruta del transportista y te lleva a cada una.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    Material3.text("Para empezar, pedile al transportista que abra la ruta en Vectos, toque \u00abTel\u00e9fono del chofer\u00bb en el men\u00fa y genere el c\u00f3digo. Despu\u00e9s escanealo con este tel\u00e9fono.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    // Reading both states during composition means a new reason or error
                    // recomposes this body and shows or hides its line.
                    UnpairReason unpairReason = (UnpairReason) unpairReasonState.getValue();
                    // A null unpair reason shows nothing, but a group still opens so that the
                    // endReplaceGroup below stays paired.
                    if (unpairReason == null) {
                        composer.startReplaceGroup(-871974957);
                    } else {
                        composer.startReplaceGroup(-871974956);
                        Material3.text(unpairReason.message, null, Material3.primary((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131066);
                    }
                    composer.endReplaceGroup();
                    String error = (String) errorState.getValue();
                    // The same pairing holds for a null error. A present error uses the scheme's
                    // error colour instead of its primary.
                    if (error == null) {
                        composer.startReplaceGroup(-871891846);
                    } else {
                        composer.startReplaceGroup(-871891845);
                        Material3.text(error, null, Material3.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131066);
                    }
                    composer.endReplaceGroup();
                    // The scan action is rebuilt only when a different launcher instance arrives;
                    // otherwise the remembered LauncherAction is reused.
                    boolean launcherChanged = composer.changedInstance(scanLauncher);
                    Object onScanClick = composer.rememberedValue();
                    if (launcherChanged || onScanClick == Composer.Companion.getEmpty()) {
                        onScanClick = new LauncherAction(scanLauncher, 1);
                        composer.updateRememberedValue(onScanClick);
                    }
                    // The scan button label comes from the shared RouteScreensKt.scanLabel lambda.
                    ButtonKt.Button((Function0) onScanClick, null, false, null, null, null, null, null, null, (Function3) RouteScreensKt.scanLabel, composer, 805306368, 510);
                    Material3.text("El c\u00f3digo sirve solo para hoy. Este tel\u00e9fono no guarda nada de la ruta cuando termina.",
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((Typography) composer.consume(localTypography)).getBodySmall(), composer, 6, 0, 65534);
                    // Closes the content column opened at the top of this case. Every text and the
                    // button above are its children.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor always selects case 0. Its parameter order (onNavigate, stop, onClose)
     * differs from the fields' order (onNavigate, onClose, stop).
     */
    public StopInfoContent(Function0 onNavigate, SnapshotStop stop, Function0 onClose) {
        this.caseIndex = 0;
        this.captured1 = onNavigate;
        this.captured3 = stop;
        this.captured2 = onClose;
    }
}
