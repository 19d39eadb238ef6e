package app.util

// The map issue's app member of AppHelpers.kt (its location-permission page), waiting here, out of
// the build, until that issue brings in what it calls (then it joins AppHelpers.kt).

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
import app.dispatch3.Repository
import app.ui.location.LocationButtonLabel
import app.ui.location.LocationHeaderImage

@Composable
fun LocationPermissionContent(repository: Repository, modifier: Modifier = Modifier) {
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
        Button(onClick = { repository.requestLocation() }, content = LocationButtonLabel)
    }
}
