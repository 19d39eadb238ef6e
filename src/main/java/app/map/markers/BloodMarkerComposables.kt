/*
 * Exposes ActionButtonContent.StartSubscriptionButton, a RowScope composable, as a static field
 * that Java code can read directly.
 */
package app.map.markers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

abstract class BloodMarkerComposables {
    companion object {
        @JvmField
        val START_SUBSCRIPTION_BUTTON_CONTENT: @Composable RowScope.() -> Unit = ActionButtonContent.StartSubscriptionButton
    }
}
