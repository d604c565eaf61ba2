package site.zallarix.vectos.driver

import android.os.Bundle
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import util.hasLinkPermissions
import util.startLinkService

class MainActivity : ComponentActivity() {

  fun getAppContainer() = (application as DriverApp).container

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recents list.
    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    enableEdgeToEdge()

    setContent {
      WazeTheme {
        AppNavHost(getAppContainer())
      }
    }
  }

  public override fun onStart() {
    super.onStart()
    val tracker = getAppContainer().controller
    tracker.appInForeground = true
    tracker.refresh()
    // Resume the Bluetooth route link when a session exists and permissions are granted
    if (getAppContainer().sessionRepository.session.value != null) {
      if (hasLinkPermissions(this)) {
        startLinkService(this)
        val client = getAppContainer().link.controller
        // resume() is posted so it runs on the handler's own thread, not the main thread.
        client.handler.post { client.resume() }
      }
    }
  }

  public override fun onStop() {
    // A configuration change such as rotation also stops the activity; skipping it avoids briefly
    // marking the app as backgrounded.
    if (!isChangingConfigurations) {
      val tracker = getAppContainer().controller
      tracker.appInForeground = false
      tracker.refresh()
    }
    super.onStop()
  }
}
