/*
 * Abstract base for color spaces, each identified by a non-empty name, a packed model value and an
 * id in -1..63. Subclasses supply per-component ranges, packing, luminance and conversion from
 * another space. Equality and hashing combine all three identity fields, with model compared
 * through b_2.a.
 */
package color

import color.b_2

public abstract class ColorSpace(
  public val name: String,
  public val model: Long,
  public val id: Int
) {
  init {
    require(name.isNotEmpty()) {
      "The name of a color space cannot be null and must contain at least 1 character"
    }
    // require throws IllegalArgumentException, so an id of 64 or -2 fails construction.
    require(id in -1..63) { "The id must be between -1 and 63" }
  }

  public abstract fun getMinValue(componentIndex: Int): Float

  public abstract fun getMaxValue(componentIndex: Int): Float

  public open val wideGamut: Boolean
    get() = false

  public abstract fun toPacked(r: Float, g: Float, b: Float): Long

  public abstract fun toLuminance(r: Float, g: Float, b: Float): Float

  public abstract fun convertTo(
    r: Float,
    g: Float,
    b: Float,
    a: Float,
    source: ColorSpace
  ): Long

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass means two different subclasses never compare equal, even with the same
    // name, model and id.
    if (other == null || javaClass != other.javaClass) return false
    other as ColorSpace

    if (id != other.id) return false
    if (name != other.name) return false

    if (!b_2.a(model, other.model)) return false

    return true
  }

  override fun hashCode(): Int {
    val result = name.hashCode() * 31
    val e = b_2.e
    return Q7.a_2.j(result, model, 31) + id
  }

  final override fun toString(): String = "$name (id=$id, model=${b_2.b(model)})"
}
