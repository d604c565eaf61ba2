// Stands in for Compose foundation's BringIntoViewResponderNode (kind 8) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package reveal;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

import scrolling.ContentInViewNode;
import shared.Area;

public final class BringIntoViewResponderNode {
    public final ContentInViewNode responder = new ContentInViewNode();

    /** The rectangle the provider gives, in the node's own coordinates; taken as given here. */
    public static Area localRect(BringIntoViewResponderNode node, LayoutCoordinates coordinates, Function0 source) {
        return (Area) source.invoke();
    }
}
