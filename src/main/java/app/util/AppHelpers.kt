package app.util

import app.map.markers.TentMarkerComposables
import app.ui.location.LocationHeaderImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionContent(repository: PermissionState, modifier: Modifier = Modifier) {
    Column(
            modifier = Modifier.fillMaxSize().padding(48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LocationHeaderImage(null)
        Text(
                "Hunting Map",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
        )
        Text(
                text = "Allow location access to save waypoints and view saved waypoints.",
                modifier = Modifier.padding(8.dp),
                textAlign = TextAlign.Center,
                lineHeight = 1.em,
        )
        Button(onClick = { repository.launchPermissionRequest() }, content = TentMarkerComposables.TENT_COMPOSABLE)
    }
}

fun formatDecimal(value: Double): String {
    // US symbols keep '.' as the separator. Up to six fraction digits are kept and trailing zeros
    // dropped, so 2.0 gives "2" and 0.1234567 gives "0.123457".
    return "" + DecimalFormat("0.######", DecimalFormatSymbols(Locale.US)).format(value)
}

fun isNullOrEmptyText(text: CharSequence?): Boolean {
    return text == null || text.length == 0
}

/**
 * Joins [items] with [separator]; returns null when there is nothing to join.
 */
fun joinWith(separator: String, items: Array<Any?>?): String? {
    // A null or empty array gives null rather than "". Null items are appended as "null".
    if (items != null && items.size >= 1) {
        val builder = StringBuilder()
        var first = true
        for (item in items) {
            if (first) {
                first = false
            } else {
                builder.append(separator as CharSequence)
            }
            builder.append(item)
        }
        return builder.toString()
    }
    return null
}
