package util

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

/**
 * The forecast's times: ISO-8601 instants such as "2024-05-01T13:00:00Z".
 */
object DateUtils {
    fun parseDate(text: String): Date? = try {
        Date.from(Instant.parse(text))
    } catch (e: DateTimeParseException) {
        null
    }

    /** Clock time in the device's time zone, e.g. "6:42 AM". */
    fun formatTime(date: Date): String = SimpleDateFormat("h:mm a", Locale.US).format(date)
}
