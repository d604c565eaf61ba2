package app;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material-icons-core's private cache of Icons.Filled.MoreVert (_moreVert), filled by MixedLambda kind 10. */
public final class IconCache {
    public static ImageVector moreVertIcon;
}
