/*
 * Holds the feedback prompt's button labels as composable lambdas that run in a RowScope, so a
 * button can take one as its content and show a single Text.
 */
package app.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object FeedbackButtonContent {
    val YES_I_AM_BUTTON: @Composable RowScope.() -> Unit = {
        Text("\uD83D\uDC4D Yes, I am")
    }

    val NOT_REALLY_BUTTON: @Composable RowScope.() -> Unit = {
        Text("\uD83D\uDE15 Not really")
    }

    val REMIND_LATER_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Remind me later")
    }

    val YES_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Yes")
    }

    val NO_BUTTON: @Composable RowScope.() -> Unit = {
        Text("No")
    }
}
