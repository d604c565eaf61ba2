/*
 * Shows a small credit label. The click handler is added before the padding, so the whole padded
 * area responds to taps, and a tap hands the current context to ExternalIntents kind 0.
 */
package mapui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cache.ExternalIntents

/** The map data credit; a tap opens the OpenStreetMap copyright page. */
@Composable
fun MapAttribution(modifier: Modifier) {
    val context = LocalContext.current
    Text(
        "© OpenStreetMap",
        modifier = modifier.clickable { ExternalIntents(context, 0).invoke() }.padding(6.dp),
        style = MaterialTheme.typography.labelSmall,
    )
}
