// Stands in for androidx.savedstate's SavedStateRegistry private state (lock, providers, restored
// bundle, flags, owner) that R8 inlined into Wrapper's performRestore / performSave / register methods.
package savedstate

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class StateRegistry(@JvmField val owner: SavedStateRegistryOwner) {
    @JvmField val lock = Any()
    @JvmField val providers: MutableMap<String?, SavedStateRegistry.SavedStateProvider> = LinkedHashMap()
    @JvmField var restoredState: Bundle? = null
    @JvmField var allowingSave: Boolean = true
    @JvmField var restored: Boolean = false
    @JvmField var attached: Boolean = false

    /**
     * Just sets the flag; androidx also throws on a repeat attach and adds a lifecycle observer.
     */
    fun attach() {
        attached = true
    }
}
