package app.projection

import com.mapbox.bindgen.Value

/**
 * A map projection.
 * @property value Map projection held as a Value
 */
data class Projection(
  val value: Value,
) {

  /**
   * INITIAL wraps a plain string Value, while the name constructor wraps a map with one "name"
   * entry.
   */
  companion object {

    /**
     * The starting value of the projection.
     */
    @JvmField
    val INITIAL: Projection = Projection(value = Value.valueOf("Projection.INITIAL"))

    init {
      // These projections are built but not kept.
      Value.nullValue()
      Projection(name = H7.a_2.b)
      Projection(name = H7.a_2.c)
    }
  }

  /**
   * @param name The projection name.
   */
  constructor(
    name: H7.a_2,
  ) : this(
    value = Value.valueOf(
      hashMapOf("name" to Value(name.a)),
    ),
  )
}
