package app.weather.ui

import E0.Q2_2
import E0.s0_2

import I0.D0_2
import I0.p_2
import I0.w_2
import I0.y0_2

import com.telvavo.trackntrail.data.WeatherAPI

import composeutil.ComposerHelpers
import dates.DateUtils

import e0.d0_2
import e0.e0_2

import java.util.Date

/**
 * Lays out two rows: sunrise time then its icon, and the sunset icon then its time. Either time
 * shows "?" when weather, the value, or its parse result is null.
 */
fun renderSunTimes(
    weather: WeatherAPI.DayWeatherConditions?,
    modifier: U0.u_2?,
    composer: p_2?,
    changed: Int,
) {
    val composerImpl = composer as w_2
    composerImpl.Z(1276213587)
    // Mask 0x13 is 16+2+1. A skip needs the weather check to give 2, changed to carry 16 without
    // 1, and z() to hold.
    if (((changed or (if (composerImpl.f(weather)) 4 else 2)) and 0x13) == 18 && composerImpl.z()) {
        composerImpl.Q()
    } else {
        val outerPolicy: e0_2 = d0_2.a(e0.i.g, U0.e_2.Z, composerImpl, 6)
        val keyHash = composerImpl.T_3.hashCode()
        val locals: y0_2 = composerImpl.l()
        val materialized = U0.a_2.c(composerImpl, modifier)
        val nodeFactory = t1.i.b
        // create a new layout node or reuse the existing one
        composerImpl.b0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        val setMeasurePolicy = t1.i.f
        I0.c_2.z(composerImpl, setMeasurePolicy, outerPolicy)
        val setLocals = t1.i.e
        I0.c_2.z(composerImpl, setLocals, locals)
        val setKeyHash = t1.i.i
        if (composerImpl.S || composerImpl.K() != keyHash) {
            ComposerHelpers.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = t1.i.c
        I0.c_2.z(composerImpl, setModifier, materialized)
        val centerVertically = U0.e_2.d0
        val spacing = 8f
        // sunrise: time followed by its icon
        val sunrisePolicy: e0_2 = d0_2.a(e0.i.g(spacing), centerVertically, composerImpl, 54)
        val sunriseKeyHash = composerImpl.T_3.hashCode()
        val sunriseLocals: y0_2 = composerImpl.l()
        val baseModifier = U0.r_2.a
        val sunriseModifier = U0.a_2.c(composerImpl, baseModifier)
        composerImpl.b0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        I0.c_2.z(composerImpl, setMeasurePolicy, sunrisePolicy)
        I0.c_2.z(composerImpl, setLocals, sunriseLocals)
        if (composerImpl.S || composerImpl.K() != sunriseKeyHash) {
            ComposerHelpers.setCompositeKeyHash(sunriseKeyHash, composerImpl, sunriseKeyHash, setKeyHash)
        }
        I0.c_2.z(composerImpl, setModifier, sunriseModifier)
        // sunsetStr stays "?" unless weather, its sunset and the parsed date are all non-null.
        var sunsetStr = "?"
        val sunTime = weather?.sunrise
        val sunTimeStr: String
        // A sunrise that fails to parse falls back to "?" in the same way as a missing one.
        if (sunTime != null) {
            val sunTimeDate: Date? = DateUtils.parse(sunTime)
            if (sunTimeDate != null) {
                sunTimeStr = DateUtils.formatTime(sunTimeDate)
            } else {
                sunTimeStr = "?"
            }
        } else {
            sunTimeStr = "?"
        }
        val fontSize = A6.v_2.y(12)
        val fontWeight = I1.J_2.d0
        Q2_2.b(
            sunTimeStr,
            null,
            0L,
            fontSize,
            fontWeight,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            199680,
            0,
            131030,
        )
        s0_2.b(
            S9.d_2.b0(2131230958, 0, composerImpl),
            "sunrise",
            null,
            0L,
            composerImpl,
            48,
            12,
        )
        composerImpl.p(true)
        // sunset: icon followed by its time
        val sunsetPolicy: e0_2 = d0_2.a(e0.i.g(spacing), centerVertically, composerImpl, 54)
        val sunsetKeyHash = composerImpl.T_3.hashCode()
        val sunsetLocals: y0_2 = composerImpl.l()
        val sunsetModifier = U0.a_2.c(composerImpl, baseModifier)
        composerImpl.b0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        I0.c_2.z(composerImpl, setMeasurePolicy, sunsetPolicy)
        I0.c_2.z(composerImpl, setLocals, sunsetLocals)
        if (composerImpl.S || composerImpl.K() != sunsetKeyHash) {
            ComposerHelpers.setCompositeKeyHash(sunsetKeyHash, composerImpl, sunsetKeyHash, setKeyHash)
        }
        I0.c_2.z(composerImpl, setModifier, sunsetModifier)
        // The icon comes before the text here, mirroring the sunrise row.
        s0_2.b(
            S9.d_2.b0(2131230959, 0, composerImpl),
            "sunset",
            null,
            0L,
            composerImpl,
            48,
            12,
        )
        if (weather != null) {
            val sunset = weather.sunset
            if (sunset != null) {
                val sunsetDate: Date? = DateUtils.parse(sunset)
                if (sunsetDate != null) {
                    sunsetStr = DateUtils.formatTime(sunsetDate)
                }
            }
        }
        Q2_2.b(
            sunsetStr,
            null,
            0L,
            A6.v_2.y(12),
            fontWeight,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            199680,
            0,
            131030,
        )
        composerImpl.p(true)
        composerImpl.p(true)
    }
    val restartScope: D0_2? = composerImpl.r()
    if (restartScope != null) {
        restartScope.d = RecomposeCallback(changed, 1, weather, modifier)
    }
}
