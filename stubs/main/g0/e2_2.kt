// Stands in for Compose runtime's private Recomposer recompose block that the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 3) builds as g0.e2_2 and hands to c8.a0_2. Only what that file uses.
package g0

import androidx.compose.runtime.Recomposer

class e2_2(val recomposer: Recomposer, completion: Any?)
