@file:JvmName("z0_2")

package d0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

// lightColorScheme (Color parameters, mangled for Java) under the name the Java files call: the
// mask gives primary, onPrimary, secondary and error, the rest keep their defaults.
fun e(primary: Long, onPrimary: Long, secondary: Long, error: Long, mask: Int): ColorScheme =
  lightColorScheme(primary = Color(primary.toULong()), onPrimary = Color(onPrimary.toULong()),
    secondary = Color(secondary.toULong()), error = Color(error.toULong()))
