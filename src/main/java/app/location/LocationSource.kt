/*
 * Owns the app's device location feed: it registers one listener with LocationManager, filters and
 * adjusts each fix, and exposes the latest fix and a signal status as StateFlows. update() uses
 * tracking and permission to decide whether updates run. It picks providers, re-requests only when
 * the provider list or the interval changed, and seeds an empty location from a recent last-known
 * fix. onNewLocation() is where every new fix is stored, and publishStatus() derives the status
 * from permission, the system location setting and the age of that fix.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import site.zallarix.vectos.driver.DriverApp

class LocationSource(app: DriverApp) {
    private val context = app.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    @JvmField val handler = Handler(Looper.getMainLooper())

    private val _location = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> = _location.asStateFlow()

    private val _status = MutableStateFlow(LocationState(SignalState.NoPermission, false))
    val status: StateFlow<LocationState> = _status.asStateFlow()

    /**
     * Holds only the providers whose request succeeded; when it is empty, no listener is
     * registered and stopUpdates skips removeUpdates.
     */
    private var activeProviders: List<String> = emptyList()
    var retryCount = 0
    private var requestPending = false
    private var lastRequestInterval = 0L
    private var lastBearing: Float? = null
    @JvmField var permissionRequested = false
    @JvmField var preciseRequested = false
    var tracking = false

    private val locationListener = LocationListenerAdapter(this)

    private val retryRunnable = DelayedTask(0, this)

    @SuppressLint("MissingPermission")
    fun update() {
        if (tracking) {
            // requestPending ensures retryRunnable is posted once per tracking period; it resets
            // only when tracking turns off.
            if (!requestPending) {
                requestPending = true

                // A fix older than 120 s is dropped, which turns the status to Searching and lets
                // a recent last-known fix seed the location below.
                if ((_location.value?.elapsedRealtimeAgeMillis ?: 0L) > 120_000L) {
                    _location.value = null
                }

                handler.post(retryRunnable)
            }
        } else {
            requestPending = false
            handler.removeCallbacks(retryRunnable)
            stopUpdates()
            return
        }

        if (!hasLocationPermission()) {
            stopUpdates()
            publishStatus()
            return
        }

        // For example, on a device with no fused provider that has only gps, the list is ["gps"].
        val updatedProviders = if (locationManager.hasProvider("fused")) {
            listOf("fused")
        } else {
            listOf("gps", "network").filter { locationManager.hasProvider(it) }
        }

        val interval = if (tracking) 1_000L else 5_000L

        if (updatedProviders != activeProviders || interval != lastRequestInterval) {
            stopUpdates()

            val request = LocationRequest.Builder(interval)
                .setQuality(LocationRequest.QUALITY_HIGH_ACCURACY)
                .setMinUpdateIntervalMillis(interval / 2)
                .build()

            lastRequestInterval = interval

            // runCatching drops any provider whose request throws, without reporting the failure.
            activeProviders = updatedProviders
                .filter { provider ->
                    runCatching {
                        locationManager.requestLocationUpdates(
                            provider, request, context.mainExecutor, locationListener
                        )
                    }.isSuccess
                }

            if (_location.value == null) {
                // The newest last-known fix under 120 s old goes through onNewLocation, so it
                // passes the same filtering as a live fix.
                updatedProviders
                    .mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
                    .filter { it.elapsedRealtimeAgeMillis < 120_000L }
                    .maxByOrNull { loc ->
                        loc.elapsedRealtimeNanos
                    }?.let { onNewLocation(it) }
            }
        }
        publishStatus()
    }

    // The map screen asks for a fresh reading when it appears; whether tracking runs is decided by
    // the controller (ChargingMonitor), so leaving the screen changes nothing.
    fun start() = update()

    fun stop() {}

    fun requestPermission(launcher: ActivityResultLauncher<Array<String>>, onDenied: () -> Unit) {
        PermissionRequester(this, launcher, onDenied, 0).invoke()
    }

    fun requestPrecise(launcher: ActivityResultLauncher<Array<String>>, onDenied: () -> Unit) {
        PermissionRequester(this, launcher, onDenied, 1).invoke()
    }

    fun hasLocationPermission(): Boolean {
        return (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
    }

    fun onNewLocation(rawLocation: Location) {
        val current = _location.value

        // A GPS fix younger than 5 s wins over a less accurate fix from another provider. For
        // example, GPS at 8 m two seconds ago beats network at 30 m; once the GPS fix is 5 s old,
        // the network fix is accepted.
        if (current != null &&
            current.provider == LocationManager.GPS_PROVIDER &&
            rawLocation.provider != current.provider &&
            current.elapsedRealtimeAgeMillis < 5_000L &&
            rawLocation.accuracy > current.accuracy
        ) {
            return
        }

        // Мягкое вкрапление последнего азимута при потере скорости
        val finalLocation = if (rawLocation.hasBearing() && rawLocation.hasSpeed() && rawLocation.speed >= 1.5f) {
            lastBearing = rawLocation.bearing
            rawLocation
        } else {
            val staticHeading = lastBearing
            if (staticHeading != null) {
                Location(rawLocation).apply { bearing = staticHeading }
            } else rawLocation
        }

        _location.value = finalLocation
        publishStatus()
    }

    private fun stopUpdates() {
        val allProviders = activeProviders
        if (allProviders.isNotEmpty()) {
            locationManager.removeUpdates(locationListener)
        }
        activeProviders = emptyList()
        lastRequestInterval = 0L
    }

    fun publishStatus() {
        val location = _location.value
        // With no fix, the age becomes Long.MAX_VALUE, so the status is Searching when permission
        // and the location setting are both on.
        val lastLocationAge = location?.elapsedRealtimeAgeMillis ?: Long.MAX_VALUE
        val state = when {
            !hasLocationPermission() -> SignalState.NoPermission
            !locationManager.isLocationEnabled -> SignalState.Off
            lastLocationAge > 15_000L -> SignalState.Searching
            else -> SignalState.Ok
        }
        // The second field is true only when fine permission is granted; with coarse only, the
        // state keeps its signal value but this field is false.
        _status.value = LocationState(state, context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
    }
}
