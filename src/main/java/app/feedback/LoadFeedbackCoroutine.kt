/*
 * Hands the settings data store, and a SettingsUpdate built from the same store, to
 * AppUtils.runInScope.
 */
package app.feedback

import app.settings.SettingsStore
import app.settings.SettingsUpdate
import app.support.AppUtils

suspend fun loadFeedback(
    settings: SettingsStore,
) {
    AppUtils.runInScope(
        with(settings) { settings.context.dataStore },
        SettingsUpdate(settings),
    )
}
