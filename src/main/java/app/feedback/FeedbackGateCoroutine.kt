package app.feedback

import I0.j0_2
import app.settings.LambdaHolder
import app.settings.SettingsStore
import app.support.AppUtils
import com.google.android.gms.internal.measurement.D1_2

suspend fun runFeedbackGate(
    settings: SettingsStore,
    preferences: j0_2,
) {
    if (!settings.readOnboardingFlag()) {
        AppUtils.runInScope(
            settings.getDataStore(settings.context),
            LambdaHolder(settings, null),
        )

        // This is reached only when the onboarding flag is false and the dialog count is exactly
        // zero.
        if (settings.readFeedbackDialogCount() == 0) D1_2.f(preferences, true)
    }
}
