/*
 * Themes composable content by handing it to MapUi.showPanel as a remembered, tracked composable
 * lambda with a fixed key, under the current composer.
 */
package site.zallarix.vectos.driver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.location.MapUi

/** The app theme: MapUi.showPanel wraps the content in MaterialTheme with the app's colour scheme. */
@Composable
fun WazeTheme(content: @Composable () -> Unit) {
  MapUi.showPanel(rememberComposableLambda(-1407425461, true, content), currentComposer, 0)
}
