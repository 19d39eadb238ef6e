package app.camera.binding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonLabel(val kind: Int) {
    // Shared label contents for the "Try again" and "Go Pro" buttons
    companion object {
        @JvmField val tryAgain = ButtonLabel(0)
        @JvmField val goPro = ButtonLabel(1)
    }

    // Button content, called with the button's RowScope as receiver.
    @Composable
    operator fun RowScope.invoke() {
        // Any kind other than 0 shows "Go Pro"; the shared instances use 0 and 1.
        when (kind) {
            0 -> Text("Try again")
            else -> Text("Go Pro")
        }
    }
}
