// Stands in for Compose runtime's private Recomposer recompose block that the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 3) builds as runtime.RecomposeBlock and hands to runtime.RecompositionRunner. Only what that file uses.
package runtime

import androidx.compose.runtime.Recomposer

/**
 * Ignores completion and has no body, unlike the library's recompose block.
 */
class RecomposeBlock(val recomposer: Recomposer, completion: Any?)
