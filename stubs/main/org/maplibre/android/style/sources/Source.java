// Stands in for MapLibre's org.maplibre.android.style.sources.Source (the native map can't load here).
package org.maplibre.android.style.sources;

/** A style source, known by its id. */
public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + "}";
    }
}
