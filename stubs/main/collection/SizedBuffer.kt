// Stands in for a library buffer of unknown origin that R8 merged into Wrapper's kind 6 (built with a size).
package collection

class SizedBuffer(@JvmField val capacity: Int)
