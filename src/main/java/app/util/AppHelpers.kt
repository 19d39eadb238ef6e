package app.util

import com.telvavo.trackntrail.R

/**
 * Matching is exact and case-sensitive; any other string gets the unknown icon. Only clear, partly
 * cloudy, sun-flurries and sun-showers vary by time of day.
 */
fun String.weatherIconRes(isDayTime: Boolean): Int = when (this) {
    "Clear" -> if (isDayTime) R.drawable.weather_icon_clear_day else R.drawable.weather_icon_clear_night
    "BlowingDust" -> R.drawable.weather_icon_windy
    "BlowingSnow" -> R.drawable.weather_icon_blowingsnow
    "Blizzard" -> R.drawable.weather_icon_heavysnow
    "Breezy" -> R.drawable.weather_icon_windy
    "Cloudy" -> R.drawable.weather_icon_cloudy
    "Drizzle" -> R.drawable.weather_icon_drizzle
    "Foggy" -> R.drawable.weather_icon_haze
    "Hail" -> R.drawable.weather_icon_hail
    "HeavyRain" -> R.drawable.weather_icon_heavyrain
    "HeavySnow" -> R.drawable.weather_icon_heavysnow
    "Hot" -> R.drawable.weather_icon_hot
    "Hurricane" -> R.drawable.weather_icon_thunderstorm
    "Frigid" -> R.drawable.weather_icon_hot
    "Rain" -> R.drawable.weather_icon_rain
    "MostlyClear" -> if (isDayTime) R.drawable.weather_icon_clear_day else R.drawable.weather_icon_clear_night
    "MostlyCloudy" -> R.drawable.weather_icon_cloudy
    "PartlyCloudy" -> if (isDayTime) R.drawable.weather_icon_partlycloudy_day else R.drawable.weather_icon_partlycloudy_night
    "Thunderstorms" -> R.drawable.weather_icon_thunderstorm
    "ScatteredThunderstorms" -> R.drawable.weather_icon_thunderstorm
    "IsolatedThunderstorms" -> R.drawable.weather_icon_thunderstorm
    "TropicalStorm" -> R.drawable.weather_icon_thunderstorm
    "StrongStorms" -> R.drawable.weather_icon_thunderstorm
    "Sleet" -> R.drawable.weather_icon_sleet
    "FreezingRain" -> R.drawable.weather_icon_sleet
    "FreezingDrizzle" -> R.drawable.weather_icon_sleet
    "WintryMix" -> R.drawable.weather_icon_sleet
    "Smoky" -> R.drawable.weather_icon_haze
    "Snow" -> R.drawable.weather_icon_snow
    "Flurries" -> R.drawable.weather_icon_snow
    "SunFlurries" -> if (isDayTime) R.drawable.weather_icon_sunflurries_day else R.drawable.weather_icon_sunflurries_night
    "SunShowers" -> if (isDayTime) R.drawable.weather_icon_sunshowers_day else R.drawable.weather_icon_sunshowers_night
    "Haze" -> R.drawable.weather_icon_haze
    "Windy" -> R.drawable.weather_icon_windy
    else -> R.drawable.weather_icon_unknown
}
