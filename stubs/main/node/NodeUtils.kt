// Stands in for Compose UI's private DelegatableNode pop (the next deferred node of a modifier-node
// walk), which R8 inlined into Wrapper's OnPositionedDispatcher walk.
package node

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier

object NodeUtils {
    @JvmStatic
    fun popNode(stack: MutableVector<Modifier.Node>?): Modifier.Node? =
        if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}
