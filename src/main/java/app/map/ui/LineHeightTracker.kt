/*
 * Returns layout positions through a one-entry cache, or sums deltas from a suspend resolver. The
 * constructor sets the delegate's type: lineHeightAt needs the LayoutMetrics one, accumulateDelta
 * the resolver one.
 */
package app.map.ui

import app.text.layout.LayoutHelpers
import app.text.layout.LayoutMetrics

class LineHeightTracker {
    var cachedKey: Int
    var accumulated: Float = 0f
    val delegate: Any

    constructor(layout: LayoutMetrics) {
        delegate = layout
        cachedKey = -1
    }
    constructor(initialKey: Int, resolver: suspend (Float) -> Float) {
        cachedKey = initialKey
        delegate = resolver
    }

    fun lineHeightAt(offset: Int, useFallback: Boolean, cacheResult: Boolean, bothBoundary: Boolean): Float {
        val layout = delegate as LayoutMetrics
        // True only with useFallback set and an offset exactly at its line's start or end.
        val lineIndex = if (useFallback) {
            val lineAt = LayoutHelpers.lineForOffset(layout.textLayout, offset, useFallback)
            offset == layout.textLayout.getLineStart(lineAt) || offset == layout.lineEnd(lineAt)
        } else {
            false
        }
        // Cache key: the offset combined with one of four boundary/direction variants
        val key = offset * 4 + (if (bothBoundary) { if (lineIndex) { 0 } else { 1 } } else { if (lineIndex) { 2 } else { 3 } })
        // Example: offset 5, bothBoundary true and not on a boundary gives key 21; the -1 set by
        // the first constructor matches no key for offsets of zero or more.
        if (cachedKey == key) { return accumulated }
        val value = if (bothBoundary) layout.primaryPosition(offset, useFallback) else layout.secondaryPosition(offset, useFallback)
        if (cacheResult) {
            cachedKey = key
            accumulated = value
        }
        return value
    }

    suspend fun accumulateDelta(dx: Float) {
        val delta = (delegate as suspend (Float) -> Float)(dx)
        accumulated += delta
    }
}
