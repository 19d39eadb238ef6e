package com.telvavo.trackntrail

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as a user would, with the stub server for its web APIs: MainActivity under
 * Robolectric, a screenshot of the screen and its visible texts, then a tap on each text of
 * -Dlauncher.taps (comma separated) in order, with a screenshot after each. Run by the README's
 * start command; not a test of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Launcher {
    private val out = File(System.getProperty("launcher.out", "target"))

    @Test
    fun run() {
        println("stub web APIs at ${StubApis.server.baseUrl()}")
        // Frames come only as the launcher moves the clock, a display's time apart, so that
        // endless animations (the weather tab's wind) let the looper settle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        device()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        settle()
        show(root, 0, "start")
        val taps = System.getProperty("launcher.taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { index, text ->
            // ">words" types the words into the text field on the screen; a tap matches a whole label, else its start
            val field = nodes(root).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            if (text.startsWith(">") && field != null) field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text.drop(1)))
            else {
                val node = nodes(root).firstOrNull { label(it) == text && clickable(it) != null }
                    ?: nodes(root).firstOrNull { label(it)?.startsWith(text) == true && clickable(it) != null }
                    ?: error("no tappable \"$text\" on the screen")
                clickable(node)!!.invoke()
            }
            settle()
            show(root, index + 1, "after tapping \"$text\"")
        }
    }

    /**
     * The device: a last known location (-Dlauncher.location=lat,lon, Boulder by default) and the
     * location and camera permissions allowed, unless -Dlauncher.permissions=denied.
     */
    private fun device() {
        val app = RuntimeEnvironment.getApplication()
        if (System.getProperty("launcher.permissions") != "denied") {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        }
        val (lat, lon) = System.getProperty("launcher.location", "40.015,-105.27").split(',').map { it.trim().toDouble() }
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
    }

    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(15)
        }
    }

    private fun show(root: View, step: Int, title: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        windows(root).forEach { it.draw(Canvas(bitmap)) }
        val file = File(out, "screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- $title: $file")
        nodes(root).mapNotNull { node -> label(node)?.let { if (clickable(node) != null) "[$it]" else it } }
            .forEach { println("  $it") }
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private var toasts = 0

    private fun label(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun clickable(node: SemanticsNode): (() -> Boolean)? = node.config.getOrNull(SemanticsActions.OnClick)?.action

    /** The activity's window, then the others on the screen (dialogs, sheets, popups). */
    private fun windows(root: View): List<View> =
        listOf(root) + WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }.filter { it !== root }

    private fun nodes(root: View): List<SemanticsNode> {
        val owners = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view is ViewRootForTest) owners += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        windows(root).forEach(::find)
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        owners.forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
