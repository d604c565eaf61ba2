@file:JvmName("x0_2")

package d0

import androidx.compose.material3.ColorScheme

// ColorScheme colours (Color getters, mangled for Java) under the field names the Java files read.
fun a(scheme: ColorScheme): Long = scheme.primary.value.toLong()

fun w(scheme: ColorScheme): Long = scheme.error.value.toLong()
