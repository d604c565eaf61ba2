// Stands in for androidx.savedstate's Recreator.SavedStateProvider: the class names to recreate.
package state

/**
 * Never registers itself with registry, unlike androidx's provider.
 */
class RecreationList(@JvmField val registry: Any?) {
    @JvmField val classNames: MutableSet<String> = LinkedHashSet()
}
