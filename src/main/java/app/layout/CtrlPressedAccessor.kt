/*
 * A property reference for the isCtrlPressed getter, whose get reads the flag through the
 * receiver's a property.
 */
package app.layout

import kotlin.jvm.internal.PropertyReference1Impl

class CtrlPressedAccessor(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * The receiver must be an l1.b_2, or the cast throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as l1.b_2).a.isCtrlPressed

    companion object {
        @JvmField
        val id: Int = 0

        init {
            CtrlPressedAccessor(
                l1.c_2::class.java, "isCtrlPressed", "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z", 1,
            )
        }
    }
}
