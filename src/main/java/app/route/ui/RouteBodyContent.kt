/*
 * Adapts a composable column into the Function3 that Scaffold's content slot calls with the inner
 * padding. Plain values such as pins, stops, trip and unlocated are fixed when the object is
 * built. The State and MutableState arguments are read inside the lambda, so changes to status,
 * permission, selection and following recompose the body without a new instance. Taps on the map,
 * the card and the unlocated button only write those states.
 */
package app.route.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.bluetooth.LinkStatus
import app.bluetooth.RouteSnapshot
import app.bluetooth.SnapshotStop
import app.bluetooth.SnapshotTrip
import app.core.holder.StateHolder
import app.functions.SwitchLambda
import app.location.MapPoint
import app.location.MapContent
import app.location.StopPin
import app.location.TripParts
import app.pairing.DriverPairing

/**
 * Body of the route screen: the status messages, the trip summary line, the button that lists the
 * stops without coordinates, the map, and the card of the selected stop, whose "Navegar" starts the
 * navigation to it.
 */
class RouteBodyContent(
  snapshot: RouteSnapshot?,
  pairing: DriverPairing,
  requestPermissions: () -> Unit,
  bluetoothLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  trip: SnapshotTrip?,
  statusState: State<LinkStatus>,
  hasPermission: MutableState<Boolean>,
  pins: List<StopPin>,
  selectedStop: MutableState<String?>,
  stateHolder: StateHolder,
  following: MutableState<Boolean>,
  tripParts: TripParts?,
  operationPoint: MapPoint?,
  stops: List<SnapshotStop>,
  unlocated: List<SnapshotStop>,
  showUnlocatedDialog: MutableState<Boolean>,
  context: Context,
) : Function3<PaddingValues, Composer, Int, Unit> {
  /**
   * The scaffold padding is applied before fillMaxSize, so the column stays clear of the top bar.
   */
  private val content: @Composable (PaddingValues) -> Unit = { padding ->
    Column(Modifier.padding(padding).fillMaxSize()) {
      // Each tap on the enable-Bluetooth action launches a new ACTION_REQUEST_ENABLE intent, and
      // its outcome goes to bluetoothLauncher's own callback.
      RouteScreensKt.RouteStatusMessages(statusState.value, hasPermission.value, snapshot, pairing, requestPermissions,
        { bluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }, currentComposer, 0)
      // Without a trip there is no summary line, and the map moves up.
      if (trip != null) RouteScreensKt.RouteSummaryText(trip, currentComposer, 0)
      if (unlocated.isNotEmpty()) {
        // Setting the flag opens the dialog; SwitchLambda kind 5 draws the button's label from the
        // unlocated list.
        TextButton(onClick = { showUnlocatedDialog.value = true }) { SwitchLambda(5, unlocated).invoke(currentComposer, 0) }
      }
      // A null selection is passed as an empty string because MapContent takes a non-null id.
      // Tapping a pin stores its stopId, and the weight gives the map whatever height is left
      // between the messages and the card.
      MapContent(
        pins,
        selectedStop.value ?: "",
        { pin -> selectedStop.value = pin.stopId },
        stateHolder.location,
        following.value,
        { following.value = it },
        Modifier.weight(1f).fillMaxWidth(),
        tripParts,
        operationPoint,
        {},
      )
      // Example: selectedStop "A7" shows the first stop whose id is A7. A null selection, or an id
      // no longer in stops after a route update, shows no card, but the state is not cleared.
      val selected = stops.firstOrNull { it.id == selectedStop.value }
      if (selected != null) {
        // Dismissing clears the selection, which removes the card on the next recomposition.
        RouteScreensKt.StopCard(selected, { selectedStop.value = null }, { RouteScreensKt.openNavigation(context, selected) },
          currentComposer, 0, 0)
      }
    }
  }

  /**
   * At run time a composable lambda is a ComposableLambda, and calling it with the composer and
   * changed flags runs the body in the caller's composition.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
    (content as ComposableLambda).invoke(padding, composer, changed)
  }
}
