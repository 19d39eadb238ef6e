// Stand-in for Firebase Firestore's DocumentReference (Firestore is not served here): a write goes
// to the stand-in server, which refuses it unless a test allowed writes (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<Void> set(Object data) {
        FirebaseFirestoreException.Code refusal = FirebaseFirestore.answer;
        if (refusal == null && firestore.documents.putIfAbsent(path, data) == null) {
            return Tasks.forResult(null);
        }
        if (refusal == null) refusal = FirebaseFirestoreException.Code.PERMISSION_DENIED;
        return Tasks.forException(new FirebaseFirestoreException("write to " + path + " refused", refusal));
    }
}
