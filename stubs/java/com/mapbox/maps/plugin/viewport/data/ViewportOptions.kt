// Stand-in for the Mapbox Maps SDK's viewport options (the Mapbox SDK is not served here).
package com.mapbox.maps.plugin.viewport.data

/**
 * Unlike the real options, these have no bearing or padding to set.
 */
class FollowPuckViewportStateOptions private constructor(val zoom: Double?, val pitch: Double?) {
    class Builder {
        private var zoom: Double? = 16.35
        private var pitch: Double? = 45.0

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun pitch(pitch: Double?) = apply { this.pitch = pitch }

        fun build() = FollowPuckViewportStateOptions(zoom, pitch)
    }
}

class DefaultViewportTransitionOptions private constructor(val maxDurationMs: Long) {
    class Builder {
        private var maxDurationMs = 3500L

        fun maxDurationMs(maxDurationMs: Long) = apply { this.maxDurationMs = maxDurationMs }

        fun build() = DefaultViewportTransitionOptions(maxDurationMs)
    }
}
