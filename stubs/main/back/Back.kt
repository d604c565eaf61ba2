// Stands in for androidx.activity's OnBackPressedCallback / OnBackPressedDispatcher private state
// (callback cancellables and enabled-changed action; the dispatcher's callbacks and in-progress
// callback) that R8 inlined into Wrapper's OnBackPressedCancellable.cancel.
package back

class BackCallback {
    @JvmField val cancellables: MutableList<Any> = mutableListOf()
    @JvmField var enabledChanged: Any? = null
}

class BackDispatcher {
    @JvmField val callbacks: ArrayDeque<BackCallback> = ArrayDeque()
    @JvmField var activeCallback: BackCallback? = null
}
