/*
 * Builds each SemaphoreSegment from the given id and previous segment, passing 0 as the third
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?,
    ): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
