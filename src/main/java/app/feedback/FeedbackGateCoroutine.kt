/*
 * Decides whether to raise the feedback prompt: only while the onboarding flag reads false, it
 * runs a LambdaHolder job on the settings data store and then checks the dialog count.
 */
package app.feedback

import androidx.compose.runtime.MutableState
import app.settings.LambdaHolder
import app.settings.SettingsStore
import app.support.AppUtils

suspend fun runFeedbackGate(
    settings: SettingsStore,
    showPrompt: MutableState<Boolean>,
) {
    if (!settings.readOnboardingFlag()) {
        AppUtils.runInScope(
            with(settings) { settings.context.dataStore },
            LambdaHolder(settings),
        )

        // Only a count of zero sets the shared state to true; any other count leaves it unchanged.
        if (settings.readFeedbackDialogCount() == 0) showPrompt.value = true
    }
}
