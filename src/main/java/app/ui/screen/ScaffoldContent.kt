package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.SettingsStore
import app.settings.TrialTracker
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ScaffoldContent(
  scope: CoroutineScope,
  repository: SettingsStore,
  navigator: Navigator,
  listViewModel: LayoutMode,
  detailViewModel: LocationFetcher,
  mapViewModel: TrialTracker,
  promptVisible: State<Boolean>,
  formVisible: MutableState<Boolean>,
  pendingState: MutableState<Boolean>,
  padding: PaddingValues,
) {
  // The dialog flag is remembered once, starting false, and is kept across recompositions.
  val dialogVisible = remember { mutableStateOf(false) }
  // Order of precedence: confirm dialog, then prompt, then form, then the screen picked by
  // navigation.
  if (dialogVisible.value) {
  } else if (promptVisible.value) {
  } else if (formVisible.value) {
  } else {
    // Ordinal 0 shows WeatherScreen, 1 D1_2.c, 2 detailScreen and 3 overviewScreen.
    when (navigator.state.value.screen.ordinal) {
      0 -> { app.weather.ui.WeatherScreen(padding) }
      1 -> {}
      2 -> {}
      3 -> {}
      else -> throw IllegalStateException()
    }
  }
}
