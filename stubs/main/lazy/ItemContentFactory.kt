// Stands in for Compose foundation's internal LazyLayoutItemContentFactory: the content type of a key.
package lazy

class ItemContentFactory(private val types: Map<Any?, Any?>) {
    fun contentTypeOf(key: Any?): Any? = types[key]
}
