/*
 * One Function2 class that serves as many small lambdas: kind selects a branch, and captured holds
 * the single object that branch needs, cast to the type that branch expects. Most branches are
 * composable bodies that take a Composer as p1 and call a Content-style function on the captured
 * object. Others compute sheet anchors, fold modifiers, compare transition phases, forward a load
 * chunk, launch a map style job or check a coroutine context element. Any kind without its own
 * branch calls PanelContent, and a captured object of the wrong type throws ClassCastException.
 */
package app.compose.content

import animation.TransitionPhase
import animation.VisibilityTransition
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapView
import coroutines.JobHandle
import coroutines.JobKeys
import coroutines.Launchers
import effects.EffectLayer
import app.snow.SnowState
import errors.IllegalStateFailure
import flowinternal.CheckedCollector
import gestures.AnchorMap
import gestures.AnchorsBuilder
import gestures.InteractionTracker
import kotlin.coroutines.CoroutineContext
import lambdas.ComposableLambdaHolder
import layout.Row
import app.mapstyle.MapInitialState
import maps.MapContent
import mapstyle.StyleController
import mapstyle.StyleUpdateJob
import nodes.NodeVisitor
import overlays.OverlayContent
import panels.PanelContent
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerImpl
import scaffold.AppScaffoldState
import scaffold.ScaffoldHost
import scoping.ScopedCoroutine
import semantics.LoadAttempt
import tasks.TaskLambda
import ui.BaseModifier
import ui.ComposedElement
import ui.Modifier
import ui.ModifierElement
import ui.Modifiers
import unit.LayoutConstraints
import unit.PixelSize
import widgets.InfoWidget
import widgets.StatusWidget
import window.GradientSurfaceState
import window.OverlayLayout

class DispatchingLambda(val captured: Any?, val kind: Int) :
  Function2<Any?, Any?, Any?> {

  /**
   * Secondary constructor that takes kind before the captured value; its first Int argument is not
   * stored.
   */
  constructor(unused: Int, kind: Int, captured: Any?) : this(captured, kind)

  /**
   * Wraps a ComposableLambdaHolder with kind 0, so invoking it renders the sheet header slot.
   */
  constructor(content: ComposableLambdaHolder, unused: Int) : this(content as Any?, 0)

  override fun invoke(p1: Any?, p2: Any?): Any {
    return when (kind) {
        0 -> {
            /* composable lambda */
            val composer = p1 as Composer
            ContentHelper.SheetHeaderSlot(captured as ComposableLambdaHolder, composer, ComposeRuntime.updateChangedFlags(439))
            Unit
        }
        1 -> {
            /* composable lambda */
            val composer = p1 as Composer
            (captured as SheetWindow).Content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }
        2 -> {
            // Kind 2 takes a PixelSize and LayoutConstraints. It builds the anchor set with
            // AnchorCalculator from the maximum height, the packed size and the sheet state, then
            // returns the anchors paired with the position the sheet should take.
            val rect1 = (p1 as PixelSize).packedValue
            val size = LayoutConstraints.maxHeight((p2 as LayoutConstraints).packedValue)
            val cExpanded = captured as SheetStateHolder
            val state = AnchorCalculator(size, rect1, cExpanded)
            val raw = AnchorsBuilder()
            state.invoke(raw)
            val initialValue = raw.anchors
            val keys = AnchorMap(initialValue)
            // The mapping goes by the ordinal of the current value. Ordinal 0 gives Hidden, and
            // ordinals 1 and 2 fall back from PartiallyExpanded to Expanded to Hidden, depending
            // on which anchors exist. For example, ordinal 2 with only Hidden and Expanded anchors
            // yields Expanded. Any other ordinal throws IllegalStateFailure.
            val whichValue = (cExpanded.sheetState.currentValueState.value as SheetPosition).ordinal
            val expected = when (whichValue) {
                0 -> SheetPosition.Hidden
                1, 2 -> if (initialValue.containsKey(SheetPosition.PartiallyExpanded)) {
                    SheetPosition.PartiallyExpanded
                } else if (initialValue.containsKey(SheetPosition.Expanded)) {
                    SheetPosition.Expanded
                } else {
                    SheetPosition.Hidden
                }
                else -> throw IllegalStateFailure()
            }
            Pair(keys, expected)
        }
        3 -> {
            /* composable lambda */
            val composer = p1 as Composer
            val flags = (p2 as Number).toInt()
            // Skips the group when the low two flag bits equal 2 and the composer is skipping.
            // Otherwise it lays out a Row whose modifier chain carries the captured
            // InteractionTracker.
            if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                val base = androidx.compose.ui.layout.a_2.c(BaseModifier, "indicatorRipple")
                Row.layout(
                  androidx.compose.foundation.c_2.a(
                    com.google.android.gms.internal.measurement.x1_2.o(base, ShapeResolver.resolve(composer, 5)),
                    captured as InteractionTracker,
                    RippleFactory.create(0f, composer, 0, 7)
                  ),
                  composer,
                  0
                )
            } else {
                (composer as ComposerImpl).skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val current = p1 as Modifier
            val incoming = p2 as ModifierElement
            val composer = captured as Composer
            // Kind 4 is one fold step over modifier elements. A plain element is appended as it
            // is. A ComposedElement has its factory called with BaseModifier and the composer, and
            // the result is materialized before it is chained with then.
            val updated: Modifier =
              if (incoming !is ComposedElement) {
                incoming
              } else {
                val factory = incoming.factory as Function3<Any?, Any?, Any?, Any?>
                val container = BaseModifier
                val created = factory.invoke(container, composer, 0)
                Modifiers.materializeElement(composer, created as Modifier)
              }
            current.then(updated)
        }
        5 -> {
            val previous = p1 as TransitionPhase
            val next = p2 as TransitionPhase
            // Kind 5 returns true only when both the previous and the next phase are PostExit and
            // the captured transition is not seeking; every other pair of phases yields false.
            if (previous == TransitionPhase.PostExit && next == TransitionPhase.PostExit) {
                !(captured as VisibilityTransition).state.isSeeking
            } else {
                false
            }
        }
        6 -> {
            val chunk = (p1 as Number).toInt()
            val attempt = p2 as LoadAttempt
            (captured as NodeVisitor).visit(chunk, attempt)
            Unit
        }
        7 -> {
            /* composable lambda */
            val composer = p1 as Composer
            (captured as GradientSurfaceState).Content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }
        8 -> {
            /* composable lambda */
            val composer = p1 as Composer
            (captured as OverlayLayout).Content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }
        9 -> {
            val composer = p1 as Composer
            MapContent.MapViewHost(captured as MapView, composer, 9)
            Unit
        }
        10 -> {
            val composer = p1 as Composer
            (captured as OverlayContent).Content(composer, 1)
            Unit
        }
        11 -> {
            val receiver = p1 as StyleController
            val expected = captured as Value
            // Kind 11 wraps the captured Value and the receiver in a TaskLambda and launches a
            // StyleUpdateJob on the controller's own scope, so the style update runs as a
            // coroutine rather than inline.
            val processed = TaskLambda(17, expected, receiver)
            val scope = receiver.scope
            val job = StyleUpdateJob(receiver, processed, null)
            Launchers.launch(scope, null, job, 3)
            Unit
        }
        12 -> {
            val composer = p1 as Composer
            (captured as EffectLayer).Content(composer, 1)
            Unit
        }
        13 -> {
            val composer = p1 as Composer
            (captured as SnowState).Content(composer, 1)
            Unit
        }
        14 -> {
            val composer = p1 as Composer
            val flags = (p2 as Number).toInt()
            val node = composer as ComposerImpl
            // shouldExecute receives the lowest flag bit and whether the low two bits differ from
            // 2; when it returns false, the whole group is skipped.
            if (node.shouldExecute(flags and 1, (flags and 3) != 2)) {
                val scaffoldState = captured as AppScaffoldState
                scaffoldState.Content(node, 0)
            } else {
                node.skipToGroupEnd()
            }
            Unit
        }
        15 -> {
            val composer = p1 as Composer
            (captured as ScaffoldHost).Content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }
        16 -> {
            val composer = p1 as Composer
            (captured as StatusWidget).Content(composer, 9)
            Unit
        }
        17 -> {
            val composer = p1 as Composer
            (captured as InfoWidget).Content(composer, 9)
            Unit
        }
        18 -> {
            val composer = p1 as Composer
            com.google.android.gms.internal.measurement.x1_2.e(captured as MapInitialState, composer, 1)
            Unit
        }
        19 -> {
            // Verifies that each context element matches the collector's own context.
            val current = (p1 as Number).toInt()
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val existing = (captured as CheckedCollector).collectContext[key]
            // Kind 19 is a fold over a coroutine context that counts the elements matching the
            // collector's saved context. For the Job element, the emitter's job is compared only
            // after walking up through ScopedCoroutine parents.
            if (key === JobKeys.key) {
                val expected = existing as JobHandle?
                var actual: JobHandle? = element as JobHandle
                // The walk stops at the expected job or at the first job that is not a
                // ScopedCoroutine. A ScopedCoroutine whose parent is the expected job passes,
                // while a plain job that differs from the expected one throws.
                while (actual != null) {
                    if (actual !== expected && actual is ScopedCoroutine) {
                        actual = actual.parent
                    } else {
                        break
                    }
                }
                if (actual !== expected) {
                    throw IllegalStateException(
                      "Flow invariant is violated:\n" +
                      "\t\tEmission from another coroutine is detected.\n" +
                      "\t\tChild of $actual, expected child of $expected.\n" +
                      "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                      "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A matching Job adds one to the count only when the saved context has a Job. Any
                // other key adds one when the same element instance is present; otherwise it
                // returns Int.MIN_VALUE, so the running count stays far below any real element
                // count.
                if (expected != null) current + 1 else current
            } else if (element === existing) current + 1 else Int.MIN_VALUE
        }
        else -> {
            val composer = p1 as Composer
            (captured as PanelContent).Content(composer, 1)
            Unit
        }
    }
  }
}
