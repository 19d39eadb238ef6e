package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One of the tracker's four values, read from the "subscription" preferences by PreferenceFlowMapper.
 */
internal class TrackerState(
    private val upstream: Flow<Preferences>,
    private val settings: TrialTracker,
    private val kind: Int,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(PreferenceFlowMapper(collector, settings, kind))
    }
}
