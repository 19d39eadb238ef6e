package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.BottomNavigationBar

/**
 * The Scaffold's bottom-bar slot: the navigation bar for the current screen.
 */
@Composable
fun ScreenContent(host: Navigator, state: MutableState<Boolean>, extra: State<Boolean>, content: MutableState<Boolean>) {
  // The bar shows only while state is true and both extra and content are false.
  if (state.value && !extra.value && !content.value) {
    val screen = host.state.value.screen
    BottomNavigationBar(screen, host::route)
  }
}
