package ui;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material-icons-core's private cache of Icons.Filled.Close (_close), filled by MixedLambda kind 6. */
public final class MapUi {
    public static ImageVector closeIcon;
}
