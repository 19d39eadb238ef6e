/*
 * Adapts Android animator callbacks to five kinds of target, with an integer kind fixed at
 * construction. The kinds cover controller bookkeeping, a value holder, a value updater, an action
 * bar overlay reset, and forwarding to AnimationCallbacks. Each override switches on kind and
 * casts target to the type that kind expects, so the target and kind must match or the callback
 * throws ClassCastException. Kinds without a branch for a given callback fall back to the
 * adapter's empty default.
 */
package camera.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import animated.AnimatedValueHolder
import animated.AnimatedValueUpdater
import com.mapbox.maps.threading.AnimationThreadController
import app.dispatch.DispatchingLambda
import host.MapAnimationHost
import listener.AnimationCallbacks

// One listener type shared by several targets; kind selects how target is handled.
class MultiAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    /**
     * Fixes kind 4, which forwards start, end and cancel to the callbacks object.
     */
    constructor(callbacks: AnimationCallbacks, view: View) : this(callbacks, 4)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            4 -> (target as AnimationCallbacks).onStart()
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val animationController = target as AnimationController
                // Posts a dispatch to the main thread. It clears activeAnimation only when that
                // animation wraps the animator that ended; any other active animation is left in
                // place.
                AnimationThreadController.postOnMainThread(DispatchingLambda(animationController, 11))
                animationController.activeAnimation?.run {
                    if (this.animator === animation) {
                        animationController.activeAnimation = null
                    }
                }
            }
            1 -> {
                ((target as MapAnimationHost).state.holder as AnimatedValueHolder).animating = false
                // Marks the holder as not animating, then detaches this listener so later runs of
                // the same animator skip it.
                animation.removeListener(this@MultiAnimatorListener)
            }
            3 -> {
                (target as ActionBarOverlayLayout).mCurrentActionBarTopAnimator = null
                target.mAnimatingForFling = false
            }
            4 -> (target as AnimationCallbacks).onEnd()
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            3 -> {
                (target as ActionBarOverlayLayout).mCurrentActionBarTopAnimator = null
                target.mAnimatingForFling = false
            }
            4 -> (target as AnimationCallbacks).onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            2 -> {
                super.onAnimationRepeat(animation)
                val updater = target as AnimatedValueUpdater
                // Each repeat runs again from 0.0 to the updater's current targetValue, so a
                // target changed mid-run takes effect on the next cycle.
                updater.setObjectValues(0.0, updater.targetValue)
            }
            else -> super.onAnimationRepeat(animation)
        }
    }
}
