/*
 * Shows a centered welcome title with a Start button. The prompt holds no state, and its only
 * action is calling onStart, so hiding it and storing any flag are left to the caller.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The onboarding prompt that replaces the tabs until its start is pressed.
 */
@Composable
fun OnboardingPrompt(padding: PaddingValues, onStart: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(padding).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Welcome", style = MaterialTheme.typography.headlineSmall)
        Button(onClick = onStart) { Text("Start") }
    }
}
