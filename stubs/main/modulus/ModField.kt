// Stands in for ZXing's package-private pdf417 ModulusGF (the prime field GF(929) of PDF417's error
// correction), with the members R8 merged into Wrapper's ModulusPoly kinds.
package modulus

import app.core.holder.Wrapper

class ModField(private val modulus: Int) {
    val zero: Wrapper by lazy { Wrapper(this, intArrayOf(0)) }

    fun add(a: Int, b: Int): Int = (a + b) % modulus

    fun multiply(a: Int, b: Int): Int = ((a.toLong() * b) % modulus).toInt()
}
