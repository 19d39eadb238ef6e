/*
 * Supplies the body text of the feedback prompt as composable lambdas, one for each message, plus
 * BLANK for a slot that should stay empty.
 */
package app.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

object FeedbackPromptContent {
    /**
     * Emits nothing, so a prompt slot that takes this lambda draws no content.
     */
    val BLANK: @Composable () -> Unit = {}

    val ENJOYING_PROMPT: @Composable () -> Unit = {
        Text(
            text = "Enjoying Track 'n' Trail?",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }

    val SEND_FEEDBACK_PROMPT: @Composable () -> Unit = {
        Text(
            text = "Send feedback?",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }

    val SHARE_PROMPT: @Composable () -> Unit = {
        Column {
            // This Text has no fillMaxWidth, so it is only as wide as its longest line, and Center
            // aligns the two lines against each other rather than across the parent.
            Text(
                text = "Would you like to share your feedback?\n" + "We’d love to hear what we can improve.",
                textAlign = TextAlign.Center,
            )
        }
    }
}
