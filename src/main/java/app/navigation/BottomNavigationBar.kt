/*
 * Shows the app's bottom navigation bar, filling it with ScreenLambda given the current screen and
 * the route callback.
 */
package app.navigation

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import app.compose.content.ScreenState

/**
 * The app's bottom navigation bar.
 */
@Composable
fun BottomNavigationBar(screen: ScreenState, route: (ScreenState) -> Unit) {
    NavigationBar { ScreenLambda(screen, route) }
}
