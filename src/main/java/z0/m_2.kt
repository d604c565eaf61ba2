@file:JvmName("m_2")

package z0

import androidx.compose.ui.graphics.Color

// Compose's Color.Black and Color.White as the packed longs the Java files read (their getters are mangled).
@JvmField
val b: Long = Color.Black.value.toLong()

@JvmField
val c: Long = Color.White.value.toLong()
