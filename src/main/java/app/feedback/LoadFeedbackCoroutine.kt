package app.feedback

import app.settings.SettingsStore
import app.settings.SettingsUpdate
import app.support.AppUtils

suspend fun loadFeedback(
    session: SettingsStore,
) {
    // Applies a SettingsUpdate for this store to the store's own data store.
    AppUtils.runInScope(
        with(session) { session.context.dataStore },
        SettingsUpdate(session),
    )
}
