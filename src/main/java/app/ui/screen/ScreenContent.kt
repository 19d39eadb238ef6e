package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.BottomNavigationBar

/**
 * The Scaffold's bottom-bar slot: the navigation bar for the current screen.
 */
@Composable
fun ScreenContent(navigator: Navigator, bottomBarVisible: MutableState<Boolean>, promptVisible: State<Boolean>, formVisible: MutableState<Boolean>) {
  // The bar shows only while bottomBarVisible is true and both promptVisible and formVisible are false.
  if (bottomBarVisible.value && !promptVisible.value && !formVisible.value) {
    val screen = navigator.state.value.screen
    BottomNavigationBar(screen, navigator::route)
  }
}
