package app.weather.ui

import android.app.Application
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiHelper
import com.telvavo.trackntrail.data.WeatherAPI
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * Holds the weather screen's state as Compose state, and starts loading when it is constructed.
 */
class WeatherViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Plain field, not observed by Compose; while it is null, loads use the device location.
     * locationState holds the location actually used.
     */
    var location: Pair<Double, Double>? = null;
    val weather = mutableStateOf<WeatherAPI.Weather?>(null)
    val summary = mutableStateOf<String?>(null)
    val lastUpdated = mutableStateOf(Date())
    val refreshing = mutableStateOf(false)
    val locationState = mutableStateOf<Pair<Double, Double>?>(null);

    /**
     * Starts at the current hour of the day, 0 to 23, as a float.
     */
    val hourOfDay =
        mutableFloatStateOf(
            Calendar
                .getInstance()
                .get(Calendar.HOUR_OF_DAY)
                .toFloat()
        )

    val isLoading = mutableStateOf(true);

    val apiHelper = ApiHelper(getApplication<Application>())

    init {
        fetchWeather()
    }

    fun getWeather(): WeatherAPI.Weather? = weather.value

    /**
     * Loads the weather for the chosen place (latitude, longitude) from now on.
     */
    fun setLocation(latitude: Double, longitude: Double) {
        location = Pair(latitude, longitude)
        fetchWeather()
    }

    fun fetchWeather() {
        isLoading.value = true;

        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared. It stays
        // on the main thread, where its state writes can't race the composition that creates the
        // ViewModel; the requests suspend without blocking it.
        viewModelScope.launch {
            loadWeatherCoroutine(this@WeatherViewModel);
        }
    }
}
