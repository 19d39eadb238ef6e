/*
 * Decides whether a device, identified by a hashed id, may start a trial by trying to write its
 * document in a fixed Firestore collection. A successful write means yes, and a permission-denied
 * error means no.
 */
package app.settings

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.MemoryCacheSettings
import kotlinx.coroutines.withTimeout

internal class TrialIdRepository(private val androidIdHash: String) {
    private val firestore: FirebaseFirestore
    private val collectionName: String

    companion object {
        @Volatile
        var instance: TrialIdRepository? = null
    }

    init {
        val defaultFirestore = FirebaseFirestore.getInstance()
        // Keep the local cache in memory only
        val settings = FirebaseFirestoreSettings.Builder()
            .setLocalCacheSettings(MemoryCacheSettings.newBuilder().build())
            .build()
        // Firestore settings must be applied before the instance is first used, or the SDK throws.
        defaultFirestore.firestoreSettings = settings
        collectionName = "trial_id_hashes"
        // The same default instance as above, now with the memory-only cache.
        firestore = FirebaseFirestore.getInstance()
    }

    suspend fun hasTrialPermission(): Boolean {
        val documentReference = firestore.collection(collectionName).document(androidIdHash)
        return try {
            // After 10 seconds this throws TimeoutCancellationException, which is not caught here
            // and reaches the caller.
            withTimeout(10000L) {
                TrialDocumentFetcher(documentReference).fetch()
            }
            // The write's result is ignored; reaching this line means the write succeeded.
            true
        } catch (e: FirebaseFirestoreException) {
            // Only a denied write counts as no permission; other failures are passed on
            if (e.code != FirebaseFirestoreException.Code.PERMISSION_DENIED) {
                throw e
            }
            false
        }
    }

}
