// Stands in for androidx.collection's MutableObjectIntMap with its raw slot access (findKeyIndex,
// values), as R8 merged LazyLayoutItemReusePolicy into Wrapper.
package collection

class ObjectIntTable {
    private val keys = ArrayList<Any?>()
    @JvmField var values = IntArray(0)

    fun clear() {
        keys.clear()
        values = IntArray(0)
    }

    fun indexOf(key: Any?): Int = keys.indexOf(key)

    fun store(value: Int, key: Any?) {
        val index = keys.indexOf(key)
        if (index >= 0) {
            values[index] = value
        } else {
            keys.add(key)
            values = values.copyOf(keys.size).also { it[keys.size - 1] = value }
        }
    }
}
