package com.telvavo.trackntrail

import android.Manifest
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * Robolectric starts this in place of MainApplication: like an install on a device, it grants the
 * manifest's INTERNET permission before the application starts, and it points the app's web APIs
 * at the stub server. The device has its id, a back camera with a torch, and its user has allowed
 * the camera.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA)
        StubApis.server
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c7a9d3b2468")
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        with(shadowOf(camera)) {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1440, 1080))
            set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(1440, 1080))
            // 0x21 is the JPEG stream format, 0x23 YUV_420_888; the others are for the preview.
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(1440, 1080)).addOutputSize(Size(640, 480))
                .addOutputSize(0x23, Size(640, 480)).addOutputSize(0x21, Size(1440, 1080)).build())
        }
        shadowOf(getSystemService(CameraManager::class.java)).addCamera("0", camera)
        super.onCreate()
    }
}
