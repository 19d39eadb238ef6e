/*
 * Packs many unrelated structures into one class, and kind decides what data, size and extra mean.
 * They can hold a growable list of segments with the last hit cached, a key-to-index map over part
 * of those segments, an image view to tint, a flat array of key/value pairs, a LongArray of bounds
 * entries, a path string, HTTP status lines or a URL origin. Each method casts data and extra to
 * its own types, so callers may use only the methods that fit the constructor they called. The
 * companion's status-line parser builds a kind-4 holder whose toString writes the line back.
 */
package app.dispatch

import android.content.res.TypedArray
import android.opengl.GLES20
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import app.kinds.Descriptor
import app.kinds.ListKind
import app.network.Capacity
import attrs.StyledAttributes
import cache.ViewCache
import callbacks.BoundsConsumer
import collection.LinkedMap
import collection.ObjectIntMap
import collection.ObjectIntMapDefaults
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.u1_2
import images.ImageSource
import immutablemap.Outcome
import immutablemap.PendingError
import json.ToggleLevel
import lazylayout.ContinuationOwner
import lazylayout.IndexedValue
import lazylayout.Segment
import lazylayout.SegmentLookup
import protocol.Protocol
import ranges.SearchRange
import reflection.Classes
import res.Styleable
import statusline.HttpVersion
import tagged.TaggedValue
import targets.ViewTarget
import textspan.Checks
import tint.TintInfo
import typed.TypedValue
import vector.RangeList
import viewcompat.ImageViewHelper
import widget.DrawableUtils
import widget.LambdaHolder
import java.io.Serializable
import java.lang.reflect.Array as ReflectArray
import java.net.ProtocolException
import java.util.Arrays
import java.util.Collections

/** Holds one of several unrelated payloads; [kind] selects which behaviour applies. */
@Suppress("UNCHECKED_CAST")
class PayloadHolder {
    /**
     * Fixed at construction; equals and toString branch on it, and it decides which of data, size
     * and extra carry meaning.
     */
    @JvmField val kind: Int
    @JvmField var data: Any? = null
    @JvmField var size: Int = 0
    @JvmField var extra: Any? = null

    /**
     * Leaves data and extra null and size 0; marker is not stored and only selects this overload.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(size: Int, extra: String?, data: ArrayList<*>?) {
        kind = 8
        this.size = size
        this.extra = extra
        this.data = data
    }

    constructor(data: Serializable?, size: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.data = data
        this.size = size
        this.extra = extra
    }

    /**
     * Kind 11 gets an empty segment list with an initial array of 16 slots, which addInterval
     * appends to. Every other kind gets a synchronized linked map, which getTyped reads.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            11 -> data = RangeList(arrayOfNulls<Segment>(16))
            else -> {
                data = Collections.synchronizedMap(LinkedMap<Any?, Any?>(0))
                this.size = 0
            }
        }
    }

    /**
     * Kind 14: extra stays null until a TintInfo is stored, and until then applySupportImageTint
     * applies no tint.
     */
    constructor(view: ImageView) {
        kind = 14
        size = 0
        data = view
    }

    /** Maps every key in the nearest range to its index; [size] holds the first index of the range. */
    constructor(range: SearchRange, lookup: SegmentLookup) {
        kind = 12
        val segments = lookup.segments
        val first = range.first
        if (first < 0) {
            Checks.checkFailed("negative nearestRange.first")
        }
        // last is clamped to segments.size - 1, so a range of 0..100 over 30 items covers 0..29.
        // If that leaves last below first, the holder is empty.
        val last = Math.min(range.last, segments.size - 1)
        if (last < first) {
            data = ObjectIntMapDefaults.EMPTY as ObjectIntMap<Any?>
            extra = arrayOfNulls<Any>(0)
            size = 0
        } else {
            // For first 5 and last 8, count is 4 and size is 5, so keys land in extra[0..3].
            val count = last - first + 1
            extra = arrayOfNulls<Any>(count)
            size = first
            val keyIndexMap = ObjectIntMap<Any?>(count)
            val vector = segments.data as RangeList
            if (first < 0 || first >= segments.size) {
                Checks.indexOutOfBounds(com.mapbox.common.a_2.l(first, "Index ", ", size ").append(segments.size).toString())
            }
            if (last < 0 || last >= segments.size) {
                Checks.indexOutOfBounds(com.mapbox.common.a_2.l(last, "Index ", ", size ").append(segments.size).toString())
            }
            if (last < first) {
                Checks.illegalArgument("toIndex (" + last + ") should be not smaller than fromIndex (" + first + ")")
            }
            // Starts from the segment containing first, then walks forward while the next segment
            // still begins at or before last.
            var segmentIndex = SegmentLookup.findSegmentIndex(first, vector)
            var segmentStart = (vector.content[segmentIndex] as Segment).start
            while (segmentStart <= last) {
                val segment = vector.content[segmentIndex] as Segment
                val key = segment.content.key
                val start = segment.start
                // Visits only this segment's overlap with first..last; a segment starting at 3
                // with size 7 and a range of 5..8 visits 5, 6, 7 and 8.
                var index = Math.max(first, start)
                val end = Math.min(last, segment.size + start - 1)
                if (index <= end) {
                    while (true) {
                        // The key function receives the index relative to the segment start;
                        // without one, the key is an IndexedValue wrapping the absolute index.
                        val item = key?.invoke(index - start) ?: IndexedValue(index)
                        keyIndexMap.set(item, index)
                        (extra as Array<Any?>)[index - size] = item
                        if (index == end) {
                            break
                        }
                        index++
                    }
                }
                segmentStart += segment.size
                segmentIndex++
            }
            data = keyIndexMap
        }
    }

    constructor(target: ViewTarget?, source: ImageSource?) {
        kind = 13
        extra = target
        size = 0
        data = source
    }

    /**
     * Kind 15 allocates two slots per expected entry for put and putAll and starts with no
     * entries; other kinds keep size as given, with a fresh set and list.
     */
    constructor(size: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                data = arrayOfNulls<Any>(size * 2)
                this.size = 0
            }
            else -> {
                this.size = size
                data = HashSet<Any?>()
                extra = ArrayList<Any?>()
            }
        }
    }

    constructor(cache: ViewCache?) {
        kind = 18
        data = cache
    }

    /**
     * Each interval starts at the running total in size, so intervals of 3 then 4 get starts 0 and
     * 3 and leave size at 7. Zero-length intervals return early, so no empty segment is added.
     */
    fun addInterval(count: Int, content: ContinuationOwner) {
        if (count < 0) {
            Checks.illegalArgument("size should be >=0")
        }
        if (count == 0) {
            return
        }
        val segment = Segment(size, count, content)
        size += count
        (data as RangeList).add(segment)
    }

    fun applySupportImageTint() {
        val view = data as ImageView
        val drawable = view.drawable
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable)
        }
        if (drawable != null) {
            val tint = extra as TintInfo?
            if (tint != null) {
                LambdaHolder.tintDrawable(drawable, tint, view.drawableState)
            }
        }
    }

    fun build(): TaggedValue {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(""))
        }
        // data supplies the string, extra the long and size the int of the built value.
        return TaggedValue(data as String?, extra as Long?, size)
    }

    fun buildOrThrow(): Outcome {
        // extra is checked again after create because create is passed this holder.
        val pending = extra as PendingError?
        if (pending != null) {
            throw pending.toException()
        }
        val result = Outcome.create(size, data as Array<Any?>?, this)
        val pendingAfter = extra as PendingError?
        if (pendingAfter != null) {
            throw pendingAfter.toException()
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            // Kind 17 compares against an array: data is the expected element class, size the
            // length and extra the array itself.
            17 -> {
                val length = size
                if (other === this) {
                    return true
                }
                if (Classes.isInstance(data as Class<*>?, other) && ReflectArray.getLength(other) == length) {
                    for (i in 0 until length) {
                        val mine = ReflectArray.get(extra, i)
                        val theirs = ReflectArray.get(other, i)
                        // Elements match when identical or equal, and a null element matches only
                        // another null.
                        if (mine !== theirs && (mine == null || mine != theirs)) {
                            return false
                        }
                    }
                    return true
                }
                return false
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Checks the segment cached in extra first, so repeated lookups within one segment skip the
     * search; a cached segment starting at 10 with size 5 answers indices 10 to 14.
     */
    fun segmentAt(index: Int): Segment {
        if (index < 0 || index >= size) {
            Checks.indexOutOfBounds(com.mapbox.common.a_2.l(index, "Index ", ", size ").append(size).toString())
        }
        val cached = extra as Segment?
        if (cached != null) {
            val start = cached.start
            if (index < cached.size + start && start <= index) {
                return cached
            }
        }
        val vector = data as RangeList
        val segmentIndex = SegmentLookup.findSegmentIndex(index, vector)
        val segment = vector.content[segmentIndex] as Segment
        extra = segment
        return segment
    }

    /**
     * Returns -1 for a key absent from the map built by the range constructor.
     */
    fun indexOfKey(key: Any?): Int {
        val map = data as ObjectIntMap<Any?>
        val index = map.findKeyIndex(key)
        if (index >= 0) {
            return map.values[index]
        }
        return -1
    }

    /**
     * Turns an absolute index into a slot by subtracting the range start held in size; indices
     * outside the range give null instead of failing.
     */
    fun keyAt(index: Int): Any? {
        val keys = extra as Array<Any?>
        val offset = index - size
        if (offset >= 0 && offset < keys.size) {
            return keys[offset]
        }
        return null
    }

    /**
     * data holds one descriptor or key per level and extra the matching int positions, with size
     * as the deepest level index. A list at position 2 followed by a descriptor whose element 0 is
     * named id gives $[2].id. Positions of -1 on lists and negative positions elsewhere are
     * skipped, and plain keys are written as ['key'].
     */
    fun getPath(): String {
        val builder = StringBuilder("\$")
        val depth = size + 1
        for (i in 0 until depth) {
            val element = (data as Array<Any?>)[i]
            if (element is Descriptor) {
                if (element.kind == ListKind.INSTANCE) {
                    if ((extra as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((extra as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index = (extra as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(index))
                    }
                }
            } else if (element !== ToggleLevel.INSTANCE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Appends three longs: the packed left/top, the packed right/bottom and a metadata word holding
     * [id] (bits 0-25), [parentId] (bits 26-51), the distance back to the parent entry (bits 52-60)
     * and the flags (bits 61-63).
     */
    fun addNode(
        id: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        parentId: Int,
        lowerFlag: Boolean,
        upperFlag: Boolean,
    ) {
        // size counts longs, not nodes, so each node takes three consecutive slots.
        val entries = data as LongArray
        val start = size
        val end = start + 3
        size = end
        val length = entries.size
        // data and extra grow together to the same length, at least double. Growth happens once
        // end reaches the length, so a 6-long array grows to 12 on the second node.
        if (length <= end) {
            val capacity = Math.max(length * 2, end)
            val grown = Arrays.copyOf(entries, capacity)
            data = grown
            val grownExtra = Arrays.copyOf(extra as LongArray, capacity)
            extra = grownExtra
        }
        val packed = data as LongArray
        // Masking the low int keeps a negative top from sign-extending over left, which sits in
        // the high 32 bits.
        packed[start] = (left.toLong() shl 32) or (top.toLong() and 0xffffffffL)
        packed[start + 1] = (right.toLong() shl 32) or (bottom.toLong() and 0xffffffffL)
        val parent = parentId and 0x3ffffff
        packed[start + 2] = ((if (upperFlag) 1L else 0L) shl 63) or ((if (lowerFlag) 1L else 0L) shl 62) or
            (1L shl 61) or (0L shl 52) or (parent.toLong() shl 26) or (id and 0x3ffffff).toLong()
        // A negative parentId skips the search. Otherwise the scan runs from the newest earlier
        // entry backward, comparing the low 26 bits of each metadata word. The first match gets
        // bits 52-60 set to the distance in longs from it to this node; a parent at 0 and a node
        // at 6 store 6.
        if (parentId >= 0) {
            var i = start - 3
            while (i >= 0) {
                val slot = i + 2
                val meta = packed[slot]
                if ((meta.toInt() and 0x3ffffff) == parent) {
                    packed[slot] = (meta and 0x1ff0000000000000L.inv()) or (((start - i) and 0x1ff).toLong() shl 52)
                    return
                }
                i -= 3
            }
        }
    }

    /**
     * Attribute index 1 is a drawable resource, used only when the view has none. Index 2 is the
     * tint list and index 3 the tint mode. The styled attributes are recycled in finally even if
     * reading throws.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = data as ImageView
        val context = view.context
        val styleable = Styleable.IMAGE_VIEW
        val attributes = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr)
        val typedArray = attributes.typedArray as TypedArray
        ImageViewHelper.saveAttributeData(view, view.context, styleable, attrs, attributes.typedArray as TypedArray, defStyleAttr)
        try {
            var drawable = view.drawable
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = u1_2.m(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            if (typedArray.hasValue(2)) {
                view.imageTintList = attributes.getColorStateList(2)
            }
            if (typedArray.hasValue(3)) {
                view.imageTintMode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Entries are stored flat, so entry n takes slots 2n and 2n+1. With size 3, the next put needs
     * 8 slots and grows the array if it is shorter.
     */
    fun put(key: Any?, value: Any?) {
        val needed = (size + 1) * 2
        val entries = data as Array<Any?>
        if (needed > entries.size) {
            data = Arrays.copyOf(entries, Capacity.expandedCapacity(entries.size, needed))
        }
        D1_2.k(key, value)
        val grown = data as Array<Any?>
        val count = size
        val index = count * 2
        grown[index] = key
        grown[index + 1] = value
        size = count + 1
    }

    fun putAll(entries: Iterable<*>) {
        // A collection presizes once for all its entries so the puts below do not grow the array
        // repeatedly; other iterables grow as they go. Every element is cast to a map entry.
        if (entries is Collection<*>) {
            val count = size
            val needed = (entries.size + count) * 2
            val array = data as Array<Any?>
            if (needed > array.size) {
                data = Arrays.copyOf(array, Capacity.expandedCapacity(array.size, needed))
            }
        }
        for (entry in entries as Iterable<Map.Entry<*, *>>) {
            put(entry.key, entry.value)
        }
    }

    /** Passes the bounds stored for [id] to [action], if an entry for it exists. */
    fun withBounds(id: Int, action: BoundsConsumer) {
        // Only the low 26 bits are compared, as addNode stores them, so ids that agree there are
        // treated as equal; the scan takes the earliest match.
        val target = id and 0x3ffffff
        val entries = data as LongArray
        val count = size
        var i = 0
        while (i < entries.size - 2 && i < count) {
            if ((entries[i + 2].toInt() and 0x3ffffff) == target) {
                val first = entries[i]
                val second = entries[i + 1]
                // Unpacks left, top, right and bottom in the order addNode packed them.
                action.invoke((first shr 32).toInt(), first.toInt(), (second shr 32).toInt(), second.toInt())
                return
            }
            i += 3
        }
    }

    /**
     * Class.cast passes null through, so a missing name yields null instead of an exception.
     */
    fun getTyped(type: Class<*>, name: String?): TypedValue? =
        type.cast((data as Map<*, *>)[name]) as TypedValue?

    override fun toString(): String {
        when (kind) {
            2 -> return getPath()
            4 -> {
                val message = extra as String?
                val builder = StringBuilder()
                // Anything other than HTTP_1_0 prints as HTTP/1.1, so a parsed ICY line, which
                // keeps HTTP_1_0, prints as HTTP/1.0.
                builder.append(if ((data as HttpVersion) == HttpVersion.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                builder.append(' ')
                builder.append(size)
                if (message != null) {
                    builder.append(' ')
                    builder.append(message)
                }
                return builder.toString()
            }
            5 -> {
                val builder = StringBuilder()
                builder.append(data as String)
                builder.append("://")
                // A colon in the host marks an IPv6 literal, which is wrapped in brackets.
                val colon = (extra as String).indexOf(':')
                var defaultPort = -1
                if (colon != -1) {
                    builder.append('[')
                    builder.append(extra as String)
                    builder.append(']')
                } else {
                    builder.append(extra as String)
                }
                var port = size
                // A size of -1 stands for the scheme's default port. The port is written only when
                // it differs from that default, so https with 443 prints none while 8443 is
                // printed. For other schemes, both values are -1 and no port is written.
                if (port == -1) {
                    val scheme = data as String
                    port = if (scheme == "http") {
                        80
                    } else if (scheme == "https") {
                        443
                    } else {
                        -1
                    }
                }
                val scheme = data as String
                if (scheme == "http") {
                    defaultPort = 80
                } else if (scheme == "https") {
                    defaultPort = 443
                }
                if (port != defaultPort) {
                    builder.append(':')
                    builder.append(port)
                }
                return builder.toString()
            }
            6 -> {
                val builder = StringBuilder()
                if ((data as Protocol) == Protocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                return builder.append(' ').append(size).append(' ').append(extra as String?).toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): PayloadHolder {
            // After HTTP/1., the digit at index 7 must be 0 or 1 and index 8 must be a space, so
            // the code starts at 9; ICY lines start the code at 4.
            val startsWith = statusLine.startsWith("HTTP/1.")
            var version = HttpVersion.HTTP_1_0
            val codeStart: Int
            if (startsWith) {
                codeStart = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: ".plus(statusLine))
                }
                val minor = statusLine[7] - '0'
                if (minor != 0) {
                    if (minor != 1) {
                        throw ProtocolException("Unexpected status line: ".plus(statusLine))
                    }
                    version = HttpVersion.HTTP_1_1
                }
            } else {
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: ".plus(statusLine))
                }
                codeStart = 4
            }
            // The code is exactly three characters. For "HTTP/1.1 200 OK", the code is 200 and the
            // message OK is read from codeStart + 4, after the separating space.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: ".plus(statusLine))
            }
            val code: Int
            try {
                code = Integer.parseInt(statusLine.substring(codeStart, codeEnd))
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: ".plus(statusLine))
            }
            val message: String
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: ".plus(statusLine))
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            // Builds a kind-4 holder with the version in data, the code in size and the message in
            // extra.
            return PayloadHolder(version, code, message, 4)
        }
    }
}
