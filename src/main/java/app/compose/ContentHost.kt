package app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ContentHost {
    /**
     * The light scheme, with LongKeys.primary as the primary colour.
     */
    @JvmField
    val colorScheme: ColorScheme = lightColorScheme(
        primary = Color(LongKeys.primary.toULong()),
        secondary = Color(LongKeys.secondary.toULong()),
        tertiary = Color(LongKeys.tertiary.toULong()),
    )

    /**
     * The app always uses the light scheme; darkTheme (the system's dark setting) does not change it.
     */
    @Composable
    fun renderContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = colorScheme, typography = DefaultStyles.typography, content = content)
    }
}
