package app.ui.screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.compose.content.ScreenState

/**
 * Holds the tab that the bottom bar selects; ScaffoldContent shows that tab's screen.
 */
class Navigator : ViewModel() {
    private val current = mutableStateOf(NavigationState(ScreenState.HOME))
    val state: State<NavigationState> get() = current

    fun route(screen: ScreenState) {
        current.value = NavigationState(screen)
    }
}
