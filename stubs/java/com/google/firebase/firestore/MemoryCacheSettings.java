// Stand-in for Firebase Firestore's MemoryCacheSettings (Firestore is not served here).
package com.google.firebase.firestore;

public final class MemoryCacheSettings {
    private MemoryCacheSettings() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public MemoryCacheSettings build() {
            return new MemoryCacheSettings();
        }
    }
}
