@file:JvmName("b_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// PaddingKt/SizeKt members (Dp parameters, mangled for Java) under the names the Java files call.
@JvmField val a: Modifier = Modifier.fillMaxWidth()

@JvmField val b: Modifier = Modifier.fillMaxSize()

fun g(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

fun h(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun i(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

fun j(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
  modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

fun l(modifier: Modifier, start: Float, top: Float, end: Float, mask: Int): Modifier =
  modifier.padding(if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp, if (mask and 4 != 0) 0.dp else end.dp, 0.dp)

fun p(size: Float): Modifier = Modifier.size(size.dp)
