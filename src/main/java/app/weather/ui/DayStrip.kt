/*
 * Each cell's date is startDate plus the cell's offset, shown through dayLabel as a US-English
 * weekday abbreviation and a day-of-month number. Only the cell whose offset equals selectedDay
 * gets the primary-container background, and the row scrolls horizontally.
 */
package app.weather.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The weather tab's day strip: the ten days of the daily forecast from startDate, the
 * selected one highlighted; a tap hands the day's index to onDaySelected.
 */
@Composable
fun DayStrip(startDate: Date, selectedDay: Int, modifier: Modifier, onDaySelected: (Int) -> Unit) {
    Row(modifier.horizontalScroll(rememberScrollState())) {
        for (day in 0 until 10) {
            // A new calendar for each cell is reset to startDate, so offsets never accumulate.
            // Adding to DAY_OF_MONTH rolls over into the next month, so the 30th plus 3 in a
            // 31-day month gives the 2nd.
            val calendar = Calendar.getInstance()
            calendar.time = startDate
            calendar.add(Calendar.DAY_OF_MONTH, day)
            // Clip comes before background so the highlight is rounded, and padding comes after
            // clickable so the full 56dp width responds to taps.
            dayLabel(
                SimpleDateFormat("EEE", Locale.US).format(calendar.time),
                SimpleDateFormat("d", Locale.US).format(calendar.time),
                Modifier
                    .width(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (day == selectedDay) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
                    .clickable { onDaySelected(day) }
                    .padding(4.dp)
            )
        }
    }
}
