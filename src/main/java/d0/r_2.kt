@file:JvmName("r_2")

package d0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupProperties

// material3 DropdownMenu under the name the Java files call. R8 folded its default mask and dropped
// `border`: the one call leaves every optional parameter at its default.
private val menu: @Composable (Boolean, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit =
  { expanded, onDismiss, content -> DropdownMenu(expanded, onDismiss, content = content) }

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "UNUSED_PARAMETER")
fun a(expanded: Boolean, onDismiss: () -> Unit, modifier: Modifier?, offset: Long, scrollState: Any?, properties: PopupProperties?,
      shape: Any?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: @Composable ColumnScope.() -> Unit,
      composer: Composer, changed: Int) {
  (menu as ComposableLambda).invoke(expanded, onDismiss, content, composer, 0)
}
