/*
 * Holds the snow precipitation settings as Compose snapshot state and pushes them into a
 * PrecipitationStyle built with snow defaults. Each setting is a private mutable state with a
 * public read-only getter, and most have a separate transition-options state beside them.
 * Content() binds each of the twenty states to a hyphenated property name through the style's
 * setProperty. Every state starts at its type's INITIAL value, so two fresh instances match in all
 * twenty values and their equality rests on style. equals, hashCode and toString read the current
 * state values, so their results follow every state change.
 */
package app.snow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.snow.style.PrecipitationDefaults
import app.snow.style.PrecipitationStyle
import app.snow.value.BooleanValue
import app.snow.value.ColorValue
import app.snow.value.DirectionValue
import app.snow.value.DoubleValue
import app.snow.value.TransitionOptions
import java.util.Objects

class SnowState(useDefaults: Boolean = false) {
    /**
     * The style receives snow defaults, and useDefaults is passed straight through; style takes
     * part in equals and hashCode but not in toString.
     */
    val style = PrecipitationStyle(defaults = PrecipitationDefaults.snow, useDefaults = useDefaults)

    /**
     * The state object is private and is handed out only to bindStyleProperty in Content(), while
     * the getter below exposes the current value; reading a getter during composition or inside a
     * snapshot observer records the read, so later changes to the state reach that reader.
     */
    private val centerThinningState = mutableStateOf(DoubleValue.INITIAL)
    val centerThinning get() = centerThinningState.value

    /**
     * Transition options are stored apart from the value they belong to, so a value and its
     * transition can change independently; every DoubleValue, ColorValue and DirectionValue
     * setting has one, and the two BooleanValue settings do not.
     */
    private val centerThinningTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val centerThinningTransition get() = centerThinningTransitionState.value

    private val colorState = mutableStateOf(ColorValue.INITIAL)
    val color get() = colorState.value

    private val colorTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val colorTransition get() = colorTransitionState.value

    private val colorUseThemeState = mutableStateOf(BooleanValue.INITIAL)
    val colorUseTheme get() = colorUseThemeState.value

    private val densityState = mutableStateOf(DoubleValue.INITIAL)
    val density get() = densityState.value

    private val densityTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val densityTransition get() = densityTransitionState.value

    private val directionState = mutableStateOf(DirectionValue.INITIAL)
    val direction get() = directionState.value

    private val directionTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val directionTransition get() = directionTransitionState.value

    private val flakeSizeState = mutableStateOf(DoubleValue.INITIAL)
    val flakeSize get() = flakeSizeState.value

    private val flakeSizeTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val flakeSizeTransition get() = flakeSizeTransitionState.value

    private val intensityState = mutableStateOf(DoubleValue.INITIAL)
    val intensity get() = intensityState.value

    private val intensityTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val intensityTransition get() = intensityTransitionState.value

    private val opacityState = mutableStateOf(DoubleValue.INITIAL)
    val opacity get() = opacityState.value

    private val opacityTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val opacityTransition get() = opacityTransitionState.value

    private val vignetteState = mutableStateOf(DoubleValue.INITIAL)
    val vignette get() = vignetteState.value

    private val vignetteColorState = mutableStateOf(ColorValue.INITIAL)
    val vignetteColor get() = vignetteColorState.value

    private val vignetteColorTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val vignetteColorTransition get() = vignetteColorTransitionState.value

    private val vignetteColorUseThemeState = mutableStateOf(BooleanValue.INITIAL)
    val vignetteColorUseTheme get() = vignetteColorUseThemeState.value

    private val vignetteTransitionState = mutableStateOf(TransitionOptions.INITIAL)
    val vignetteTransition get() = vignetteTransitionState.value

    /**
     * The names are the hyphenated forms of the Kotlin names, with -transition for the transition
     * states. The calls run unconditionally and in a fixed order on each composition, so a new
     * setting needs a state field, a getter, a call here and entries in equals, hashCode and
     * toString.
     */
    @Composable
    internal fun Content() {
        // The reference is taken once and shared by all twenty calls, so each binding writes into
        // this instance's style.
        val setProperty = style::setProperty
        bindStyleProperty(setProperty, centerThinningState, "center-thinning")
        bindStyleProperty(setProperty, centerThinningTransitionState, "center-thinning-transition")
        bindStyleProperty(setProperty, colorState, "color")
        bindStyleProperty(setProperty, colorTransitionState, "color-transition")
        bindStyleProperty(setProperty, colorUseThemeState, "color-use-theme")
        bindStyleProperty(setProperty, densityState, "density")
        bindStyleProperty(setProperty, densityTransitionState, "density-transition")
        bindStyleProperty(setProperty, directionState, "direction")
        bindStyleProperty(setProperty, directionTransitionState, "direction-transition")
        bindStyleProperty(setProperty, flakeSizeState, "flake-size")
        bindStyleProperty(setProperty, flakeSizeTransitionState, "flake-size-transition")
        bindStyleProperty(setProperty, intensityState, "intensity")
        bindStyleProperty(setProperty, intensityTransitionState, "intensity-transition")
        bindStyleProperty(setProperty, opacityState, "opacity")
        bindStyleProperty(setProperty, opacityTransitionState, "opacity-transition")
        bindStyleProperty(setProperty, vignetteState, "vignette")
        bindStyleProperty(setProperty, vignetteColorState, "vignette-color")
        bindStyleProperty(setProperty, vignetteColorTransitionState, "vignette-color-transition")
        bindStyleProperty(setProperty, vignetteColorUseThemeState, "vignette-color-use-theme")
        bindStyleProperty(setProperty, vignetteTransitionState, "vignette-transition")
    }

    /**
     * Compares style and the current values of all twenty settings; since these are mutable
     * states, two instances equal now may differ after any update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps the check symmetric; a null other has a null class and returns
        // false.
        if (other?.javaClass != javaClass) return false
        other as SnowState
        if (style != other.style) return false
        if (centerThinning != other.centerThinning) return false
        if (centerThinningTransition != other.centerThinningTransition) return false
        if (color != other.color) return false
        if (colorTransition != other.colorTransition) return false
        if (colorUseTheme != other.colorUseTheme) return false
        if (density != other.density) return false
        if (densityTransition != other.densityTransition) return false
        if (direction != other.direction) return false
        if (directionTransition != other.directionTransition) return false
        if (flakeSize != other.flakeSize) return false
        if (flakeSizeTransition != other.flakeSizeTransition) return false
        if (intensity != other.intensity) return false
        if (intensityTransition != other.intensityTransition) return false
        if (opacity != other.opacity) return false
        if (opacityTransition != other.opacityTransition) return false
        if (vignette != other.vignette) return false
        if (vignetteColor != other.vignetteColor) return false
        if (vignetteColorTransition != other.vignetteColorTransition) return false
        if (vignetteColorUseTheme != other.vignetteColorUseTheme) return false
        if (vignetteTransition != other.vignetteTransition) return false
        return true
    }

    /**
     * Hashes the same twenty-one fields that equals compares, so equal instances get equal hashes;
     * the hash changes as states change, so an instance kept in a hash-based set or map cannot be
     * found there after an update.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            style,
            centerThinning,
            centerThinningTransition,
            color,
            colorTransition,
            colorUseTheme,
            density,
            densityTransition,
            direction,
            directionTransition,
            flakeSize,
            flakeSizeTransition,
            intensity,
            intensityTransition,
            opacity,
            opacityTransition,
            vignette,
            vignetteColor,
            vignetteColorTransition,
            vignetteColorUseTheme,
            vignetteTransition
        )
    }

    /**
     * Lists the twenty setting values in declaration order and leaves out style.
     */
    override fun toString(): String {
        return "SnowState(" +
            "centerThinning=$centerThinning, " +
            "centerThinningTransition=$centerThinningTransition, " +
            "color=$color, " +
            "colorTransition=$colorTransition, " +
            "colorUseTheme=$colorUseTheme, " +
            "density=$density, " +
            "densityTransition=$densityTransition, " +
            "direction=$direction, " +
            "directionTransition=$directionTransition, " +
            "flakeSize=$flakeSize, " +
            "flakeSizeTransition=$flakeSizeTransition, " +
            "intensity=$intensity, " +
            "intensityTransition=$intensityTransition, " +
            "opacity=$opacity, " +
            "opacityTransition=$opacityTransition, " +
            "vignette=$vignette, " +
            "vignetteColor=$vignetteColor, " +
            "vignetteColorTransition=$vignetteColorTransition, " +
            "vignetteColorUseTheme=$vignetteColorUseTheme, " +
            "vignetteTransition=$vignetteTransition)"
    }

    companion object {
        // Builds one instance with default values when the class is loaded.
        init {
            SnowState(false)
        }
    }
}
