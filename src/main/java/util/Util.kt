/*
 * Helpers for the link service: one reports whether every permission in its BLUETOOTH_PERMISSIONS
 * list is granted, the other starts it as a foreground service.
 */
package util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import site.zallarix.vectos.driver.link.LinkService

fun hasLinkPermissions(context: Context): Boolean =
  LinkService.BLUETOOTH_PERMISSIONS.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

fun startLinkService(context: Context) {
  context.startForegroundService(Intent(context, LinkService::class.java))
}
