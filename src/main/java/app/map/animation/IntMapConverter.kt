/*
 * Turns a keyframes config whose keyframes map times to FloatKeyframeKey into a
 * ConvertedKeyframesSpec. Each keyframe's float is converted to a vector and stored with its
 * easing under the same time, while the times go into a list. Time 0 and the duration are added to
 * the list when they are not keys, then the list is sorted and returned with the duration and the
 * default easing.
 */
package app.map.animation

import app.collection.IntList
import app.collection.IntObjectMap
import app.collection.internal.throwIndexOutOfBounds
import app.map.animation.config.KeyframesConfig
import app.map.animation.keyframes.ConvertedKeyframesSpec
import java.util.Arrays

class IntMapConverter(val source: KeyframesConfig) : Spec {
    override fun convert(converter: TypeConverter): ConvertedKeyframesSpec {
        val keyframes = source.keyframes as IntObjectMap
        // Two spare slots hold the 0 and duration times that may be added below.
        val list = IntList(keyframes.size + 2)
        val map = IntObjectMap(keyframes.size)

        // walk the hash table groups; each group packs 8 one-byte slots
        val keys = keyframes.keys
        val values = keyframes.values
        val metadata = keyframes.metadata
        // The loop scans metadata words 0 through size - 2.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // A byte whose high bit is set and bit 0 clear holds no entry; when all eight
                // bytes are like that the result equals the mask and the word is skipped.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // For i below lastIndex, (i - lastIndex) is negative, its inverse is
                    // non-negative, and ushr 31 gives 0, so 8 slots are read; at i == lastIndex it
                    // gives 1, so only 7 are read.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // a slot below 0x80 holds an entry
                        if ((slot and 0xffL) < 0x80L) {
                            // Slot index is word index times 8 plus byte position, e.g. word 2,
                            // byte 3 gives 19.
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val keyframe = values[index] as FloatKeyframeKey
                            list.add(key)
                            map.set(
                                key,
                                VectorKeyframeElement(converter.convertToVector(keyframe.value) as VectorValue, keyframe.easing)
                            )
                        }
                        // Shifting right puts the next slot's byte in the low 8 bits tested above.
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }

        // insert 0 at the front of the list
        if (!keyframes.contains(0)) {
            val size = list.size
            if (size < 0) {
                throwIndexOutOfBounds("Index must be between 0 and size")
            }
            list.ensureCapacity(size + 1)
            val content = list.content
            if (list.size != 0) {
                // Existing times move one place right so index 0 is free.
                content.copyInto(content, 1, 0, list.size)
            }
            content[0] = 0
            list.size++
        }

        // If durationMillis is 0 and 0 is not a key, 0 ends up in the list twice.
        if (!keyframes.contains(source.durationMillis)) {
            list.add(source.durationMillis)
        }

        val count = list.size
        if (count != 0) {
            // Only the first count entries are sorted, since content may be longer than size; e.g.
            // keys 500 and 200 with duration 1000 give 0, 200, 500, 1000.
            Arrays.sort(list.content, 0, count)
        }
        return ConvertedKeyframesSpec(list, map, source.durationMillis, Easings.defaultEasing)
    }
}
