// Stands in for Compose runtime's MutableVector with its raw content array (internal to Compose).
package vectors

class ItemVector(initial: Array<*>) {
    @JvmField var content: Array<Any?> = arrayOfNulls(initial.size)
    @JvmField var size: Int = 0

    fun add(element: Any?) {
        if (size == content.size) {
            content = content.copyOf(size * 2 + 1)
        }
        content[size++] = element
    }

    fun pop(): Any? = if (size == 0) null else content[--size].also { content[size] = null }
}
