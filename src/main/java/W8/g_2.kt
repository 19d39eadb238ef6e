package W8

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import app.compose.content.ScreenState
import app.navigation.ScreenLambda

/**
 * The app's bottom navigation bar.
 */
object g_2 {
    @Composable
    fun c(screen: ScreenState, route: (ScreenState) -> Unit) {
        NavigationBar { ScreenLambda(screen, route) }
    }
}
