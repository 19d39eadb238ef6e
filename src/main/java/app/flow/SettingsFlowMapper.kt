package app.flow

import androidx.datastore.preferences.core.Preferences
import app.settings.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the "settings" preferences to one flag. Kind 3, the one the main screen collects, is the
 * onboarding flag: true until the prompt's start stores false.
 */
internal class SettingsFlowMapper(
    private val upstream: Flow<Preferences>,
    private val owner: SettingsStore,
    private val kind: Int,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences -> collector.emit(preferences[owner.showOnboardingKey] ?: true) }
    }
}
