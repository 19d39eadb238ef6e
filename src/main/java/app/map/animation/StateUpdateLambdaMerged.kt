/*
 * A single Function1 whose kind picks one of five behaviours: driving a looping transition from
 * frame times (0), one step of an animated scroll (1), summing measured item sizes (2), installing
 * a selection effect (3) and starting a text-input session (4). Each branch reads its inputs from
 * the four untyped slots first to fourth and casts arg to what it expects. Because the slots are
 * untyped, a slot filled in the wrong order only fails as a ClassCastException inside invoke.
 * Kinds 0 to 2 return Unit, and kinds 3 and 4 return an effect object.
 */
package app.map.animation

import app.data.MarkerEntity
import app.data.MarkerRepository
import app.map.markers.MarkerCreateTask
import app.map.markers.MarkerTypeChangeTask
import app.runtime.EffectRecord
import app.runtime.MutableState
import app.runtime.State
import app.ui.callbacks.EditCommandHandler
import app.ui.effects.EffectDisposer
import app.ui.gestures.Orientation
import app.ui.gestures.ScrollMath
import app.ui.gestures.ScrollScope
import app.ui.gestures.StopCheck
import app.ui.input.ImeSettings
import app.ui.input.InputSession
import app.ui.input.TextInputController
import app.ui.input.TextValue
import app.ui.layout.LayoutTarget
import app.ui.lazy.ItemLayoutState
import app.ui.scroll.ScrollHandler
import app.ui.text.EditableTextState
import app.ui.text.EmptyEffectResult
import app.ui.textfield.MeasuredText
import app.ui.textfield.SelectionController
import app.ui.textfield.SelectionSource
import app.ui.textfield.SelectionStyle
import com.mapbox.geojson.Point
import com.telvavo.trackntrail.data.MarkerDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StateUpdateLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Kind 2 layout: sizes goes in first, counter in second, items in third and layoutState in
     * fourth, with kind fixed to 2.
     */
    constructor(
        sizes: ArrayList<Any?>?,
        counter: Ref.IntRef,
        items: List<*>,
        count: Int,
        layoutState: ItemLayoutState
    ) : this(sizes, counter, items, layoutState, 2)

    /**
     * Kind 1 layout: handler goes in first, scrollScope in second, consumed in third and stopCheck
     * in fourth, with kind fixed to 1.
     */
    constructor(
        consumed: Ref.FloatRef,
        handler: ScrollHandler,
        scrollScope: ScrollScope,
        stopCheck: StopCheck
    ) : this(handler, scrollScope, consumed, stopCheck, 1)

    /**
     * Moves state to first and scope to fourth, which is the order kind 0 reads (MutableState in
     * first, CoroutineScope in fourth); the caller supplies kind.
     */
    constructor(
        scope: CoroutineScope,
        value: Any?,
        otherValue: Any?,
        state: MutableState<*>,
        kind: Int
    ) : this(state, value, otherValue, scope, kind)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val overrideState = first as MutableState<*>
                val transition = second as LoopingTransition
                val scale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTimeNanos = arg as Long
                // When overrideState holds a non-null State, its numeric value replaces the frame
                // time as the play clock, while startTimeNanos is still taken from frameTimeNanos.
                val override = overrideState.value as State<*>?
                val playTimeNanos = if (override != null) (override.value as Number).toLong() else frameTimeNanos
                val startTime = transition.startTimeNanos
                val animations = transition.animations
                // restart all animations on the first frame or when the duration scale changed
                if (startTime == Long.MIN_VALUE || scale.element != durationScale(scope.coroutineContext)) {
                    transition.startTimeNanos = frameTimeNanos
                    val content = animations.content
                    val size = animations.size
                    for (i in 0 until size) {
                        (content[i] as LoopingAnimationState).restartPending = true
                    }
                    scale.element = durationScale(scope.coroutineContext)
                }
                val currentScale = scale.element
                // A zero scale skips the timing division entirely and jumps to the targets.
                // restartPending is set again so each animation starts over once the scale is
                // non-zero. isRunning is left unchanged on this path.
                if (currentScale == 0.0f) {
                    // animations are disabled: jump straight to the target values
                    val content = animations.content
                    val size = animations.size
                    for (i in 0 until size) {
                        val state = content[i] as LoopingAnimationState
                        state.valueState.value = state.animation.targetValue
                        state.restartPending = true
                    }
                } else {
                    // Elapsed nanoseconds are divided by the scale: 200 000 000 ns since the start
                    // at scale 2.0 gives a play time of 100 000 000 ns, and at scale 0.5 gives 400
                    // 000 000 ns.
                    val playTime = ((playTimeNanos - transition.startTimeNanos) / currentScale).toLong()
                    val content = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (i in 0 until size) {
                        val state = content[i] as LoopingAnimationState
                        if (!state.finished) {
                            state.transition.refreshNeeded.value = false
                            if (state.restartPending) {
                                state.restartPending = false
                                // A restarted animation records the current play time as its
                                // offset, so its own time counts from 0 at this frame.
                                state.playTimeOffset = playTime
                            }
                            val statePlayTime = playTime - state.playTimeOffset
                            state.valueState.value = state.animation.valueAt(statePlayTime)
                            // Once an animation reports finished, this loop no longer advances it
                            // and it keeps its last value.
                            state.finished = state.animation.isFinishedAt(statePlayTime)
                        }
                        if (!state.finished) {
                            allFinished = false
                        }
                    }
                    // isRunning stays true while any animation is unfinished; an empty list leaves
                    // allFinished true, so isRunning becomes false.
                    transition.isRunning.value = !allFinished
                }
                Unit
            }

            1 -> {
                val consumed = third as Ref.FloatRef
                val handler = first as ScrollHandler
                val scrollScope = second as ScrollScope
                val stopCheck = fourth as StopCheck
                val animationScope = arg as AnimationScope
                // delta is how far the animated value has moved beyond what was already scrolled:
                // a value of 30 with 20 consumed gives 10.
                val delta = (animationScope.valueState.value as Number).toFloat() - consumed.element
                if (!ScrollMath.isNearZero(delta)) {
                    // stop when the scroll could not consume the whole delta
                    if (!ScrollMath.isNearZero(delta - handler.scrollBy(scrollScope, delta))) {
                        animationScope.cancel()
                        return Unit
                    }
                    consumed.element += delta
                }
                // stopCheck sees the running total after this step and can end the animation even
                // when the whole delta was consumed.
                if (stopCheck.invoke(consumed.element) as Boolean) {
                    animationScope.cancel()
                }
                Unit
            }

            2 -> {
                val sizes = first as MutableList<Any?>?
                val counter = second as Ref.IntRef
                val items = third as List<*>
                val layoutState = fourth as ItemLayoutState
                val measured = arg as MeasuredText
                val placeables = measured.placeables
                // A null placeables list counts as zero items, so a total of 0 is still recorded
                // for this measurement.
                val count = if (placeables != null) placeables.count() else 0
                var total = 0
                // For a packed value 0x0000006400000032, a vertical list adds 50 (the low half)
                // and a horizontal list adds 100 (the high half).
                for (index in 0 until count) {
                    // packed size: width in the high 32 bits, height in the low 32 bits
                    val mainAxisSize = if (layoutState.orientation == Orientation.Vertical) {
                        (measured.placeables?.sizeAt(index) ?: 0L) and 0xffffffffL
                    } else {
                        (measured.placeables?.sizeAt(index) ?: 0L) shr 32
                    }
                    total += mainAxisSize.toInt()
                }
                // One total is appended per call when sizes is non-null. The counter rises by one
                // per call unless it already equals items.size.
                sizes?.add(total)
                if (counter.element != items.size) {
                    counter.element++
                }
                Unit
            }

            3 -> {
                val controller = first as SelectionController
                val source = second as SelectionSource
                val target = third as LayoutTarget
                val style = fourth as SelectionStyle
                // The record is stored on the controller before the disposer is built, so the
                // disposer is handed the controller that now holds it.
                controller.effect = EffectRecord(source, target, style)
                EffectDisposer(controller, 8)
            }

            4 -> {
                val state = first as EditableTextState
                val inputController = second as TextInputController
                val value = third as TextValue
                val imeSettings = fourth as ImeSettings
                // Without focus nothing is started, and only the empty result is returned.
                if (state.hasFocus()) {
                    val processor = state.editProcessor
                    val onValueChange = state.onValueChange
                    val onImeAction = state.onImeAction
                    // sessionRef is given to EditCommandHandler before any session exists and is
                    // filled only after startInput. The handler therefore reaches the session
                    // through the ref, not through a value captured at construction.
                    val sessionRef = Ref.ObjectRef<InputSession>()
                    val onEdit = EditCommandHandler(processor, onValueChange, sessionRef, 10)
                    val platformService = inputController.platformService
                    platformService.startInput(value, imeSettings, onEdit, onImeAction)
                    val session = InputSession(inputController, platformService)
                    // The same session is published in three places: the controller's
                    // currentSession, the handler's ref and the text state's inputSession.
                    inputController.currentSession.set(session)
                    sessionRef.element = session
                    state.inputSession = session
                }
                EmptyEffectResult()
            }

        }
    }
}
