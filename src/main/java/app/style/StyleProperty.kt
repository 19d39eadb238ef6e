/*
 * Pairs a style property name with its value and converts the value into a bindgen Value once, at
 * construction time.
 */
package app.style

import com.google.android.gms.internal.measurement.D1_2
import com.mapbox.bindgen.Value

class StyleProperty(
    val name: String,
    val value: Any
) {
    val bindgenValue: Value = try {
        D1_2.H(value)
    } catch (e: IllegalArgumentException) {
        // The rethrown exception adds the property name and passes on the original's cause, not
        // the original exception.
        throw IllegalArgumentException("Incorrect property value for $name: ${e.message}", e.cause)
    }

    override fun toString(): String {
        return String.format("%s: %s", name, value)
    }
}
