/*
 * Runs one of many small two-argument functions, picked by the integer kind given at construction.
 * The branches fall into three groups. Some fold coroutine-context elements by counting, joining,
 * merging or searching them. Some draw Compose content: a cached icon or a text label, or they
 * skip when the composer allows. The rest are state-saving helpers that turn scroll, list, text
 * style and range values into savable lists or maps. Each call casts its arguments to the types
 * its branch expects, so callers must pass matching types or get a ClassCastException; the only
 * static state written is the two icon caches.
 */
package app.functions;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.TextUnit;

import androidx.collection.ScatterMap;

import app.IconCache;
import app.heap.HeapSlots;

import graphics.ColorValues;
import graphics.SolidColor;

import intl.FontFamilyHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

import saveable.SaveableStateHolderImpl;

import style.AlphaHolder;
import style.DpValue;
import style.TextIndent;

import text.SaveablePair;
import text.Savers;
import text.StyleEntry;
import text.TextRange;

import ui.CloseKt;

import unit.UnitValue;

import vector.IconBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import material3.Material3;

// Several two-argument lambda bodies merged into one class, selected by kind.
public final class MixedLambda implements Function2 {
	/**
	 * Each instance runs only the branch chosen by kind. Values of kind not matched earlier fall
	 * through to the TextRange branch at the end.
	 */
	public final int kind;
	public MixedLambda(int kind) {this.kind = kind;}
	@Override
	public final Object invoke(Object l, Object r) {
		int kind = this.kind;
		if (kind == 0) {
			// Counts one more element, e.g. 4 becomes 5; the left argument must be a non-null
			// Integer.
			int count = (Integer) l;
			return count + 1;
		}
		if (kind == 1) {
			String acc = (String) l;
			CoroutineContext.Element element = (CoroutineContext.Element) r;
			// Joins element strings with commas: from an empty start the first element stands
			// alone, then e.g. "A" and element B give "A, B".
			return acc.length() == 0 ? element.toString() : acc + ", " + element;
		}
		if (kind == 2) {
			CoroutineContext acc = (CoroutineContext) l;
			CoroutineContext.Element element = (CoroutineContext.Element) r;
			CoroutineContext result = element;
			// Drops any element with the same key first, so the newer element replaces it; if
			// nothing else remains, the result is just the element.
			CoroutineContext removed = acc.minusKey(element.getKey());
			EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
			if (removed != empty) {
				// keeps the interceptor as the last element of the combined context
				ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
				ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(interceptorKey);
				if (interceptor == null) {
					result = new CombinedContext(removed, element);
				} else {
					// With other elements left the result is ((left, element), interceptor); with
					// only the interceptor left it is (element, interceptor).
					CoroutineContext left = removed.minusKey(interceptorKey);
					if (left == empty) {
						result = new CombinedContext(result, interceptor);
					} else {
						result = new CombinedContext(new CombinedContext(left, element), interceptor);
					}
				}
			}
			return result;
		}
		if (kind == 3) {
			CoroutineContext.Element element = (CoroutineContext.Element) r;
			Object result = l;
			// Only thread context elements change the accumulator. An Integer accumulator is read
			// as is and anything else counts as 1. A zero accumulator returns the element itself,
			// otherwise the count grows by one: from 0, a first element E gives E, a second gives
			// 2, a third gives 3.
			if (element instanceof ThreadContextElement) {
				Integer count = null;
				Object boxed = null;
				if (l instanceof Integer) {
					count = (Integer) l;
					boxed = count;
				}
				int value;
				if (boxed != null) {
					value = count;
				} else {
					value = 1;
				}
				result = value == 0 ? element : Integer.valueOf(value + 1);
			}
			return result;
		}
		if (kind == 4) {
			ThreadContextElement found = (ThreadContextElement) l;
			CoroutineContext.Element element = (CoroutineContext.Element) r;
			Object result = null;
			// Keeps the first thread context element seen and ignores later ones; the result stays
			// null until one appears.
			if (found != null) {
				result = found;
			} else if (element instanceof ThreadContextElement) {
				result = element;
			}
			return result;
		}
		if (kind == 5) {
			// Returns the left argument unchanged, only cast to HeapSlots.
			return (HeapSlots) l;
		}
		if (kind == 6) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			// Runs the body unless the low change bits equal 2 and the composer permits skipping,
			// in which case the whole group is skipped.
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				ImageVector icon = CloseKt.closeIcon;
				// Builds the close icon only on first use and stores it in a static field, so
				// later compositions reuse the same ImageVector.
				if (icon == null) {
					IconBuilder builder = new IconBuilder("Filled.Close");
					int fillType = VectorKt.getDefaultFillType();
					SolidColor fill = new SolidColor(ColorValues.BLACK);
					PathBuilder path = new PathBuilder();
					// Traces the outline of the two crossing strokes point by point as one closed
					// path.
					path.moveTo(19.0F, 6.41F);
					path.lineTo(17.59F, 5.0F);
					path.lineTo(12.0F, 10.59F);
					path.lineTo(6.41F, 5.0F);
					path.lineTo(5.0F, 6.41F);
					path.lineTo(10.59F, 12.0F);
					path.lineTo(5.0F, 17.59F);
					path.lineTo(6.41F, 19.0F);
					path.lineTo(12.0F, 13.41F);
					path.lineTo(17.59F, 19.0F);
					path.lineTo(19.0F, 17.59F);
					path.lineTo(13.41F, 12.0F);
					path.close();
					IconBuilder.addPath(builder, path.getNodes(), fill);
					icon = builder.build();
					CloseKt.closeIcon = icon;
				}
				Material3.icon(icon, "Cerrar", null, 0L, composer, 48);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 7) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// Shows a fixed label with no other text arguments set.
				Material3.text("Paradas sin ubicaci\u00f3n", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
						131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 8) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				Material3.text("Desvincular este tel\u00e9fono", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
						131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 9) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// Same pattern as the other label branches, only with a longer fixed message.
				Material3.text("Dej\u00e1s de ver la ruta y se borra de este tel\u00e9fono. Para volver a verla, el transportista tiene que generar un c\u00f3digo nuevo.",
						null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 10) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// Builds the three-dot icon only on first use into a static cache and reuses it
				// afterwards.
				ImageVector icon = IconCache.moreVertIcon;
				if (icon == null) {
					IconBuilder builder = new IconBuilder("Filled.MoreVert");
					int fillType = VectorKt.getDefaultFillType();
					SolidColor fill = new SolidColor(ColorValues.BLACK);
					PathBuilder path = new PathBuilder();
					// Each of the three closed subpaths draws one dot of radius 2, centred at x 12
					// and at y 6, 12 and 18.
					path.moveTo(12.0F, 8.0F);
					path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
					path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
					path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
					path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
					path.close();
					path.moveTo(12.0F, 10.0F);
					path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
					path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
					path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
					path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
					path.close();
					path.moveTo(12.0F, 16.0F);
					path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
					path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
					path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
					path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
					path.close();
					IconBuilder.addPath(builder, path.getNodes(), fill);
					icon = builder.build();
					IconCache.moreVertIcon = icon;
				}
				Material3.icon(icon, "M\u00e1s acciones", null, 0L, composer, 48);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 11) {
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// Same label as the earlier unlink branch, kept under its own kind.
				Material3.text("Desvincular este tel\u00e9fono", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
						131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 12) {
			// Returns the current scroll position as the value to save.
			return ((ScrollState) r).getValue();
		}
		if (kind == 13) {
			SaveableStateHolderImpl state = (SaveableStateHolderImpl) r;
			// Each registry's saved values are written back into the holder's savedStates, so that
			// map itself becomes the save result.
			Map savedStates = state.savedStates;
			ScatterMap registries = state.registries;
			// Reads the map's backing arrays directly; keys and values share their index with the
			// slot numbers taken from the metadata.
			Object[] keys = registries.keys;
			Object[] values = registries.values;
			long[] metadata = registries.metadata;
			int lastIndex = metadata.length - 2;
			if (lastIndex >= 0) {
				int i = 0;
				// visits the occupied slots of the map, eight metadata bytes per group
				while (true) {
					long group = metadata[i];
					if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
						// Slots per group: 8 for every group before the last, 7 for the last one,
						// after which the walk stops.
						int groupSize = 8 - (~(i - lastIndex) >>> 31);
						for (int j = 0; j < groupSize; j++) {
							// A metadata byte below 128 marks a filled slot; the shift at the end
							// of each pass moves to the next byte.
							if ((0xffL & group) < 128L) {
								int index = (i << 3) + j;
								Object key = keys[index];
								Map saved = ((SaveableStateRegistry) values[index]).performSave();
								// A registry with nothing to save removes any earlier entry under
								// its key instead of storing an empty map.
								if (saved.isEmpty()) {
									savedStates.remove(key);
								} else {
									savedStates.put(key, saved);
								}
							}
							group >>= 8;
						}
						if (groupSize != 8) {
							break;
						}
					}
					if (i == lastIndex) {
						break;
					}
					i++;
				}
			}
			// Null when nothing was saved; otherwise the holder's own map is returned, not a copy.
			return !savedStates.isEmpty() ? savedStates : null;
		}
		if (kind == 14) {
			// Returns the right argument unchanged.
			return r;
		}
		if (kind == 15) {
			int size = (Integer) l;
			// Yields 0 for left-to-right and the full size otherwise: size 10 gives round(0 * 5) =
			// 0 in Ltr and round(2 * 5) = 10 in any other direction.
			return Math.round((1 + ((LayoutDirection) r != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * (size / 2.0F));
		}
		if (kind == 16) {
			Integer[] values = new Integer[2];
			LazyListState listState = (LazyListState) r;
			// Saves the first visible item index and then its scroll offset, in that order.
			values[0] = listState.getFirstVisibleItemIndex();
			values[1] = listState.getFirstVisibleItemScrollOffset();
			return CollectionsKt.listOf(values);
		}
		if (kind == 17) {
			Map map = ((SaveableStateRegistry) r).performSave();
			// An empty save result becomes null, so nothing is stored for it.
			return !map.isEmpty() ? map : null;
		}
		// Both kinds add the element to the context with plus.
		if (kind == 18) return ((CoroutineContext) l).plus((CoroutineContext.Element) r);
		if (kind == 19) return ((CoroutineContext) l).plus((CoroutineContext.Element) r);
		if (kind == 20) {
			// Returns the left argument unchanged as a Boolean.
			return (Boolean) l;
		}
		if (kind == 21) {
			Object[] values = new Object[2];
			SaverScope scope = (SaverScope) l;
			StyleEntry entry = (StyleEntry) r;
			values[0] = entry.key;
			// Stores the key as is and saves the value with its own saver, giving a two-item list
			// of key and saved value.
			values[1] = SaversKt.save(entry.value, Savers.entryValueSaver, scope);
			return CollectionsKt.arrayListOf(values);
		}
		if (kind == 22) {
			// Unwraps the stored value for saving.
			return ((DpValue) r).value;
		}
		if (kind == 23) {
			Float[] values = new Float[2];
			TextGeometricTransform transform = (TextGeometricTransform) r;
			values[0] = transform.getScaleX();
			// Keeps scale and then skew, in that order, as a two-item list.
			values[1] = transform.getSkewX();
			return CollectionsKt.arrayListOf(values);
		}
		if (kind == 24) {
			Object[] values = new Object[2];
			SaverScope scope = (SaverScope) l;
			TextIndent indent = (TextIndent) r;
			long firstLine = indent.firstLine;
			UnitValue firstValue = new UnitValue(firstLine);
			// Both indent values are wrapped as units and saved with the same TextUnit saver,
			// first line before the rest.
			Saver saver = SaversKt.getSaver(TextUnit.Companion);
			values[0] = SaversKt.save(firstValue, saver, scope);
			long restLine = indent.restLine;
			values[1] = SaversKt.save(new UnitValue(restLine), saver, scope);
			return CollectionsKt.arrayListOf(values);
		}
		if (kind == 25) {
			// Unwraps the held font family.
			return ((FontFamilyHolder) r).family;
		}
		if (kind == 26) {
			Object[] values = new Object[2];
			SaverScope scope = (SaverScope) l;
			SaveablePair pair = (SaveablePair) r;
			values[0] = pair.first;
			// Keeps the first value as is and saves only the second with its saver.
			values[1] = SaversKt.save(pair.second, Savers.pairValueSaver, scope);
			return CollectionsKt.arrayListOf(values);
		}
		if (kind == 27) {
			// Unwraps the stored alpha for saving.
			return ((AlphaHolder) r).alpha;
		}
		if (kind == 28) {
			SaverScope scope = (SaverScope) l;
			List list = (List) r;
			// Saves every range in list order with the range saver; an empty list gives an empty
			// result list.
			ArrayList saved = new ArrayList<>(list.size());
			int size = list.size();
			for (int i = 0; i < size; i++) {
				saved.add(SaversKt.save((AnnotatedString.Range) list.get(i), Savers.rangeSaver, scope));
			}
			return saved;
		}
		Integer[] values = new Integer[2];
		TextRange range = (TextRange) r;
		// unpacks the two ints stored in one long
		values[0] = (int) (range.packedValue >> 32);
		// The high half becomes the first value and the low half the second, e.g. packedValue
		// 0x0000000300000007 gives [3, 7].
		values[1] = (int) (range.packedValue & 0xffffffffL);
		return CollectionsKt.arrayListOf(values);
	}
}
