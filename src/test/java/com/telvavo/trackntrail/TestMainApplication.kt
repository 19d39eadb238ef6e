package com.telvavo.trackntrail

import android.Manifest
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric starts this in place of MainApplication: like an install on a device, it grants the
 * manifest's INTERNET permission before the application starts, and it points the app's web APIs
 * at the stub server.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        StubApis.server
        super.onCreate()
    }
}
