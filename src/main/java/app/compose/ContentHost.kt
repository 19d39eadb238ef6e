package app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ContentHost {
    /**
     * The light scheme, with keyFive as the primary colour.
     */
    @JvmField
    val style: ColorScheme = lightColorScheme(
        primary = Color(LongKeys.keyFive.toULong()),
        secondary = Color(LongKeys.keyThree.toULong()),
        tertiary = Color(LongKeys.keyFour.toULong()),
    )

    /**
     * The app always uses the light scheme; enabled (the system's dark setting) does not change it.
     */
    @Composable
    fun renderContent(enabled: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        val theme = DefaultStyles.theme
        MaterialTheme(colorScheme = style, typography = theme, content = content)
    }
}
