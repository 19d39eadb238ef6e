// Stand-in for Firebase Firestore's settings (Firestore is not served here).
package com.google.firebase.firestore;

/**
 * Unlike Firestore's class, this stub keeps only the cache settings and has no getters.
 */
public final class FirebaseFirestoreSettings {
    private final MemoryCacheSettings cacheSettings;

    private FirebaseFirestoreSettings(MemoryCacheSettings cacheSettings) {
        this.cacheSettings = cacheSettings;
    }

    public static final class Builder {
        private MemoryCacheSettings cacheSettings;

        public Builder setLocalCacheSettings(MemoryCacheSettings settings) {
            cacheSettings = settings;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(cacheSettings);
        }
    }
}
