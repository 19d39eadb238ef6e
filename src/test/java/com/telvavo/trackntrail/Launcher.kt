package com.telvavo.trackntrail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a user would, with the stub server for its web APIs: MainActivity under Robolectric, a screenshot of the screen and
 * its visible texts, then a tap on each text of -Dlauncher.taps (comma separated) in order, with a
 * screenshot after each; -Dlauncher.trial=allow lets the trial server accept this device. Run by
 * the README's start command; not a test of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Launcher {
    private val out = File(System.getProperty("launcher.out", "target"))

    @Test
    fun run() {
        // The trial server refuses every device unless -Dlauncher.trial=allow lets this run register.
        if (System.getProperty("launcher.trial") == "allow") FirebaseFirestore.answerWrites(null)
        println("stub web APIs at ${StubApis.server.baseUrl()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        settle()
        show(root, 0, "start")
        val taps = System.getProperty("launcher.taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { index, text ->
            val node = nodes(root).firstOrNull { label(it) == text && clickable(it) != null }
                ?: error("no tappable \"$text\" on the screen")
            clickable(node)!!.invoke()
            settle()
            show(root, index + 1, "after tapping \"$text\"")
        }
    }

    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(15)
        }
    }

    private fun show(root: View, step: Int, title: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- $title: $file")
        nodes(root).mapNotNull { node -> label(node)?.let { if (clickable(node) != null) "[$it]" else it } }
            .forEach { println("  $it") }
    }

    private fun label(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun clickable(node: SemanticsNode): (() -> Boolean)? = node.config.getOrNull(SemanticsActions.OnClick)?.action

    private fun nodes(root: View): List<SemanticsNode> {
        val owners = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view is ViewRootForTest) owners += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(root)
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
