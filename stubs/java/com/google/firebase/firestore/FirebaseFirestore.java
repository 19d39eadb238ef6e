// Stand-in for Firebase Firestore (not served here), playing the app's trial-registration server.
// As a licence server it refuses every write with PERMISSION_DENIED; only a test's own call to
// answerWrites changes that. An accepted write creates the document, and a write to a document that
// exists already is refused, as the server's create-only rules do.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static volatile FirebaseFirestoreException.Code answer = FirebaseFirestoreException.Code.PERMISSION_DENIED;

    final Map<String, Object> documents = new ConcurrentHashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Test hook: how the server answers writes from now on; null accepts them (create only). */
    public static void answerWrites(FirebaseFirestoreException.Code code) {
        answer = code;
        INSTANCE.documents.clear();
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}
