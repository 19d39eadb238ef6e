/*
 * Nested scroll connection that moves an app bar's height offset in step with the content, and
 * does so only while canScroll returns true. Upward pre-scroll goes to the bar first. Post-scroll
 * adds the consumed distance to a running content offset and moves the bar. A post-fling settles
 * the bar and adds its leftover velocity to the default result.
 */
package app.compose.content

import geometry.OffsetMath
import nestedscroll.ScrollConnection
import packing.Packing
import unit.VelocityValue

class NestedScrollHandler(val state: ScrollState) : ScrollConnection {

  override fun onPreScroll(source: Int, available: Long): Long {
    val controller = state.controller
    val currentlyHiding = (state.canScroll.invoke() as Boolean)
    if (!currentlyHiding) return 0L
    // Only negative y is taken here; positive y reaches the content first. When updateHeightOffset
    // leaves the offset unchanged, as at its limit, nothing is reported as consumed.
    if (OffsetMath.y(available) > 0f) return 0L
    val before = controller.heightOffsetState.floatValue
    val target = controller.heightOffsetState.floatValue + OffsetMath.y(available)
    controller.updateHeightOffset(target)
    val after = controller.heightOffsetState.floatValue
    return if (before == after) 0L else OffsetMath.copy(available, 0f, 2)
  }

  override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
    val controller = state.controller
    val currentlyHiding = (state.canScroll.invoke() as Boolean)
    if (!currentlyHiding) return 0L
    val target = controller.contentOffsetState.floatValue + OffsetMath.y(consumed)
    controller.contentOffsetState.floatValue = target
    // When neither vector has a negative y, the bar can only grow from leftover positive available
    // y, and the content offset resets to 0 if the child consumed nothing. The returned
    // consumption is the real change, after minus before.
    if (!(OffsetMath.y(available) < 0f || OffsetMath.y(consumed) < 0f)) {
        if (OffsetMath.y(consumed) == 0f && OffsetMath.y(available) > 0f) controller.contentOffsetState.floatValue = 0f
        if (OffsetMath.y(available) > 0f) {
            val before = controller.heightOffsetState.floatValue
            controller.updateHeightOffset(controller.heightOffsetState.floatValue + OffsetMath.y(available))
            val after = controller.heightOffsetState.floatValue
            return Packing.offset(0f, after - before)
        }
        return 0L
    }
    val before = controller.heightOffsetState.floatValue
    // Here the consumed y moves the bar. For example, consumed y of -10 with a bar that can shrink
    // by only 4 returns an offset of (0, -4).
    controller.updateHeightOffset(controller.heightOffsetState.floatValue + OffsetMath.y(consumed))
    val after = controller.heightOffsetState.floatValue
    return Packing.offset(0f, after - before)
  }

  override suspend fun onPostFling(consumed: Long, available: Long): VelocityValue {
    val result = super.onPostFling(consumed, available)
    val velocityY = result.packedValue
    val flingController = state.controller
    val velocity = VelocityValue.y(available)
    // The settle step gets only the y part of the unconsumed fling velocity, along with the
    // state's fling and snap specs.
    val remaining = AppBarSettle.settle(
      flingController,
      velocity,
      state.flingSpec,
      state.snapSpec
    )
    val leftoverY = remaining.packedValue
    return VelocityValue(VelocityValue.plus(velocityY, leftoverY))
  }
}
