package color

import W8.g_2
import color.r_2
import kotlin.jvm.internal.Lambda

public class ClampedMapper(@JvmField public val owner: r_2, @JvmField public val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * The input must be a Number, or the cast throws ClassCastException; both kinds bound by owner.e
   * and owner.f.
   */
  override operator fun invoke(i: Any?): Any? = when (kind) {
    // clamp the input, then map it
    0 -> {
      val value = (i as Number).toDouble()
      owner.n.g(g_2.i(value, owner.e, owner.f))
    }
    // map the input, then clamp the result
    else -> {
      val value = (i as Number).toDouble()
      g_2.i(owner.k.g(value), owner.e, owner.f)
    }
  }
}
