/*
 * Shows the place summary in the large title style, followed by a search icon, in one vertically
 * centred row. A null summary shows as "?". The row has no click handling of its own, so the
 * modifier passed in carries it.
 */
package ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The place name above the forecast; the caller makes it open the place search.
 */
@Composable
fun LocationTitle(summary: String?, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(summary ?: "?", style = MaterialTheme.typography.titleLarge)
        Icon(Icons.Default.Search, contentDescription = "Search place")
    }
}
