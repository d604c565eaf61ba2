/*
 * Builds the app-wide StateHolder in onCreate and gives its config to MapSdk; container is
 * lateinit, so reading it before onCreate throws.
 */
package site.zallarix.vectos.driver

import android.app.Application
import app.core.holder.StateHolder
import maps.MapSdk

class DriverApp : Application() {

  lateinit var container: StateHolder

  override fun onCreate() {
    super.onCreate()
    container = StateHolder(this)
    MapSdk.config = container.config
  }

  companion object {
    @JvmField
    val initState: Int = 0
  }
}
