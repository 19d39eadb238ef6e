package app.map.markers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telvavo.trackntrail.data.ParcelsAPI.ParcelInfo

/**
 * The parcel sheet's layout.
 */
object ExecutorShutdownHook {
    /**
     * Each parcel at the tapped point: its owners, street address, county and lot size. The
     * assessor's lot size (acres) is taken from either field; without it, the calculated lot area.
     */
    @Composable
    @JvmStatic
    fun ParcelDetails(parcel: ParcelInfo) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            for (found in parcel.parcels) {
                Text(found.owner.names.joinToString { it.fullName }, style = MaterialTheme.typography.titleLarge)
                found.owner.streetAddress?.let { Text(it) }
                Text("County: ${found.county}")
                val acres = found.assessment?.lot?.size ?: found.assessment?.lotSize
                Text(if (acres != null) "Lot size: %.2f acres".format(acres) else "Lot area: %.0f sq ft".format(found.derived.calculatedLotArea))
            }
        }
    }
}
