// Stands in for a library class of unknown origin that R8 merged into Wrapper's kind 6 (built with a size).
package support

class TypedFactory(@JvmField val size: Int)
