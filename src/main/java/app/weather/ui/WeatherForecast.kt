/*
 * Draws a daily forecast as a row of five side-by-side columns: date labels, condition icons, high
 * temperatures, low temperatures, and a details block with condition name, rain chance and wind.
 * Each column loops over the same days list in the same order, so a day sits at the same position
 * in every column, and every cell shares one fixed width.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.compose.LongKeys
import app.util.weatherIconRes
import util.DateUtils
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.WeatherAPI
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.floor

/**
 * Centres a bold weekday above a smaller date.
 */
@Composable
fun dayLabel(weekday: String, date: String, modifier: Modifier) {
 Column(
  modifier = modifier,
  verticalArrangement = Arrangement.Center,
  horizontalAlignment = Alignment.CenterHorizontally
 ) {
  Text(
   weekday,
   fontWeight = FontWeight.Bold
  )
  Text(
   date,
   fontSize = 11.sp
  )
 }
}

@Composable
fun WeatherForecast(weather: WeatherAPI.Weather?, modifier: Modifier) {
 // Draws nothing if the weather, its daily forecast or its days list is null; an empty list still
 // draws five empty columns.
 val days = weather?.forecastDaily?.days ?: return

 val colWidth = 60.dp
 Row(
  modifier = modifier,
  horizontalArrangement = Arrangement.SpaceEvenly
 ) {
  Column {
   for (day in days) {
    // When parseDate gives null, both labels stay "?". Otherwise the US-locale patterns give
    // strings such as "Mon" and "5 Mar".
    val forecastDate = DateUtils.parseDate(day.forecastStart)
    var weekday = "?"
    var date = "?"
    if (forecastDate != null) {
     weekday = SimpleDateFormat("EEE", Locale.US).format(forecastDate)
     date = SimpleDateFormat("d MMM", Locale.US).format(forecastDate)
    }
    dayLabel(
     weekday, date,
     Modifier
      .width(colWidth)
      .padding(end = 4.dp)
    )
   }
  }
  Column {
   for (day in days) {
    // The description reuses the spaced-out condition name, so screen readers hear words rather
    // than the raw code.
    Icon(
     painter = painterResource(day.conditionCode.weatherIconRes(true)),
     contentDescription = splitCamelCase(day.conditionCode),
     modifier = Modifier
      .width(colWidth)
      .height(32.dp)
    )
   }
  }

  Column {
   for (day in days) {
    Box(
     modifier = Modifier.width(colWidth),
     contentAlignment = Alignment.Center
    ) {
     // Celsius to Fahrenheit
     Text(
      "${(day.temperatureMax * 1.8 + 32).toInt()}°",
      color = Color(LongKeys.accent.toULong()),
      fontSize = 20.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
     )
    }
   }
  }
  Column {
   for (day in days) {
    Box(
     modifier = Modifier
      .width(colWidth)
      .padding(horizontal = 4.dp),
     contentAlignment = Alignment.Center
    ) {
     // The low uses the same conversion as the high but keeps the default text colour.
     Text(
      "${(day.temperatureMin * 1.8 + 32).toInt()}°",
      fontSize = 20.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
     )
    }
   }
  }
  Column {
   for (day in days) {
    Column(
     modifier = Modifier
      .width(colWidth)
      .padding(horizontal = 4.dp),
     verticalArrangement = Arrangement.Center
    )
    {
     Text(
      splitCamelCase(day.conditionCode),
      fontSize = 11.sp
     )

     Row(
      verticalAlignment = Alignment.CenterVertically
     ) {
      Icon(
       painter = painterResource(id = R.drawable.ic_drop),
       contentDescription = "rain percentage",
       modifier = Modifier.size(12.dp),
       tint = Color(LongKeys.primary.toULong())
      )
      // The chance is treated as a fraction, so 0.35 becomes "35%". Any remainder is dropped
      // rather than rounded.
      Text(
       text = "${(day.precipitationChance * 100).toInt()}%",
       modifier = Modifier
        .padding(start = 4.dp),
       fontSize = 11.sp
      )
      Icon(
       painter = painterResource(id = R.drawable.ic_wind),
       contentDescription = "wind",
       modifier = Modifier.size(20.dp),
       tint = Color(LongKeys.primary.toULong())
      )
      // 16-point compass sector for the wind bearing in degrees
      val directions = arrayOf("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW")
      // Adding half a sector before flooring rounds to the nearest sector. For example, 350° gives
      // 15.56 + 0.5 = 16.06, which wraps through % 16 to 0, so "N". 100° gives 4.94, so index 4,
      // "E".
      val windDirection = directions[floor((day.daytimeForecast.windDirection / 22.5f + .5f) % 16).toInt()]
      // The speed is truncated, so 32 km/h gives 19.88, shown as "19 mph / " followed by the
      // direction.
      Text(
       // km/h to mph
       text = (day.daytimeForecast.windSpeed / 1.609344).toInt().toString() + " mph / " + windDirection,
       fontSize = 11.sp,
       maxLines = 1,
      )
     }
    }
   }
  }
 }
}

/**
 * Puts a space wherever a lowercase letter is directly followed by an uppercase one, so
 * "PartlyCloudy" becomes "Partly Cloudy". A run of capitals gets no spaces inside it.
 */
fun splitCamelCase(s: String): String {
 return Pattern.compile("([a-z])([A-Z])").matcher(s).replaceAll("$1 $2")
}
