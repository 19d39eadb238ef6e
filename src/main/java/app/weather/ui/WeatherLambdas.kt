/*
 * Holds composable lambdas in top-level vals, so each is created once and can be handed to layouts
 * as slot content. Two match the SliderState-taking thumb and track slots of the Material 3
 * slider, which need the experimental API opt-in. The third matches a button's RowScope content
 * slot.
 */
package app.weather.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Round slider thumb in the theme's primary colour.
@OptIn(ExperimentalMaterial3Api::class)
internal val sliderThumb: @Composable (SliderState) -> Unit = {
    Box(Modifier.size(25.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
}

// Thin slider track with a replaced active track colour and no stop indicator.
@OptIn(ExperimentalMaterial3Api::class)
internal val sliderTrack: @Composable (SliderState) -> Unit = { sliderState ->
    SliderDefaults.Track(
        sliderState = sliderState,
        modifier = Modifier.height(5.dp),
        colors = SliderDefaults.colors().copy(activeTrackColor = Color.Gray),
        drawStopIndicator = null,
        thumbTrackGapSize = 0.dp,
    )
}

/**
 * The RowScope receiver gives this lambda the shape of a Material button's content slot, which
 * lays its children out in a row.
 */
internal val requestPermissionButtonContent: @Composable RowScope.() -> Unit = {
    Text("Request missing location permission")
}
