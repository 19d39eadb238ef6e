/*
 * Holds fifteen text styles, one per role (display, headline, title, body and label) in large,
 * medium and small sizes, each defaulting to a matching value of H0.u_2. Equality, hashing and the
 * text form are written out by hand over the same fields in the same order, so a new field has to
 * be added to all three to keep equal objects hashing alike.
 */
package app.compose.content

class Typography(
    val displayLarge: E1.M_2 = H0.u_2.d,
    val displayMedium: E1.M_2 = H0.u_2.e,
    val displaySmall: E1.M_2 = H0.u_2.f,
    val headlineLarge: E1.M_2 = H0.u_2.g,
    val headlineMedium: E1.M_2 = H0.u_2.h,
    val headlineSmall: E1.M_2 = H0.u_2.i,
    val titleLarge: E1.M_2 = H0.u_2.m,
    val titleMedium: E1.M_2 = H0.u_2.n,
    val titleSmall: E1.M_2 = H0.u_2.o,
    val bodyLarge: E1.M_2 = H0.u_2.a,
    val bodyMedium: E1.M_2 = H0.u_2.b,
    val bodySmall: E1.M_2 = H0.u_2.c,
    val labelLarge: E1.M_2 = H0.u_2.j,
    val labelMedium: E1.M_2 = H0.u_2.k,
    val labelSmall: E1.M_2 = H0.u_2.l,
) {
    /**
     * Compares field by field with equals, so two instances built from the same defaults are equal
     * even though they are different objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (displayLarge != other.displayLarge) return false
        if (displayMedium != other.displayMedium) return false
        if (displaySmall != other.displaySmall) return false
        if (headlineLarge != other.headlineLarge) return false
        if (headlineMedium != other.headlineMedium) return false
        if (headlineSmall != other.headlineSmall) return false
        if (titleLarge != other.titleLarge) return false
        if (titleMedium != other.titleMedium) return false
        if (titleSmall != other.titleSmall) return false
        if (bodyLarge != other.bodyLarge) return false
        if (bodyMedium != other.bodyMedium) return false
        if (bodySmall != other.bodySmall) return false
        if (labelLarge != other.labelLarge) return false
        if (labelMedium != other.labelMedium) return false
        if (labelSmall != other.labelSmall) return false
        return true
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31; the Int arithmetic wraps on
     * overflow, so large results simply become other Int values.
     */
    override fun hashCode(): Int {
        var result = displayLarge.hashCode()
        result = 31 * result + displayMedium.hashCode()
        result = 31 * result + displaySmall.hashCode()
        result = 31 * result + headlineLarge.hashCode()
        result = 31 * result + headlineMedium.hashCode()
        result = 31 * result + headlineSmall.hashCode()
        result = 31 * result + titleLarge.hashCode()
        result = 31 * result + titleMedium.hashCode()
        result = 31 * result + titleSmall.hashCode()
        result = 31 * result + bodyLarge.hashCode()
        result = 31 * result + bodyMedium.hashCode()
        result = 31 * result + bodySmall.hashCode()
        result = 31 * result + labelLarge.hashCode()
        result = 31 * result + labelMedium.hashCode()
        result = 31 * result + labelSmall.hashCode()
        return result
    }

    /**
     * Prints every field by name in declaration order.
     */
    override fun toString(): String {
        return "Typography(displayLarge=" + displayLarge + ", displayMedium=" + displayMedium +
            ",displaySmall=" + displaySmall + ", headlineLarge=" + headlineLarge +
            ", headlineMedium=" + headlineMedium + ", headlineSmall=" + headlineSmall +
            ", titleLarge=" + titleLarge + ", titleMedium=" + titleMedium +
            ", titleSmall=" + titleSmall + ", bodyLarge=" + bodyLarge + ", bodyMedium=" + bodyMedium +
            ", bodySmall=" + bodySmall + ", labelLarge=" + labelLarge + ", labelMedium=" + labelMedium +
            ", labelSmall=" + labelSmall + ")"
    }
}
