/*
 * A coroutine body run with the route screen. It stores the permission check in hasPermission so
 * the screen can react to it. Then it either calls requestPermissions and returns without starting
 * anything, or starts the link service and posts DelayedTask kind 1 so that task runs on the
 * client's handler thread.
 */
package app.route.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.bluetooth.DelayedTask
import app.core.holder.StateHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.hasLinkPermissions
import util.startLinkService

/**
 * First composition of the route screen: without the Bluetooth permissions it asks for them;
 * with them it starts the link service and resumes the client on its handler.
 */
@Suppress("UNUSED_PARAMETER")
class LinkEffect(
  private val holder: StateHolder,
  private val requestPermissions: () -> Unit,
  private val context: Context,
  private val hasPermission: MutableState<Boolean>,
  completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Written before the branch so the UI can show the missing permission while the request is
    // still open.
    hasPermission.value = hasLinkPermissions(context)
    if (!hasPermission.value) {
      requestPermissions()
      return
    }
    startLinkService(context)
    val client = holder.link.controller
    client.handler.post(DelayedTask(1, client))
  }
}
