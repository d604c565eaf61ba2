// Stands in for Compose UI's Modifier.Node internals (kind sets, the child link) that R8 inlined into
// Wrapper's OnPositionedDispatcher walk.
package modifier

open class ModNode {
    @JvmField var kinds: Int = 0
    @JvmField var childKinds: Int = 0
    @JvmField var child: ModNode? = null
}
