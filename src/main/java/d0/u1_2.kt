@file:JvmName("u1_2")

package d0

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// material3 Icon(ImageVector, ...) under the name the Java files call. R8 folded its default mask:
// the calls leave modifier and tint at their defaults.
private val icon: @Composable (ImageVector, String?, Modifier) -> Unit =
  { imageVector, contentDescription, modifier -> Icon(imageVector, contentDescription, modifier) }

@Suppress("UNUSED_PARAMETER")
fun a(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
  // The lambda is a ComposableLambda, every FunctionN at once: a cast to Function5 alone fails Kotlin's arity check.
  (icon as ComposableLambda).invoke(imageVector, contentDescription, modifier ?: Modifier, composer, 0)
}
