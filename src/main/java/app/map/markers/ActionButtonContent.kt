/*
 * Supplies text labels for two action buttons as composable row content, chosen by an integer
 * kind; the companion exposes ready-made lambdas that build an instance and invoke it.
 */
package app.map.markers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ActionButtonContent(private val kind: Int) {
    @Composable
    operator fun RowScope.invoke() {
        // Only kind 0 gives the permission label; any other value, such as the 1 used by
        // StartSubscriptionButton, gives the subscription label.
        when (kind) {
            0 -> Text(text = "Request missing location permission")
            else -> Text(text = "Start Subscription")
        }
    }

    companion object {
        val LocationPermissionButton: @Composable RowScope.() -> Unit = { ActionButtonContent(0).run { invoke() } }
        val StartSubscriptionButton: @Composable RowScope.() -> Unit = { ActionButtonContent(1).run { invoke() } }
    }
}
