/*
 * Compares Comparable values in natural order for order 0 and reversed for any other order, by
 * swapping the operands, so compare(1, 2) is negative with order 0 and positive otherwise.
 * reversed returns the shared opposite instance.
 */
package app.util.sort

import java.util.Comparator

class ComparableComparator(
    val order: Int,
) : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int =
        when (order) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }

    override fun reversed(): Comparator<Comparable<Any?>> = when (order) {
        0 -> DESCENDING
        else -> ASCENDING
    }

    companion object {
        @JvmField
        val ASCENDING = ComparableComparator(0)

        @JvmField
        val DESCENDING = ComparableComparator(1)
    }
}
