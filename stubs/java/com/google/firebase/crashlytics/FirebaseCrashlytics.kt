// Stand-in for Firebase Crashlytics (not served here): a recorded exception goes to the log.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics internal constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "non-fatal", throwable)
    }
}

val Firebase.crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics() }
