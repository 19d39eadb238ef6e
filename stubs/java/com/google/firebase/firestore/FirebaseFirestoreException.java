// Stand-in for Firebase Firestore's exception (Firestore is not served here).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code { PERMISSION_DENIED, UNAVAILABLE }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
