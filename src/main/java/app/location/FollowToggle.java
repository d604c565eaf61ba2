/*
 * Draws the icon for a location-follow toggle as a Compose content function. It takes a Composer
 * and change flags and returns Unit. When the immutable following flag is true it shows a
 * crosshair-style vector; otherwise it shows the same vector without the centre dot, each with its
 * own content description. Both vectors are built the first time they are needed, stored in static
 * fields and reused by every instance and every recomposition.
 */
package app.location;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material3.Material3;
import vector.IconBuilder;
import graphics.ColorValues;

public final class FollowToggle implements Function2 {
    /** The icons, built on first use (material icons' Filled.MyLocation and Filled.LocationSearching). */
    private static ImageVector myLocation;
    /**
     * Holds the not-following vector, shared by all instances; only the else branch of invoke
     * fills it.
     */
    private static ImageVector locationSearching;

    /**
     * Picks the icon and the description; it is fixed for the life of the instance, so a different
     * follow state needs a new FollowToggle.
     */
    public final boolean following;

    public FollowToggle(boolean following) {
        this.following = following;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // These are the Compose change flags; only bits 0 and 1 feed shouldExecute, so changed = 2
        // passes (false, 0) and changed = 0 passes (true, 0).
        int changed = (Integer) obj2;
        // The emit decision comes from the low two bits of changed; when shouldExecute returns false, skipToGroupEnd runs
        // and no icon or label is emitted.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            boolean following = this.following;
            ImageVector icon;
            // Each icon vector is built on first use and cached in its holder field.
            if (following) {
                icon = myLocation;
                if (icon == null) {
                    vector.IconBuilder builder = new vector.IconBuilder("Filled.MyLocation");
                    int fillType = VectorKt.getDefaultFillType();
                    graphics.SolidColor fill = new graphics.SolidColor(ColorValues.BLACK);
                    PathBuilder path = new PathBuilder();
                    // First subpath: a closed circle of radius 4 about (12, 12), drawn as one
                    // cubic from (12, 8) to (8, 12) followed by three mirrored cubics.
                    path.moveTo(12.0f, 8.0f);
                    path.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f);
                    path.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f);
                    path.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f);
                    path.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f);
                    path.close();
                    // Second subpath: a ring of radius about 8.94 with four short arms reaching
                    // the 24-unit edges, e.g. (13, 3.06) up to (13, 1), then across to (11, 1).
                    path.moveTo(20.94f, 11.0f);
                    path.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f);
                    path.lineTo(13.0f, 1.0f);
                    path.horizontalLineToRelative(-2.0f);
                    path.verticalLineToRelative(2.06f);
                    // Nodes added straight to path.nodes share the list that the path calls fill, so
                    // their position among those calls is kept in the output.
                    PathNode node = new PathNode.CurveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f);
                    List nodes = path.getNodes();
                    nodes.add(node);
                    path.lineTo(1.0f, 11.0f);
                    path.verticalLineToRelative(2.0f);
                    path.horizontalLineToRelative(2.06f);
                    path.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f);
                    path.lineTo(11.0f, 23.0f);
                    path.horizontalLineToRelative(2.0f);
                    path.verticalLineToRelative(-2.06f);
                    path.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f);
                    path.lineTo(23.0f, 13.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.horizontalLineToRelative(-2.06f);
                    path.close();
                    // Third subpath: a circle of radius 7 about (12, 12), which forms the inner
                    // edge of the ring.
                    path.moveTo(12.0f, 19.0f);
                    path.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f);
                    path.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f);
                    path.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f);
                    path.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f);
                    path.close();
                    // The raw node list is passed, so nodes added directly and nodes added through
                    // builder calls keep the order in which they were written.
                    IconBuilder.addPath(builder, nodes, fill);
                    icon = builder.build();
                    // Once stored, later calls take the cached vector and skip the path building.
                    myLocation = icon;
                }
            } else {
                icon = locationSearching;
                if (icon == null) {
                    vector.IconBuilder builder2 = new vector.IconBuilder("Filled.LocationSearching");
                    int fillType2 = VectorKt.getDefaultFillType();
                    graphics.SolidColor fill2 = new graphics.SolidColor(ColorValues.BLACK);
                    PathBuilder path2 = new PathBuilder();
                    // Same outer ring and radius-7 circle as MyLocation, minus the centre dot;
                    // absolute VerticalTo/HorizontalTo nodes stand in for lineTo, e.g.
                    // VerticalTo(1) goes from (13, 3.06) to (13, 1).
                    path2.moveTo(20.94f, 11.0f);
                    path2.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f);
                    PathNode node2 = new PathNode.VerticalTo(1.0f);
                    List nodes2 = path2.getNodes();
                    nodes2.add(node2);
                    path2.horizontalLineToRelative(-2.0f);
                    path2.verticalLineToRelative(2.06f);
                    nodes2.add(new PathNode.CurveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f));
                    nodes2.add(new PathNode.HorizontalTo(1.0f));
                    path2.verticalLineToRelative(2.0f);
                    path2.horizontalLineToRelative(2.06f);
                    path2.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f);
                    nodes2.add(new PathNode.VerticalTo(23.0f));
                    path2.horizontalLineToRelative(2.0f);
                    path2.verticalLineToRelative(-2.06f);
                    path2.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f);
                    nodes2.add(new PathNode.HorizontalTo(23.0f));
                    path2.verticalLineToRelative(-2.0f);
                    path2.horizontalLineToRelative(-2.06f);
                    path2.close();
                    path2.moveTo(12.0f, 19.0f);
                    path2.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f);
                    path2.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f);
                    path2.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f);
                    path2.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f);
                    path2.close();
                    IconBuilder.addPath(builder2, nodes2, fill2);
                    icon = builder2.build();
                    locationSearching = icon;
                }
            }
            // The description names stopping the follow while following, and starting it
            // otherwise, so it always matches the icon shown.
            String description = following ? "Dejar de seguir mi ubicación" : "Seguir mi ubicación";
            Material3.icon(icon, description, null, 0L, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // Unit is returned on both branches as the Function2 result.
        return Unit.INSTANCE;
    }
}
