/*
 * Draws an hourly weather card. A Mapbox outdoors map is centred on the given location, with a
 * looping Lottie wind arrow and a white badge over it. Both the arrow and the badge icon are
 * rotated by the hour's wind direction, and the badge also shows wind speed in mph. An hour slider
 * and a recentre button sit along the bottom. Touch start and end on the map go to
 * isTouchedListener. The map follows the location puck once set up, and a LaunchedEffect recentres
 * the camera on each new location.
 */
package app.weather.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LongKeys
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.WeatherAPI
import controls.HourSlider
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.style.MapStyle

/**
 * Map card with a 1.6 aspect ratio, showing an animated wind arrow, a wind badge and a slider over
 * the map. location is (latitude, longitude); null keeps the camera where it is.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun drawHourWeatherRow(hourWeatherConditions: WeatherAPI.HourWeatherConditions?, hour: Float, location: Pair<Double, Double>?, refreshing: Boolean, isTouchedListener: (Boolean) -> Unit, modifier: Modifier) {
    // Children are stacked in order, so the arrow, badge, slider and button are each drawn over
    // the map.
    Box(
        modifier = modifier.aspectRatio(1.6f)
    ){
        // Viewport state shared by the LaunchedEffect, the follow-puck setup and the recentre
        // button, so all three move the same camera.
        val mapState = rememberMapViewportState()

        // Keyed on location, so the camera recentres each time a different point is passed in.
        LaunchedEffect(location) {
            moveCameraCoroutine(location, mapState)
        }

        // Reports to the caller whether the map is being touched
        val touchListener = remember<(MotionEvent) -> Unit> {
            { event ->
                when (event.action) {
                    // Only down, up and cancel are reported; moves report nothing. The lambda is
                    // remembered without keys, so it keeps the isTouchedListener from the first
                    // composition.
                    MotionEvent.ACTION_DOWN -> isTouchedListener(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouchedListener(false)
                }
            }
        }

        // motionEventSpy only watches events, so the map still handles its own gestures while
        // touches are reported.
        MapboxMap(
            Modifier.fillMaxSize().motionEventSpy(touchListener),
            mapViewportState = mapState,
            style = { MapStyle(style = Style.OUTDOORS) }
        ) {
            // Runs setupLocationCoroutine once on the underlying MapView, enabling the puck and
            // switching the viewport to follow it.
            MapContentLambda(mapState)
        }

        // A windDirection of 45 gives a 135° rotation, and null conditions give 90°. clipToBounds
        // comes before scale, so the 1.5x enlarged drawing is cut off at the arrow's own bounds.
        drawWindArrow(
            Modifier
                .clipToBounds()
                .scale(1.5f)
                .rotate((hourWeatherConditions?.windDirection ?: 0) + 90f)
        );

        // The first padding leaves a 16 dp margin outside the badge. clip comes before background
        // so the white fill gets corners of 10 percent of the shorter side. The last padding adds
        // 8 dp inside on the left and right.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .clip(RoundedCornerShape(10))
                .background(Color.White)
                .padding(horizontal = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Rotated by windDirection plus 180°, so 45 gives 225°, or 180° when conditions
                // are null. The tint reads LongKeys.primary as Compose's packed ULong colour
                // value.
                Icon(
                    painter = painterResource(R.drawable.wind_direction),
                    contentDescription = "wind direction",
                    modifier = Modifier
                        .size(20.dp)
                        .rotate(180f + (hourWeatherConditions?.windDirection ?: 0)),
                    tint = Color(LongKeys.primary.toULong())
                )
                // km/h converted to mph
                val windSpeed = hourWeatherConditions?.let { (it.windSpeed / 1.609344).toInt() } ?: "?";
                // Shows "? mph" when conditions are null. Otherwise toInt truncates, so 20 km/h
                // gives 20 / 1.609344 = 12.43, shown as 12 mph.
                Text(
                    text = "$windSpeed mph",
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                );
            }
        }

        // All three callbacks passed are empty lambdas, so the card does nothing with the slider's
        // events.
        HourSlider(
            hour,
            false,
            refreshing,
            {},
            {},
            {},
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable(enabled = false) {}
        )

        // Recentres on location right away, without animation; does nothing while location is null.
        IconButton(
            onClick = {
                location?.let {
                    // Point.fromLngLat takes longitude first, so second and first are swapped
                    // here.
                    mapState.setCameraOptions(
                        CameraOptions.Builder()
                            .center(Point.fromLngLat(it.second, it.first))
                            .build()
                    )
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp)
        ) {
            Icon(Icons.Default.LocationOn, contentDescription = null)
        }
    }
}

/**
 * Loops the raw wind Lottie animation. Every layer matched by the "**" key path is tinted white
 * through a SRC_ATOP filter and set to opacity 50 on Lottie's 0 to 100 scale.
 */
@Composable
fun drawWindArrow(modifier: Modifier){
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.wind))
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            PorterDuffColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_ATOP),
            "**"
        ),
        rememberLottieDynamicProperty(LottieProperty.OPACITY, 50, "**")
    )
    val progress = animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    // Progress is passed as a lambda, so each frame's value is read at draw time rather than by
    // recomposing this function.
    LottieAnimation(
        composition,
        { progress.progress },
        modifier,
        dynamicProperties = dynamicProperties
    );
}
