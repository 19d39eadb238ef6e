/*
 * Builds and launches a support-report intent. It runs one detection and writes the two returned
 * bitmaps as PNG files into a temp folder in the app cache. It shares those files through a
 * FileProvider, together with device details and the current control settings. The sending flag is
 * raised for the whole call and lowered in finally, so it resets even if detection, file writing
 * or startActivity throws. If there is no GL state, or detection returns null, no intent is sent.
 */
package app.camera.binding

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import raldevel.render.ThreadedRendererProcessor
import java.io.File
import java.io.FileOutputStream

class EmailReportLambda(private val detector: ThreadedRendererProcessor,private val context: Context,
                        private val sending: MutableState<Boolean>,private val controls: ControlViewModel,private val pixelCounter: MutableIntState) {
    suspend fun send(){
        sending.value  = true
        try {
            // The result is used as a pair of bitmaps: first is written as the plain frame, second
            // as the annotated one.
            detector.processor.glState?.runDetection()?.also {
                val tempDir = File(context.cacheDir, "temp")
                // The file names are fixed, so each report overwrites the images of the one
                // before.
                tempDir.mkdirs()


                val originalFile = File(tempDir, "original.png")
                FileOutputStream(originalFile).use { out ->
                    it.first.compress(Bitmap.CompressFormat.PNG, 100, out)
                }


                // The authority must match a provider declared as packageName + ".provider", or
                // getUriForFile throws.
                val originalUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    originalFile
                )



                val annotatedFile = File(tempDir, "detection.png")
                FileOutputStream(annotatedFile).use { out ->
                    it.second.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                val annotatedUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    annotatedFile
                )


                // ACTION_SEND_MULTIPLE is needed because EXTRA_STREAM carries a list of two URIs.
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    type = "text/html"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Blood tracking issue")


                    val deviceModel = Build.MANUFACTURER + " " + Build.MODEL
                    val hardware = Build.HARDWARE
                    val androidVersion = Build.VERSION.RELEASE
                    val apiLevel = Build.VERSION.SDK_INT
                    val appVersion = context.packageManager.getPackageInfo(context.packageName,0).versionName


                    val deviceInfo = """
        Please do not delete the below information:

        Device settings:
        Model: $deviceModel
        Device: $hardware
        Android version: $androidVersion (API $apiLevel)
        App version: $appVersion
        Sensitivity mode: ${ controls.level.value }
        Blood color: ${controls.redColor.value.joinToString()}
        Background color: ${controls.grayColor.value.joinToString()}
        Torch: ${ controls.isTorchOn() }
        Vibrate: ${ controls.vibrate.value }
        Red pixel count: ${ pixelCounter.intValue }
        
    """.trimIndent()
                    putExtra(Intent.EXTRA_TEXT, deviceInfo)
                    putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        arrayListOf(originalUri, annotatedUri)
                    )
                    // This flag lets the receiving app read both content URIs without the provider
                    // being exported.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // The intent is started directly, with no chooser wrapped around it.
                context.startActivity(intent)
            }
        } finally {
            sending.value = false
        }
    }
}
