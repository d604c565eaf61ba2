@file:JvmName("h_2")

package s

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

// Arrangement.spacedBy(Dp) (mangled for Java) under the name the Java files call.
fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
