// Stands in for Compose runtime's composition stack-trace provider (tooling internals, 1.9).
package tooling

interface TraceProvider {
    fun traceFor(group: Int?): List<*>
}
