/*
 * Each wrapper takes plain types from Java, colour as a packed Color long and lengths as float or
 * int dp values. It converts them back before building the modifier, either on the one passed in
 * or on a fresh Modifier.
 */
@file:JvmName("Foundation")

package foundation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

// foundation and foundation-layout calls that Java can't make (Dp and Color parameters give them
// mangled names), under the names the Java files call.

// Modifier.background(Color, Shape).
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

// Modifier.fillMaxWidth() and fillMaxSize() at their default fraction (foundation-layout keeps those
// modifiers in private fields).
@JvmField val fillMaxWidth: Modifier = Modifier.fillMaxWidth()

/**
 * Built once when the file's class loads and shared by every caller, like fillMaxWidth.
 */
@JvmField val fillMaxSize: Modifier = Modifier.fillMaxSize()

/**
 * Starts from a fresh Modifier rather than one passed in, and sets width and height to the same
 * dp.
 */
fun size(size: Float): Modifier = Modifier.size(size.dp)

/**
 * Applies the same dp to all four sides.
 */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/**
 * horizontal covers start and end, and vertical covers top and bottom.
 */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

// With a mask, a set bit leaves that side at its default, 0.
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
  modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

/**
 * Bits 1, 2 and 4 zero start, top and end, and bottom is always 0 dp. Example: mask 5 gives 0 at
 * start, top dp on top and 0 at end.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, mask: Int): Modifier =
  modifier.padding(if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp, if (mask and 4 != 0) 0.dp else end.dp, 0.dp)

/**
 * The same gap works as either a horizontal or a vertical arrangement.
 */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * Takes whole dp and gives all four corners the same radius.
 */
fun roundedCornerShape(size: Int): RoundedCornerShape = RoundedCornerShape(size.dp)
