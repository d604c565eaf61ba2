// Stands in for ZXing's package-private pdf417 BoundingBox (its row range) and Codeword (row number and
// value), as R8 merged DetectionResultColumn into Wrapper.
package pdf

class Bounds(@JvmField val minY: Int, @JvmField val maxY: Int) {
    constructor(other: Bounds) : this(other.minY, other.maxY)
}

class CodeCell(@JvmField val rowNumber: Int, @JvmField val value: Int)
