/*
 * Fills the scaffold body by priority: the confirm dialog, then the onboarding prompt, then the
 * referral form, else the current screen plus FeedbackPrompt. The dialog flag is kept here, while
 * the prompt, form and bottom-bar flags come from the caller and are shared with ScreenContent,
 * which hides the bar whenever the prompt or form shows. Submitting the form launches
 * saveReferralCode, which saves and then swaps the form for the dialog.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.camera.binding.CameraScreen
import app.feedback.FeedbackPrompt
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.SettingsStore
import app.settings.TrialTracker
import app.ui.detail.DetailScreens
import app.ui.dialog.ConfirmDialog
import app.ui.form.FormScreens
import app.weather.ui.StateSetterCallback
import app.weather.ui.WeatherScreen
import com.telvavo.trackntrail.data.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ScaffoldContent(
  scope: CoroutineScope,
  settingsStore: SettingsStore,
  navigator: Navigator,
  layoutMode: LayoutMode,
  locationFetcher: LocationFetcher,
  trialTracker: TrialTracker,
  promptVisible: State<Boolean>,
  formVisible: MutableState<Boolean>,
  bottomBarVisible: MutableState<Boolean>,
  padding: PaddingValues,
) {
  // Remembered across recompositions, and set true only by saveReferralCode after the save
  // completes.
  val dialogVisible = remember { mutableStateOf(false) }
  if (dialogVisible.value) {
    // Both callbacks just clear the flag, so the next branch chosen depends on the other flags.
    ConfirmDialog.show({ dialogVisible.value = false }, { dialogVisible.value = false })
  } else if (promptVisible.value) {
    // The callback is rebuilt when scope or the settings store changes, so it never holds stale
    // ones. formVisible is not a key.
    val onStart = remember(scope, settingsStore) { { scope.launch { finishOnboarding(settingsStore, formVisible) }; Unit } }
    OnboardingPrompt(padding, onStart)
  } else if (formVisible.value) {
    // Not remembered, so each recomposition of this branch builds a new FormState.
    val formState = FormState()
    val onSubmit = remember(scope, settingsStore) {
      { code: String, affiliateId: String -> scope.launch { saveReferralCode(settingsStore, code, affiliateId, formVisible, dialogVisible) }; Unit }
    }
    // Close just closes the form.
    FormScreens.formScreen(padding, formState, onSubmit, { formVisible.value = false })
  } else {
    // Ordinal 0 shows WeatherScreen, 1 CameraScreen, 2 detailScreen and 3 overviewScreen.
    when (navigator.state.value.screen.ordinal) {
      0 -> WeatherScreen(padding)
      // The callback is remembered without keys, so the first instance is kept while this branch
      // stays composed.
      1 -> CameraScreen(padding, layoutMode, locationFetcher, trialTracker, remember { StateSetterCallback(bottomBarVisible as MutableState<Any?>, 8) })
      2 -> DetailScreens.detailScreen(padding, layoutMode, locationFetcher, trialTracker)
      3 -> FormScreens.overviewScreen(padding, trialTracker)
      else -> throw IllegalStateException()
    }
    FeedbackPrompt(settingsStore)
  }
}
