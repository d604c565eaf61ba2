package ui;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material-icons-core's CloseKt with its private cache of Icons.Filled.Close (_close), filled by MixedLambda kind 6. */
public final class CloseKt {
    public static ImageVector closeIcon;
}
