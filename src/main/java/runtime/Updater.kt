/*
 * Gives Java callers one static set that wraps the composer in Updater and forwards the value and
 * block to it.
 */
@file:JvmName("Updater")

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

// Updater.set (a value-class member, mangled for Java) under the name the Java files call.
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
  Updater<T>(composer).set(value, block)
}
