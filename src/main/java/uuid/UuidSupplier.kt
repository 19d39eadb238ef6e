/*
 * Zero-argument functions chosen by kind. Kind 0 returns a fresh random UUID string on each call,
 * and kinds 1 and 2 return null. The companion holds one shared instance per kind.
 */
package uuid

import java.util.UUID
import kotlin.jvm.internal.Lambda

public class UuidSupplier(arity: Int, @JvmField public val kind: Int) : Lambda<Any?>(arity), () -> Any? {
  public companion object {

    @JvmField
    public val NULL_ONE: UuidSupplier = UuidSupplier(0, 1)

    @JvmField
    public val NULL_TWO: UuidSupplier = UuidSupplier(0, 2)

    @JvmField
    public val RANDOM_UUID: UuidSupplier = UuidSupplier(0, 0)
  }

  override fun invoke(): Any? = when (kind) {
    0 -> UUID.randomUUID().toString()
    1 -> null
    else -> null
  }
}
