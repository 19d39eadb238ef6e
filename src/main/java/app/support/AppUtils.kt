/*
 * Groups shared Compose UI pieces and one preferences helper for the app's screens. mainScreen
 * builds the settings state once, turns the stored preferences into a prompt-visibility State, and
 * hands that State along with two local visibility flags to both the bottom bar and the main
 * content. showMarkerTypeDialog lays out one clickableItem per marker type and uses markerIconRes
 * to pick each icon, so the dialog shows the same icons as the map. runInScope is a suspending
 * wrapper that writes to a preferences DataStore.
 */
package app.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.compose.LongKeys
import app.flow.SettingsFlowMapper
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.SettingsStore
import app.settings.TrialTracker
import app.ui.screen.Navigator
import app.ui.screen.ScaffoldContent
import app.ui.screen.ScreenContent
import com.mapbox.maps.extension.compose.style.MapStyle
import com.mapbox.maps.extension.compose.style.interactions.StyleInteractionsState
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.MarkerDatabase

/**
 * Every member lives in the companion and is marked JvmStatic, so callers use it as AppUtils.name
 * and never need an instance.
 */
abstract class AppUtils {
    companion object {

        /**
         * Creates four values only when their stored slot is still empty: the settings store, a
         * coroutine scope, formVisible starting false and bottomBarVisible starting true.
         */
        @Composable
        @JvmStatic
        internal fun mainScreen(
            navigator: Navigator,
            layoutMode: LayoutMode,
            locationFetcher: LocationFetcher,
            trialTracker: TrialTracker,
        ) {
            // The application context is passed to the store rather than the composition's own
            // context, and remember means getInstance runs only on the first composition.
            val context = LocalContext.current
            val settingsStore = remember {
                SettingsStore.Companion.getInstance(context.applicationContext)
            }
            val coroutineScope = rememberCoroutineScope()
            // This flow is read again on each recomposition, but the mapper below is remembered
            // per store, so it keeps the flow from its first composition.
            val settingsFlow = with(settingsStore) { settingsStore.context.dataStore.data }
            val mappedFlow = remember(settingsStore) { SettingsFlowMapper(settingsFlow, settingsStore, 3) }
            // Until the mapped flow emits its first value, promptVisible reads true.
            val promptVisible = mappedFlow.collectAsState(true)
            val formVisible = remember { mutableStateOf(false) }
            val bottomBarVisible = remember { mutableStateOf(true) }
            // The bottom bar and the content receive the same State objects, so a write from
            // either side recomposes the other.
            Scaffold(
                bottomBar = { ScreenContent(navigator, bottomBarVisible, promptVisible, formVisible) },
            ) { padding ->
                ScaffoldContent(
                    coroutineScope,
                    settingsStore,
                    navigator,
                    layoutMode,
                    locationFetcher,
                    trialTracker,
                    promptVisible,
                    formVisible,
                    bottomBarVisible,
                    padding,
                )
            }
        }

        /**
         * The selection starts at MarkerType.Normal and is remembered once.
         */
        @Composable
        @JvmStatic
        fun showMarkerTypeDialog(
            onDismissRequest: () -> Unit,
            onMarkerType: (MarkerDatabase.MarkerType) -> Unit
        ) {
            val selectedType = remember { mutableStateOf(MarkerDatabase.MarkerType.Normal) }
            // OK reports the current selection but does not close the dialog, and Cancel and
            // outside taps both go to onDismissRequest, so the caller must stop composing the
            // dialog.
            AlertDialog(
                onDismissRequest = onDismissRequest,
                confirmButton = { TextButton(onClick = { onMarkerType(selectedType.value) }) { Text("OK") } },
                dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancel") } },
                title = { Text("Select Marker Type") },
                text = {
                    Row {
                        // Each entry gets an equal share of the row's width in declaration order,
                        // and a tap updates selectedType, which recomposes every tile so only the
                        // chosen one is highlighted.
                        for (type in MarkerDatabase.MarkerType.entries) {
                            clickableItem(markerIconRes(type), selectedType.value == type, { selectedType.value = type }, Modifier.weight(1f))
                        }
                    }
                },
            )
        }

        /**
         * The icon of each marker type, on the map and in the marker type dialog.
         */
        @JvmStatic
        fun markerIconRes(type: MarkerDatabase.MarkerType): Int = when (type) {
            // The when is an expression over the enum, so a new marker type will not compile until
            // it is given an icon here.
            MarkerDatabase.MarkerType.Normal -> R.drawable.marker_normal
            MarkerDatabase.MarkerType.Tree -> R.drawable.marker_tree
            MarkerDatabase.MarkerType.Tent -> R.drawable.marker_tent
            MarkerDatabase.MarkerType.Blood -> R.drawable.marker_blood
        }

        /**
         * Always passes the fixed style URI with no sources or layers. Without a state passed in,
         * a remembered one is used.
         */
        @Composable
        @JvmStatic
        fun defaultMapStyle(styleState: StyleInteractionsState = remember { StyleInteractionsState() }) {
            // styleState is forwarded so interactions set by the caller apply to this style.
            MapStyle("mapbox://styles/map-owner/clrjpjokv000601q28uro1yxx", styleState)
        }

        /**
         * The draw block is rebuilt when selected changes, so it always draws the current selected
         * value. The click handler is remembered per onClick, so a new callback replaces the old one.
         */
        @Composable
        @JvmStatic
        fun clickableItem(
            iconRes: Int,
            selected: Boolean,
            onClick: () -> Unit,
            modifier: Modifier
        ) {
            // Padding comes before aspectRatio, so the ratio applies inside the padding: a
            // 100dp-wide slot gives an 84dp-wide inner area that is 105dp tall.
            val sizedModifier = modifier.padding(8.dp).aspectRatio(0.8f)
            val drawBlock = remember(selected) {
                { scope: androidx.compose.ui.graphics.drawscope.DrawScope ->
                    if (selected) scope.drawRoundRect(Color(LongKeys.primary.toULong()).copy(alpha = 0.3f), cornerRadius = CornerRadius(24f))
                }
            }
            val clickHandler = remember(onClick) { onClick }
            Box(sizedModifier.drawBehind(drawBlock).clickable(onClick = clickHandler)) {
                // The icon is centred at half the tile's size, and the null content description
                // means accessibility services do not announce it.
                Image(painterResource(iconRes), null, Modifier.align(Alignment.Center).fillMaxSize(0.5f))
            }
        }

        /**
         * edit runs transform on a mutable copy, saves the result as one write, and returns the
         * new Preferences once it is stored; if transform throws, nothing is saved and the
         * exception reaches the caller.
         */
        @JvmStatic
        suspend fun runInScope(
            store: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit,
        ): Preferences {
            return store.edit(transform)
        }

    }
}
