/*
 * Optionally cancels one camera animator, then always calls its p and q methods, in that order.
 */
package camera.animation

import com.mapbox.maps.plugin.animation.animator.CameraAnimator

class CameraAnimatorCancelTask(
    val cancelAnimators: Boolean,
    val animator: CameraAnimator<*>
  ) : Function0<Unit> {
    override fun invoke() {
        if (cancelAnimators) {
            animator.cancel()
        }
        animator.p()
        animator.q()
    }
  }
