/*
 * Immutable latitude/longitude pair with value equality.
 */
package app.location;

public final class MapPoint {
    public final double latitude;
    public final double longitude;

    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPoint)) {
            return false;
        }
        MapPoint mapPoint = (MapPoint) obj;
        // Double.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0, which
        // matches Double.hashCode, so equal points hash alike.
        if (Double.compare(this.latitude, mapPoint.latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, mapPoint.longitude) == 0;
    }

    public final int hashCode() {
        // The usual 31-multiplier mix: 31 times the latitude hash plus the longitude hash.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    public final String toString() {
        return "MapPoint(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
