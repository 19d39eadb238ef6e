/*
 * Packs many unrelated orderings into one Comparator whose branch is fixed by kind at
 * construction. Each branch casts both arguments to its own type, so mismatched input throws
 * ClassCastException. Descending orders come from comparing o2 against o1. Two-key orders reach
 * their second key through takeIf { it != 0 } ?: only when the first key ties. Kind 22 and the
 * default branch return 0 for the same instance before reading ViewOrdering.viewBounds; a missing
 * entry there makes the Rect cast throw.
 */
package app.dispatch

import android.graphics.Rect
import android.util.Size
import android.view.View
import app.crash.files.SessionFiles
import app.focus.ViewOrdering
import app.layout.TreeNode
import app.lazy.IndexedItem
import app.lazy.RankedItem
import app.ordering.OrderedItem
import app.report.AttributeEntry
import app.store.local.KeyReference
import app.store.model.EntryKey
import app.store.model.ReadOffset
import app.store.model.StoredEntry
import app.store.model.VersionedEntry
import app.store.mutation.OperationBatch
import app.store.util.CompareUtil
import java.io.File
import kotlin.math.sign

@Suppress("UNCHECKED_CAST")
class SortComparator<T>(val kind: Int) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return when (kind) {
            0 ->
                (o1 as KeyedEntry).key.compareTo((o2 as KeyedEntry).key)
            // Orders pairs by their span, second minus first. For example, (2, 5) against (1, 2)
            // gives 3 - 1 = 2, so the wider pair sorts later.
            1 -> {
                val pair = o1 as Pair<*, *>
                val otherPair = o2 as Pair<*, *>
                (pair.second as Number).toInt() - (pair.first as Number).toInt() -
                    ((otherPair.second as Number).toInt() - (otherPair.first as Number).toInt())
            }
            // Newest file first, since o2's timestamp is compared against o1's.
            2 ->
                ((o2 as File).lastModified().compareTo((o1 as File).lastModified()))
            3 ->
                (o1 as AttributeEntry).key.compareTo((o2 as AttributeEntry).key)
            4 ->
                (o1 as OrderedItem).order.compareTo((o2 as OrderedItem).order)
            5 ->
                ((o2 as File).name.compareTo((o1 as File).name))
            // Only the first SessionFiles.prefixLength characters are compared, so names sharing
            // that prefix tie, and a name shorter than the prefix throws.
            6 ->
                (o1 as File).name.substring(0, SessionFiles.prefixLength)
                    .compareTo((o2 as File).name.substring(0, SessionFiles.prefixLength))
            7 ->
                (o1 as KeyReference).key.compareWith((o2 as KeyReference).key).takeIf { it != 0 }
                    ?: CompareUtil.compareInts(o1.id, o2.id)

            // Kind 7 orders by key, then id; this kind reverses that priority.
            8 ->
                CompareUtil.compareInts((o1 as KeyReference).id, (o2 as KeyReference).id).takeIf { it != 0 }
                    ?: o1.key.compareWith(o2.key)

            9 ->
                (o2 as Long).compareTo(o1 as Long)
            10 ->
                (o1 as VersionedEntry).version.sequence.compareTo((o2 as VersionedEntry).version.sequence).takeIf { it != 0 }
                    ?: o1.key.compareTo(o2.key)

            11 ->
                CompareUtil.compareInts((o1 as OperationBatch).batchId, (o2 as OperationBatch).batchId)
            // Sorts by the integer before the first colon, so "10:a" follows "9:b" (10 - 9 = 1),
            // unlike string order. A non-numeric prefix throws NumberFormatException.
            12 ->
                (o1 as String).split(":")[0].toInt() - (o2 as String).split(":")[0].toInt()
            13 ->
                (o1 as EntryKey).compareWith(o2 as EntryKey)
            14 ->
                ReadOffset((o1 as StoredEntry).readTime, o1.key, -1)
                    .compareWith(ReadOffset((o2 as StoredEntry).readTime, o2.key, -1))
            15 ->
                (o2 as RankedItem).rank.compareTo((o1 as RankedItem).rank)
            16 ->
                (o1 as IndexedItem).index.compareTo((o2 as IndexedItem).index)
            17 ->
                (o1 as Comparable<Any?>).compareTo(o2 as Comparable<*>?)
            18 ->
                (o1 as Comparable<Any?>).compareTo(o2 as Comparable<*>?)
            // Shorter arrays come first. Arrays of equal length compare signed bytes one by one,
            // so a byte of -128 sorts before one of 127 (-128 - 127 = -255).
            19 ->
                if ((o1 as ByteArray).size != (o2 as ByteArray).size) {
                    (o1 as ByteArray).size - (o2 as ByteArray).size
                } else {
                    for (i in (o1 as ByteArray).indices) {
                        (o1 as ByteArray)[i].also {
                            if (it != (o2 as ByteArray)[i]) {
                                return it - (o2 as ByteArray)[i]
                            }
                        }
                    }

                    0
                }
            // Areas are multiplied as Long so large dimensions cannot overflow Int, and sign
            // reduces the difference to -1, 0 or 1. For example, 1920x1080 against 1280x720 gives
            // 1.
            20 ->
                ((o1 as Size).width.toLong() * (o1).height.toLong() - (o2 as Size).width.toLong() * o2.height.toLong()).sign
            // Lower zIndex comes first; an equal zIndex falls back to placeOrder.
            21 ->
                (o1 as TreeNode).chain.outerNode.zIndex.let { thisIndex ->
                    (o2 as TreeNode).chain.outerNode.zIndex.let { otherIndex ->
                        if (thisIndex == otherIndex) {
                            (o1).placeOrder().compareTo((o2).placeOrder())
                        } else {
                            thisIndex.compareTo(otherIndex)
                        }
                    }
                }
            // Kind 22 orders by top edge, then bottom edge. Every other unlisted kind orders by
            // left edge, then right edge, scaled by ViewOrdering.horizontalSign, so a sign of -1
            // puts the larger left edge first.
            22 ->
                if (o1 === o2) 0 else (ViewOrdering.viewBounds.get((o1 as View)) as Rect).let { thisPos ->
                    (ViewOrdering.viewBounds.get((o2 as View)) as Rect).let { thatPos ->
                        (thisPos.top - thatPos.top).let { yResult ->
                            if (yResult == 0) thisPos.bottom - thatPos.bottom else yResult
                        }
                    }
                }
            else ->
                if (o1 === o2) 0 else (ViewOrdering.viewBounds.get((o1 as View)) as Rect).let { thisPos ->
                    (ViewOrdering.viewBounds.get((o2 as View)) as Rect).let { thatPos ->
                        (thisPos.left - thatPos.left).let { xResult ->
                            if (xResult == 0) (thisPos.right - thatPos.right) * ViewOrdering.horizontalSign
                            else ViewOrdering.horizontalSign * xResult
                        }
                    }
                }
        }
    }
}
