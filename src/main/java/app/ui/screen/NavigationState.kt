/*
 * Wraps the single ScreenState that picks which screen is shown.
 */
package app.ui.screen

import app.compose.content.ScreenState

data class NavigationState(
  val screen: ScreenState,
  )
