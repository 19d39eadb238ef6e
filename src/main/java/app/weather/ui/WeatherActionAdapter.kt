package app.weather.ui

import java.util.Calendar
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One function reference whose behaviour is picked by caseIndex. The receiver must have the type
 * that case casts it to, or invoke throws ClassCastException.
 */
class WeatherActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Any caseIndex without its own branch falls through to the map branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val viewModel = receiver as WeatherViewModel
            viewModel.refreshing.value = true
            Unit
        }

        1 -> {
            val viewModel = receiver as WeatherViewModel
            // HOUR_OF_DAY is 0 to 23 and minutes are dropped, so 14:45 becomes 14.0. The hour is
            // set before refreshing is cleared.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toFloat()
            viewModel.hourOfDay.floatValue = currentHour
            viewModel.refreshing.value = false
            Unit
        }

        else -> {
            // Nothing constructs this adapter with a case other than 0 and 1 (ForecastPagerContent).
            // The map zoom reset stays out: MapCameraState has no dispatch and no CameraZoomAction exists.
            // val viewModel = receiver as MapViewModel
            // viewModel.cameraState.dispatch(CameraZoomAction(0.0))
            Unit
        }
    }
}
