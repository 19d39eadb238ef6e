/*
 * Undoes one registration when disposed: kind selects the action, target is what was registered
 * with, and payload is what was registered.
 */
package app.map.animation

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.map.camera.CameraController
import app.map.controls.ControlPluginHolder
import app.map.overlays.OverlayPluginHolder
import app.map.plugins.getViewport
import app.map.viewport.IdleStatus
import app.map.viewport.reason.StatusChangeReason
import app.runtime.DisposableHandle
import app.runtime.MutableState
import app.ui.insets.WindowInsetsHolder
import app.ui.interaction.InteractionChannel
import app.ui.interaction.InteractionSource
import app.ui.interaction.PressCancelled
import app.ui.interaction.PressEvent
import app.ui.platform.ConfigurationCallbacks
import app.ui.platform.MemoryCallbacks
import app.ui.text.TextFieldCallbacks
import app.ui.textfield.SelectionObservers
import app.ui.view.InsetsAnimationSupport
import app.ui.view.InsetsListenerSupport
import com.mapbox.maps.MapView

class DisposableAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : DisposableHandle {

    override fun dispose() {
        // Each kind casts target and payload to fixed types, so a handle built with the wrong
        // types for its kind throws ClassCastException here.
        when (kind) {
            0 -> (target as LoopingTransition).animations.remove(payload as LoopingAnimationState)
            1 -> (target as StateTransition).childTransitions.remove(payload as StateTransition)
            2 -> {
                val transition = target as StateTransition
                // If the deferred animation's data state holds null, nothing is removed and this
                // kind does nothing.
                val data = (payload as DeferredAnimation).dataState.value as DeferredAnimationData?
                if (data != null) {
                    val animation = data.animation
                    transition.animations.remove(animation)
                }
            }
            3 -> (target as StateTransition).animations.remove(payload as TransitionAnimation)
            4 -> {
                // The running transition is cancelled and cleared before the status changes to
                // idle with IDLE_REQUESTED; an idle viewport is left untouched.
                val viewport = getViewport(target as MapView)
                val status = viewport.status
                val idle = IdleStatus
                // put the viewport back to idle, cancelling any running transition
                if (status != idle) {
                    viewport.currentTransition?.cancel()
                    viewport.currentTransition = null
                    viewport.updateStatus(idle, StatusChangeReason.IDLE_REQUESTED)
                }
                // The payload is only cast, so a payload that is not a CameraController throws.
                payload as CameraController
            }
            5 -> (target as OverlayPluginHolder).pluginHost.removePlugin(payload as String)
            6 -> (target as ControlPluginHolder).pluginHost.removePlugin(payload as String)
            7 -> {
                val holder = target as WindowInsetsHolder
                val view = payload as View
                // the listeners are removed once the last user is gone
                if (--holder.accessCount == 0) {
                    InsetsListenerSupport.setInsetsListener(view, null)
                    InsetsAnimationSupport.setAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(holder.attachListener)
                }
            }
            8 -> (target as SelectionObservers).observers.remove(payload)
            9 -> {
                val state = target as MutableState<Any?>
                // The state holds the current press or null; after the cancel event is emitted to
                // a non-null source the state is cleared, so a second dispose finds null and emits
                // nothing.
                val press = state.value as PressEvent?
                if (press != null) {
                    val cancel = PressCancelled(press)
                    val source = payload as InteractionSource?
                    if (source != null) {
                        (source as InteractionChannel).tryEmit(cancel)
                    }
                    state.value = null
                }
            }
            10 -> (target as TextFieldCallbacks).callbacks.remove(payload as Function1<*, *>)
            11 -> (target as Lifecycle).removeObserver(payload as LifecycleObserver)
            // Kind 12 unregisters configuration callbacks; every kind above 12 or below 0 falls to
            // the memory-callbacks branch.
            12 -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as ConfigurationCallbacks)
            else -> (target as Context).applicationContext.unregisterComponentCallbacks(payload as MemoryCallbacks)
        }
    }
}
