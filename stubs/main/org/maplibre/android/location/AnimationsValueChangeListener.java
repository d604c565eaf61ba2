// Stands in for MapLibre's MapLibreAnimator.AnimationsValueChangeListener (the native map can't load here): told each new
// value of an animated camera or location property.
package org.maplibre.android.location;

public interface AnimationsValueChangeListener<K> {
    void onNewAnimationValue(K value);
}
