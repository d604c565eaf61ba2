// Stands in for Compose UI's LayoutNode internals (node chain head, positioning state, children) and
// the DelegatingNode / GlobalPositionAwareModifierNode / node-utility members that R8 inlined into
// Wrapper's OnPositionedDispatcher walk.
package node

import modifier.ModNode
import vectors.ItemVector

enum class NodeStage { Idle, Measuring, LayingOut }

class MeasureState(@JvmField var stage: NodeStage = NodeStage.Idle)

class NodeChain(@JvmField var head: Any? = ModNode())

open class DelegateHolder : ModNode() {
    @JvmField var firstDelegate: ModNode? = null
}

interface PositionObserver {
    fun onPositioned(coordinates: Any?)
}

object NodeUtils {
    @JvmStatic
    fun coordinatorOf(node: ModNode, kind: Int): Any? = node

    @JvmStatic
    fun popNode(stack: ItemVector?): ModNode? = stack?.pop() as ModNode?
}

class TreeNode {
    @JvmField var pendingCount: Int = 0
    @JvmField val measureState = MeasureState()
    @JvmField var detached: Boolean = false
    @JvmField val nodes = NodeChain()
    @JvmField var dirty: Boolean = false
    private var placed = false
    private var deactivated = false
    private var attached = true
    private val children = ItemVector(arrayOfNulls<TreeNode>(16))

    fun isPlaced(): Boolean = placed

    fun isDeactivated(): Boolean = deactivated

    fun isAttached(): Boolean = attached

    fun children(): ItemVector = children
}
