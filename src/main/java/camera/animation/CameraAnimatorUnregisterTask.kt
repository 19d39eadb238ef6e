/*
 * Performs one of two unregister jobs, chosen by mode. Mode 0 posts a cancel task for each
 * animator in an array and then removes them from a controller's registered list. Mode 1 deletes a
 * key from a cache store while holding that store's lock. Each public constructor fixes the mode
 * and decides what source and extra hold, and invoke casts them back based on that mode.
 */
package camera.animation

import android.animation.ValueAnimator
import cache.CacheOwner
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import com.mapbox.maps.threading.AnimationThreadController

class CameraAnimatorUnregisterTask private constructor(
    val mode: Int,
    val cancelOnly: Boolean,
    val source: Any,
    val extra: Any
  ) : Function0<Unit> {
    /**
     * Mode 1: source is the cache owner and extra is the key; cancelOnly decides whether removal
     * happens at all.
     */
    constructor(cancelOnly: Boolean, cache: CacheOwner, key: String) : this(1, cancelOnly, cache, key)
    /**
     * Mode 0: source is the animator array and extra is the controller whose registered list is
     * pruned.
     */
    constructor(animators: Array<ValueAnimator>, controller: AnimationController, cancelOnly: Boolean) : this(0, cancelOnly, animators, controller)

    override fun invoke() {
        when (mode) {
            0 -> {
                val animators = source as Array<ValueAnimator>
                val allAnimators = ArrayList<CameraAnimator<*>>(animators.size)
                var flag = false
                var i = 0
                while (true) {
                    // Reaching the end means every element was a CameraAnimator, so the controller
                    // may be pruned.
                    if (i >= animators.size) { flag = true; break }
                    val animator = animators[i]
                    if (animator is CameraAnimator<*>) {
                        AnimationThreadController.postOnAnimatorThread(CameraAnimatorCancelTask(cancelOnly, animator))
                        allAnimators.add(animator)
                        i++
                    } else {
                        // Tasks already posted for earlier elements stay posted. For example,
                        // [cameraAnimator, plainAnimator] posts one cancel task but removes
                        // nothing from the controller.
                        flag = false
                        break
                    }
                }
                if (flag) {
                    val controller = extra as AnimationController
                    controller.registeredAnimators.removeAll(allAnimators)
                } else {
                    MapboxLogger.logE("Mbgl-CameraManager", "All animators must be CameraAnimator's to be unregistered!")
                }
            }
            else -> {
                if (cancelOnly) {
                    val cache = source as CacheOwner
                    val key = extra as String
                    val store = cache.store
                    // The store's lock guards entries, so this removal does not interleave with
                    // other code that locks it.
                    synchronized(store.lock) {
                        store.entries.remove(key)
                    }
                }
            }
        }
    }
  }
