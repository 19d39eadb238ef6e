package app.feedback

import androidx.compose.runtime.MutableState
import app.settings.LambdaHolder
import app.settings.SettingsStore
import app.support.AppUtils
import com.google.android.gms.internal.measurement.D1_2

suspend fun runFeedbackGate(
    settings: SettingsStore,
    preferences: MutableState<Boolean>,
) {
    if (!settings.readOnboardingFlag()) {
        AppUtils.runInScope(
            with(settings) { settings.context.dataStore },
            LambdaHolder(settings),
        )

        // This is reached only when the onboarding flag is false and the dialog count is exactly
        // zero.
        if (settings.readFeedbackDialogCount() == 0) D1_2.f(preferences, true)
    }
}
