package app.support

import android.content.Context
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.flow.SettingsFlowMapper
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.SettingsStore
import app.settings.TrialTracker
import app.ui.screen.Navigator
import app.ui.screen.ScaffoldContent
import app.ui.screen.ScreenContent

abstract class AppUtils {
    companion object {

        /**
         * Creates four values only when their stored slot is still empty: the settings store, a
         * coroutine scope, toggleState starting false and enabledState starting true.
         */
        @Composable
        @JvmStatic
        internal fun mainScreen(
            viewModel: Navigator,
            navigation: LayoutMode,
            events: LocationFetcher,
            config: TrialTracker,
        ) {
            val context = LocalContext.current as Context
            val settingsStore = remember {
                // The application context is used so the stored SettingsStore does not hold on
                // to the composable's context.
                val applicationContext = context.getApplicationContext()
                SettingsStore.Companion.getInstance(applicationContext)
            }
            val coroutineScope = rememberCoroutineScope()
            val settingsFlow = with(settingsStore) { settingsStore.context.dataStore.data }
            val mappedFlow = remember(settingsStore) { SettingsFlowMapper(settingsFlow, settingsStore, 3) }
            val settingsState = mappedFlow.collectAsState(true)
            val toggleState = remember { mutableStateOf(false) }
            val enabledState = remember { mutableStateOf(true) }
            Scaffold(
                bottomBar = { ScreenContent(viewModel, enabledState, settingsState, toggleState) },
            ) { padding ->
                ScaffoldContent(
                    coroutineScope,
                    settingsStore,
                    viewModel,
                    navigation,
                    events,
                    config,
                    settingsState,
                    toggleState,
                    enabledState,
                    padding,
                )
            }
        }

        @JvmStatic
        suspend fun runInScope(
            store: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit,
        ): Preferences {
            return store.edit(transform)
        }

    }
}
