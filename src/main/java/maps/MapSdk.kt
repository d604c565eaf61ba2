/*
 * Plain mutable fields shared across the process, which stay null and false until start-up code
 * assigns them.
 */
package maps

import app.cache.AppConfig

/**
 * The map setup given once at application start: the map server settings, whether MapLibre is set
 * up, and the style built from the bundled template.
 */
object MapSdk {
    @JvmField var initialized = false
    @JvmField var config: AppConfig? = null
    @JvmField var styleJson: String? = null
}
