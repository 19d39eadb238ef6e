/*
 * Wraps one parcel so its details can be shown as column content, through
 * ExecutorShutdownHook.ParcelDetails.
 */
package app.map.markers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telvavo.trackntrail.data.ParcelsAPI.ParcelInfo

class ParcelSheetContent(private val parcel: ParcelInfo) {
    @Composable
    operator fun ColumnScope.invoke() {
        ExecutorShutdownHook.ParcelDetails(parcel)
    }
}
