package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.LongKeys
import app.compose.content.ScreenState
import com.telvavo.trackntrail.R

/**
 * The bottom bar's four items: 0 home (weather), 1 camera, 2 map, 3 tutorial. Each item's
 * click hands its tab to onSelect.
 */
@Composable
fun RowScope.ScreenLambda(current: ScreenState, onSelect: (ScreenState) -> Unit) {
    // Unselected icons use LightGray only on the camera screen and Gray on every other screen.
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = Color(LongKeys.primary.toULong()),
        indicatorColor = Color.Transparent,
        unselectedIconColor = if (current == ScreenState.CAMERA) Color.LightGray else Color.Gray,
    )
    val items = listOf(
        R.drawable.nav_weather to "Weather",
        R.drawable.nav_camera to "Camera",
        R.drawable.nav_map to "Map",
        R.drawable.nav_tutorial to "Tutorial",
    )
    items.forEachIndexed { index, (icon, name) ->
        val screen = ScreenState.entries[index]
        NavigationBarItem(
            selected = current == screen,
            onClick = { onSelect(screen) },
            icon = { Icon(painterResource(icon), contentDescription = name) },
            modifier = Modifier.height(30.dp),
            alwaysShowLabel = false,
            colors = colors,
        )
    }
}
