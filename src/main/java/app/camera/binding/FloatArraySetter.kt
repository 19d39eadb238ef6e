/*
 * Stores a received color array in the view model: kind 0 sets redColor, any other kind sets
 * grayColor.
 */
package app.camera.binding

class FloatArraySetter(val target: ControlViewModel, val kind: Int) : (FloatArray) -> Unit {
    override fun invoke(color: FloatArray) {
        when (kind) {
            0 -> target.redColor.value = color
            else -> target.grayColor.value = color
        }
    }
}
