package app.weather.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telvavo.trackntrail.data.LocationSearchAPI
import com.telvavo.trackntrail.data.LocationSearchClient
import kotlinx.coroutines.launch

/**
 * Draws a query field, then, only when predictions is non-empty, a divider, then one clickable row
 * of height 56 and a divider per prediction.
 */
@Composable
fun renderSearchResults(
    onClose: () -> Unit,
    onQueryChange: (String) -> Unit,
    onPredictionSelect: (LocationSearchAPI.PlaceAutocompletePrediction) -> Unit,
    predictions: List<LocationSearchAPI.PlaceAutocompletePrediction>,
) {
    // The query state is seeded with "" only when its slot is empty, so later passes keep the
    // stored text.
    val query = remember { mutableStateOf("") }
    Column(Modifier.padding(horizontal = 16f.dp)) {
        // The handler is rebuilt only when onQueryChange changes.
        val onValueChange = remember(onQueryChange) { StateUpdater(onQueryChange, query) }
        OutlinedTextField(
            value = query.value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(1.0f),
            label = { Text("Search location") },
        )
        // The divider above the list is drawn only when there is at least one prediction.
        if (!predictions.isEmpty()) {
            HorizontalDivider(Modifier.padding(top = 8f.dp))
        }
        for (prediction in predictions) {
            Box(
                Modifier
                    .height(56f.dp)
                    .fillMaxWidth(1.0f)
                    .clickable { onPredictionSelect(prediction) }
            ) {
                Text(
                    prediction.description,
                    Modifier.align(Alignment.CenterStart),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
            HorizontalDivider()
        }
    }
}

/**
 * Shows the search sheet and routes back presses to onDismiss. onSelect gets the chosen place's
 * description, longitude and latitude.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderSearchSheet(
    onDismiss: () -> Unit,
    onSelect: (String, Double, Double) -> Unit,
) {
    // One LocationSearchClient is created per slot and reused on every later pass.
    val client = remember { LocationSearchClient() }
    // A single predictions holder is created once. It is then handed both to the query
    // callback and to renderSearchResults, so both work on the same object.
    val predictions = remember { mutableStateListOf<LocationSearchAPI.PlaceAutocompletePrediction>() }
    ModalBottomSheet(onDismiss, sheetState = rememberModalBottomSheetState()) {
        SearchSheetContent(client, onSelect, predictions)
    }
    BackHandler(onBack = onDismiss)
}

/**
 * Sheet body: fills the available space and hosts renderSearchResults, whose query and selection
 * run on this composable's coroutine scope.
 */
@Composable
fun SearchSheetContent(
    client: LocationSearchClient,
    onSelect: (String, Double, Double) -> Unit,
    predictions: SnapshotStateList<LocationSearchAPI.PlaceAutocompletePrediction>,
) {
    // The coroutine scope is created once and kept in its slot.
    val coroutineScope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize()) {
        renderSearchResults(
            {},
            { query -> coroutineScope.launch { fetchAutocomplete(client, query, predictions) } },
            { prediction -> coroutineScope.launch { fetchPlaceDetails(client, prediction, onSelect) } },
            predictions,
        )
    }
}
