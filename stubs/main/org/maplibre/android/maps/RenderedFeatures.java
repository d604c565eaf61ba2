// Part of the MapLibre stand-in (the native renderer can't load here): answers queryRenderedFeatures from
// the GeoJSON sources, placing each feature on the screen through the projection.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.Property;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.GeometryCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPoint;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

final class RenderedFeatures {
    private RenderedFeatures() {
    }

    /** Features drawn under the box, topmost layer first, each feature once. */
    static List<Feature> query(Style style, MapLibreMap map, float density, PointF point, Set<String> layerIds) {
        RectF box = new RectF(point.x, point.y, point.x, point.y);
        Map<String, ?> globalState = style.getGlobalState();
        double zoom = map.getCameraPosition().zoom;
        List<Feature> result = new ArrayList<>();
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if ((layerIds != null && !layerIds.contains(layer.getId()))
                    || Property.NONE.equals(layer.nativeGetVisibility())
                    || zoom < layer.getMinZoom() || zoom >= layer.getMaxZoom()) {
                continue;
            }
            Source source = layer.getSourceId() == null ? null : style.getSource(layer.getSourceId());
            // Only layers over GeoJSON sources can match here, so layers over vector or raster
            // sources never return features, unlike MapLibre, whose rendered-feature query also
            // returns features from vector tiles.
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            Expression layerFilter = filterOf(layer);
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                if (result.contains(feature) || !passes(layerFilter, feature, globalState, zoom)) {
                    continue;
                }
                if (hits(layer, feature, map.getProjection(), density, box, globalState, zoom)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private static Expression filterOf(Layer layer) {
        if (layer instanceof CircleLayer) {
            return ((CircleLayer) layer).getFilter();
        }
        if (layer instanceof LineLayer) {
            return ((LineLayer) layer).getFilter();
        }
        if (layer instanceof SymbolLayer) {
            return ((SymbolLayer) layer).getFilter();
        }
        if (layer instanceof FillLayer) {
            return ((FillLayer) layer).getFilter();
        }
        return null;
    }

    private static boolean passes(Expression filter, Feature feature, Map<String, ?> globalState, double zoom) {
        return filter == null || Boolean.TRUE.equals(ExpressionEvaluator.evaluate(filter.toArray(), feature, globalState, zoom));
    }

    private static double number(PropertyValue<?> property, double fallback, Feature feature, Map<String, ?> globalState,
            double zoom) {
        Object value = property.isExpression()
                ? ExpressionEvaluator.evaluate(property.getExpression().toArray(), feature, globalState, zoom)
                : property.value;
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    private static boolean hits(Layer layer, Feature feature, Projection projection, float density, RectF box,
            Map<String, ?> globalState, double zoom) {
        Geometry geometry = feature.geometry();
        if (geometry == null) {
            return false;
        }
        if (layer instanceof CircleLayer) {
            CircleLayer circle = (CircleLayer) layer;
            double reach = (number(circle.getCircleRadius(), 5, feature, globalState, zoom)
                    + number(circle.getCircleStrokeWidth(), 0, feature, globalState, zoom)) * density;
            return nearPoints(geometry, projection, box, reach);
        }
        if (layer instanceof SymbolLayer) {
            // The label is treated as a circle of half the text size around the anchor point,
            // whereas MapLibre tests the placed label's collision box, so hits near long labels or
            // icons can differ.
            double reach = number(((SymbolLayer) layer).getTextSize(), 16, feature, globalState, zoom) * density / 2;
            return nearPoints(geometry, projection, box, reach);
        }
        if (layer instanceof LineLayer) {
            double reach = number(((LineLayer) layer).getLineWidth(), 1, feature, globalState, zoom) * density / 2;
            return nearLines(geometry, projection, box, reach);
        }
        if (layer instanceof FillLayer) {
            return insidePolygons(geometry, projection, box);
        }
        return false;
    }

    private static double distance(PointF point, RectF box) {
        double dx = Math.max(Math.max(box.left - point.x, 0), point.x - box.right);
        double dy = Math.max(Math.max(box.top - point.y, 0), point.y - box.bottom);
        return Math.hypot(dx, dy);
    }

    private static PointF screen(Projection projection, Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    private static boolean nearPoints(Geometry geometry, Projection projection, RectF box, double reach) {
        List<Point> points = new ArrayList<>();
        if (geometry instanceof Point) {
            points.add((Point) geometry);
        } else if (geometry instanceof MultiPoint) {
            points.addAll(((MultiPoint) geometry).coordinates());
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry each : ((GeometryCollection) geometry).geometries()) {
                if (nearPoints(each, projection, box, reach)) {
                    return true;
                }
            }
        }
        for (Point point : points) {
            if (distance(screen(projection, point), box) <= reach) {
                return true;
            }
        }
        return false;
    }

    private static boolean nearLines(Geometry geometry, Projection projection, RectF box, double reach) {
        List<List<Point>> lines = new ArrayList<>();
        if (geometry instanceof LineString) {
            lines.add(((LineString) geometry).coordinates());
        } else if (geometry instanceof MultiLineString) {
            lines.addAll(((MultiLineString) geometry).coordinates());
        } else if (geometry instanceof Polygon) {
            lines.addAll(((Polygon) geometry).coordinates());
        }
        PointF center = new PointF(box.centerX(), box.centerY());
        double slack = Math.hypot(box.width(), box.height()) / 2;
        for (List<Point> line : lines) {
            for (int i = 0; i + 1 < line.size(); i++) {
                PointF a = screen(projection, line.get(i));
                PointF b = screen(projection, line.get(i + 1));
                if (segmentDistance(center, a, b) <= reach + slack) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double segmentDistance(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    private static boolean insidePolygons(Geometry geometry, Projection projection, RectF box) {
        List<List<List<Point>>> polygons = new ArrayList<>();
        if (geometry instanceof Polygon) {
            polygons.add(((Polygon) geometry).coordinates());
        } else if (geometry instanceof MultiPolygon) {
            polygons.addAll(((MultiPolygon) geometry).coordinates());
        }
        PointF center = new PointF(box.centerX(), box.centerY());
        for (List<List<Point>> rings : polygons) {
            boolean inside = false;
            for (List<Point> ring : rings) {
                for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                    PointF a = screen(projection, ring.get(i));
                    PointF b = screen(projection, ring.get(j));
                    if ((a.y > center.y) != (b.y > center.y)
                            && center.x < (b.x - a.x) * (center.y - a.y) / (b.y - a.y) + a.x) {
                        inside = !inside;
                    }
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }
}
