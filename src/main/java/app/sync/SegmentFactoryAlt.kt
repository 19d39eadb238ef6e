/*
 * Creates SemaphoreSegment instances the same way SegmentFactory does: the given id, the
 * predecessor, and 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?,
    ): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
