/*
 * Shows a feedback dialog in two steps. Visibility lives in remembered state that is handed to
 * runFeedbackGate, and a second flag switches the first dialog to the e-mail one. Final answers go
 * through one helper that hides the dialog and then, in the composition's coroutine scope, runs
 * loadFeedback before the chosen action.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.settings.SettingsStore
import kotlinx.coroutines.launch

/**
 * Runs the feedback gate once and, when it opens, asks whether the user enjoys the app: yes
 * asks for a review, not really offers to send feedback by e-mail, and remind me later just
 * closes until the gate opens again. An answer stops the prompt for good.
 */
@Composable
fun FeedbackPrompt(settings: SettingsStore) {
    val visible = remember { mutableStateOf(false) }
    val askFeedback = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on settings, so the gate runs again only if a different store is passed.
    LaunchedEffect(settings) { runFeedbackGate(settings, visible) }
    if (!visible.value) return
    // Hiding happens before the launch, so the dialog closes at once while the suspend work is
    // still running.
    val answer: (suspend () -> Unit) -> Unit = { action ->
        visible.value = false
        scope.launch {
            loadFeedback(settings)
            action()
        }
    }
    if (!askFeedback.value) {
        AlertDialog(
            onDismissRequest = { visible.value = false },
            title = FeedbackPromptContent.ENJOYING_PROMPT,
            confirmButton = {
                Column {
                    TextButton(onClick = { answer { requestReview(context) } }, content = FeedbackButtonContent.YES_I_AM_BUTTON)
                    // Only switches dialogs and saves nothing, so a later dismissal leaves
                    // askFeedback true and the next showing opens the e-mail dialog.
                    TextButton(onClick = { askFeedback.value = true }, content = FeedbackButtonContent.NOT_REALLY_BUTTON)
                    // Closes without calling answer, so loadFeedback does not run.
                    TextButton(onClick = { visible.value = false }, content = FeedbackButtonContent.REMIND_LATER_BUTTON)
                }
            },
        )
    } else {
        AlertDialog(
            onDismissRequest = { visible.value = false },
            title = FeedbackPromptContent.SEND_FEEDBACK_PROMPT,
            text = FeedbackPromptContent.SHARE_PROMPT,
            confirmButton = {
                TextButton(onClick = { answer { sendFeedback(context) } }, content = FeedbackButtonContent.YES_BUTTON)
            },
            dismissButton = {
                TextButton(onClick = { answer {} }, content = FeedbackButtonContent.NO_BUTTON)
            },
        )
    }
}

private fun sendFeedback(context: Context) {
    // A bare mailto URI with no address leaves the recipient to the user. FLAG_ACTIVITY_NEW_TASK
    // lets startActivity work from a context that is not an activity.
    val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(Intent.createChooser(mail, "Send feedback").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
