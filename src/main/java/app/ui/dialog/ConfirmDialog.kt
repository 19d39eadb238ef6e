/*
 * Shows a fixed-text alert with a single OK button. OK calls confirm, while a tap outside or the
 * back key calls dismiss, so callers must hide the dialog in both.
 */
package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

object ConfirmDialog {
    /**
     * Confirms that the referral code was saved.
     */
    @Composable
    fun show(confirm: () -> Unit, dismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(onClick = confirm) { Text("OK") } },
            title = { Text("Code saved") },
            text = { Text("Your referral code has been applied.") },
        )
    }
}
