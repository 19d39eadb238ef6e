/*
 * Collects stateless static helpers on an abstract Task subclass, all in its companion object:
 * string building, a hash mix, error collection, GroupWriter output, value checks, a
 * null-parameter check and a code-to-name lookup. Helpers that receive a StringBuilder append to
 * the caller's builder and return its whole text, so earlier content is kept and the caller's
 * builder changes. Helpers that take a prefix start a fresh builder seeded with it instead. No
 * helper reads or writes shared state, so they can be called in any order.
 */
package com.mapbox.common

import arrayutil.ArrayHelpers
import async.Task
import camera.StateNames
import com.mapbox.bindgen.RecordUtils
import com.mapbox.bindgen.Value
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.ui.revenuecatui.helpers.NonEmptyList
import com.revenuecat.purchases.ui.revenuecatui.helpers.Result
import com.revenuecat.purchases.ui.revenuecatui.helpers.collectErrors
import com.revenuecat.purchases.ui.revenuecatui.helpers.toNonEmptyListOrNull
import core.GroupWriter
import java.util.Arrays
import kotlin.jvm.internal.Intrinsics
import validation.ValueChecker

abstract class a_2 : Task {

    companion object {
        @JvmStatic
        fun a(list: List<*>, offset: Int, factor: Int): Int {
            // Adds the offset to the list's hash and then multiplies, with Int overflow wrapping
            // silently; for example a hash of 10, offset 3 and factor 31 gives (10 + 3) * 31 =
            // 403.
            return (list.hashCode() + offset) * factor
        }

        @JvmStatic
        fun b(
            results: Array<Result<*, *>>
        ): NonEmptyList<*>? {
            // The return type is nullable, so callers must handle a null result rather than an
            // empty list.
            return ArrayHelpers.toList(results).collectErrors().toNonEmptyListOrNull()
        }

        @JvmStatic
        fun c(writer: GroupWriter, flag: Boolean, value: Int): Any? {
            // The flag goes to the writer before the int, so swapping these two calls changes what
            // the writer holds when result() is read.
            writer.writeBoolean(flag)
            writer.writeInt(value)
            return writer.result()
        }

        @JvmStatic
        fun d(ch: Char, prefix: String, middle: String): String {
            // Output order is prefix, then middle, then the char: d('!', "a", "b") yields "ab!".
            val sb2 = StringBuilder(prefix)
            sb2.append(middle)
            sb2.append(ch)
            return sb2.toString()
        }

        @JvmStatic
        fun e(value: Int, prefix: String): String {
            val sb2 = StringBuilder(prefix)
            sb2.append(value)
            return sb2.toString()
        }

        @JvmStatic
        fun f(logLevel: LogLevel, sb: StringBuilder): String {
            // Appends to the caller's builder, so the returned text includes whatever the builder
            // held before.
            sb.append(logLevel.name)
            return sb.toString()
        }

        @JvmStatic
        fun g(type: Class<*>, sb: StringBuilder, separator: String): String {
            // The name comes before the separator, and both stay in the caller's builder after the
            // call.
            sb.append(type.getName())
            sb.append(separator)
            return sb.toString()
        }

        @JvmStatic
        fun h(prefix: String, value: Long): String {
            val sb2 = StringBuilder(prefix)
            sb2.append(value)
            return sb2.toString()
        }

        @JvmStatic
        fun i(field: String, label: String, sb: StringBuilder): String {
            sb.append(RecordUtils.fieldToString(field))
            sb.append(label)
            return sb.toString()
        }

        @JvmStatic
        fun j(
            sb: StringBuilder,
            value: Value,
            separator: Char
        ): String {
            sb.append(value)
            sb.append(separator)
            return sb.toString()
        }

        @JvmStatic
        fun k(
            args: Array<Any?>,
            count: Int,
            format: String,
            sb: StringBuilder
        ): String {
            // copyOf truncates or null-pads to count, so only the first count args reach the
            // format: with three args and count 2, the third is dropped, and a negative count
            // throws NegativeArraySizeException.
            sb.append(String.format(format, *Arrays.copyOf(args, count)))
            return sb.toString()
        }

        @JvmStatic
        fun l(value: Int, prefix: String, suffix: String): StringBuilder {
            // Returns the builder rather than a String so the caller can keep appending; l(5, "[",
            // "]") holds "[5]".
            val sb = StringBuilder(prefix)
            sb.append(value)
            sb.append(suffix)
            return sb
        }

        @JvmStatic
        fun m(first: String, second: String, third: String): StringBuilder {
            val sb = StringBuilder(first)
            sb.append(second)
            sb.append(third)
            return sb
        }

        @JvmStatic
        fun n(value: Double, sb: StringBuilder, separator: String) {
            // The double is boxed to Any before being passed to fieldToString, and nothing is
            // returned; the caller reads its own builder.
            sb.append(RecordUtils.fieldToString(value as Any))
            sb.append(separator)
        }

        @JvmStatic
        fun o(
            first: Int,
            second: Int,
            third: Int,
            fourth: Int,
            fifth: Int
        ) {
            // The five values are checked in argument order, so if a check throws, the later ones
            // are never examined.
            ValueChecker.check(first)
            ValueChecker.check(second)
            ValueChecker.check(third)
            ValueChecker.check(fourth)
            ValueChecker.check(fifth)
        }

        // Throws a NullPointerException naming the calling method when the flag is zero.
        @JvmStatic
        fun p(flag: Int, paramName: String) {
            if (flag == 0) {
                // The current thread's frames are scanned to find who called the null check.
                val stackTrace = Thread.currentThread().stackTrace
                val className = Intrinsics::class.java.name
                var index = 0
                // This finds the first frame that belongs to the Intrinsics class.
                while (stackTrace[index].className != className) {
                    index++
                }
                // This skips past every consecutive Intrinsics frame, so the index lands on the
                // first frame outside that class.
                while (stackTrace[index].className == className) {
                    index++
                }
                // That frame is the method whose parameter was null, and it supplies the class and
                // method named in the message.
                val element = stackTrace[index]
                val message = StateNames.concat(
                    "Parameter specified as non-null is null: method ", element.className, ".",
                    element.methodName, ", parameter "
                ).append(paramName).toString()
                val e = NullPointerException(message)
                // Frames from the Intrinsics class are stripped so the thrown exception's trace
                // starts at the offending caller.
                Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun q(value: Long, label: String, sb: StringBuilder) {
            // Same pattern as n but for a Long: the value is boxed, formatted, then followed by
            // the label in the caller's builder.
            sb.append(RecordUtils.fieldToString(value as Any))
            sb.append(label)
        }

        @JvmStatic
        fun r(field: String, label: String, sb: StringBuilder) {
            sb.append(RecordUtils.fieldToString(field))
            sb.append(label)
        }

        @JvmStatic
        fun s(type: Int): String {
            // Only codes 1 through 9 have names; 0, negatives or anything above 9 throw a
            // NullPointerException with no message.
            return when (type) {
                1 -> "NONE"
                2 -> "LEFT"
                3 -> "TOP"
                4 -> "RIGHT"
                5 -> "BOTTOM"
                6 -> "BASELINE"
                7 -> "CENTER"
                8 -> "CENTER_X"
                9 -> "CENTER_Y"
                else -> throw NullPointerException()
            }
        }
    }
}
