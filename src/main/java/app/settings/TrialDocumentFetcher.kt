/*
 * Writes a document holding only a server-set timestamp to the given reference, and suspends until
 * Firestore completes or fails the write.
 */
package app.settings

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

internal class TrialDocumentFetcher(private val documentReference: DocumentReference) {

    suspend fun fetch(): Void? =
        documentReference.set(mapOf("timestamp" to FieldValue.serverTimestamp())).await()
}
