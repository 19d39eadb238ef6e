package app.detect

import android.graphics.Bitmap

/**
 * One detection capture: the camera frame as it came in, then the screen with the detection drawn.
 */
typealias DetectionResult = Pair<Bitmap, Bitmap>
