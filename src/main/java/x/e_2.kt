@file:JvmName("e_2")

package x

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// RoundedCornerShape(Dp) (mangled for Java) under the name the Java files call.
fun a(size: Int): RoundedCornerShape = RoundedCornerShape(size.dp)
