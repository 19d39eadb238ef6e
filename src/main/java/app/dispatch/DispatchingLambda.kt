/*
 * Wraps one stored target and an integer kind as a no-argument function, so many small actions can
 * share a single `Function0` type. `invoke` uses `kind` to pick one branch, and each branch casts
 * `target` to the type it expects, then calls into it, builds a value from it or reads a value
 * from it. A target that does not match its kind fails with a `ClassCastException` only when the
 * function is invoked, not when it is constructed. Kind 15 re-invokes another instance of this
 * class, and kind 19 scans a class loader's roots and opens its jars through `readJarEntry`.
 */
package app.dispatch

import app.animation.TransitionPhase
import app.backcompat.CompatBackCallback
import app.canvas.CanvasHost
import app.compose.content.CallbackGate
import app.compose.content.LambdaDispatcher
import app.compose.content.LazyContent
import app.gestures.NorthResetHandler
import app.image.RequestHolder
import app.image.request.ResolvedRequest
import app.input.InputController
import app.layers.LayerPlacement
import app.layers.LayerReference
import app.maps.CameraPlugins
import app.mapview.MapHost
import app.mapview.MapViewController
import app.modifier.CachedValue
import app.modifier.ValueNode
import app.network.SecureConnection
import app.pager.GenerationTracker
import app.popup.PopupHost
import app.session.SessionHandle
import app.sources.GeoJsonSourceDescriptor
import app.style.LayerDescriptor
import app.style.StyleProperty
import app.text.TextInputHost
import app.transition.PhaseTransition
import app.version.VersionNumber
import app.widget.AnimatedView
import camera.animation.CameraPluginHost
import camera.animation.ExecutorShutdownHook
import kotlin.jvm.internal.Lambda

import android.animation.AnimatorSet
import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.LayerPosition

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * `target` and `kind` are fixed at construction, so repeated calls to `invoke` always run the same
 * branch against the same object; any kind outside 0 to 28 falls through to the `RequestHolder`
 * branch.
 */
class DispatchingLambda(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind 9, so `invoke` runs the block and expects a `List` back; the block must also be a
     * `Lambda` instance, or this cast throws before the object exists.
     */
    constructor(block: Function0<*>) : this(block as Lambda<*>, 9)

    /**
     * The result type depends on the branch: `Unit` for branches that only act, and a map, path,
     * list, boolean or wrapper object for the others.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> dispatchToRunnable(target)
        1 -> dispatchToCanvasInvalidation(target)
        2 -> dispatchToStateChange(target)
        3 -> dispatchToCanvasProperties(target)
        4 -> dispatchToPreferencesPb(target)
        5 -> dispatchToGeoJsonOptions(target)
        6 -> dispatchToInputMethodManager(target)
        7 -> dispatchToBaseInputConnection(target)
        8 -> valueAssignedToCapturedLocal(target)
        9 -> dispatchToRunCatching(target)
        10 -> dispatchToMainLoop(target)
        11 -> dispatchToRippleLoop(target)
        12 -> dispatchToPeerCerts(target)
        13 -> dispatchToPostExitHit(target)
        14 -> dispatchToShouldLoadGate(target)
        15 -> dispatchToPartialBoost(target)
        16 -> dispatchToFullOrientation(target)
        17 -> dispatchToTeardownSession(target)
        18 -> dispatchToCameraBuilder(target)
        19 -> dispatchAidlProbe(target)
        20 -> dispatchToReleaseAndReset(target)
        21 -> dispatchToUnfurlNextLong(target)
        22 -> dispatchToShuffleMappingRetry(target)
        23 -> dispatchToOneShotCanvas(target)
        24 -> dispatchToLayerPriority(target)
        25 -> dispatchToKotlinString(target)
        26 -> dispatchToHardwareId(target)
        27 -> dispatchToCanvasGate(target)
        28 -> dispatchToHistoryHint(target)
        else -> unreachableJsBoundary(target)
    }

    private fun dispatchToRunnable(target: Any?): Unit {
        // `pendingRequest` is cleared before dispatching, so anything that asks for a new dispatch
        // while `dispatch` runs sets a fresh request instead of seeing the one now being handled.
        val wave = target as OnPositionedDispatcher
        wave.pendingRequest = null
        Trace.beginSection("OnPositionedDispatch")
        // The `finally` ends the trace section even when `dispatch` throws, which keeps
        // `beginSection` and `endSection` paired on this thread.
        try {
            wave.dispatch()
        } finally {
            Trace.endSection()
        }
    }

    private fun dispatchToCanvasInvalidation(target: Any?): Any? =
        (target as CanvasHost).markDirty(CANVAS_DIRTY_MASK)

    private fun dispatchToStateChange(target: Any?): Unit {
        val state = target as CallbackGate
        // `onTrigger` runs only while `suppressed` is false; a null `onTrigger` makes the call a
        // no-op either way.
        if (!state.suppressed.value) {
            state.onTrigger?.invoke()
        }
    }

    private fun dispatchToCanvasProperties(target: Any?): HashMap<String, StyleProperty> {
        // The map always holds "id" and "type", and "source" only when `sourceId` is non-null, so
        // it has either two or three entries.
        val properties = HashMap<String, StyleProperty>()
        val surface = target as LayerDescriptor
        properties["id"] = StyleProperty("id", surface.layerId())
        properties["type"] = StyleProperty("type", surface.layerType())
        surface.sourceId?.let { properties["source"] = StyleProperty("source", it) }
        return properties
    }

    private fun dispatchToPreferencesPb(target: Any?): Path {
        val resolver = target as LambdaDispatcher
        val prefsFile = resolver.invoke() as File
        // The text after the last dot must be exactly "preferences_pb". A name with no dot yields
        // the empty missing-delimiter value and is rejected: "settings.preferences_pb" passes,
        // while "settings" and "settings.pb" throw.
        if (prefsFile.name.substringAfterLast('.', missingDelimiterValue = "") != "preferences_pb") {
            throw IllegalStateException(
                "File extension for file: $prefsFile does not match required extension " +
                    "for Preferences file: preferences_pb"
            )
        }
        // The path is made absolute before conversion, so a relative file still gives a path that
        // does not depend on the working directory.
        return prefsFile.absoluteFile.toOkioPath()
    }

    private fun dispatchToGeoJsonOptions(target: Any?): HashMap<String, StyleProperty> {
        val properties = HashMap<String, StyleProperty>()
        // The cast only checks the descriptor's type; none of its fields are read, so the map
        // always holds the single "type" entry.
        target as GeoJsonSourceDescriptor
        properties["type"] = StyleProperty("type", "geojson")
        return properties
    }

    private fun dispatchToInputMethodManager(target: Any?): InputMethodManager {
        val controller = target as InputController
        val view = controller.view as View
        // The service is looked up through the controller's view context, so `controller.view`
        // must be a `View` attached to a context at call time.
        return view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private fun dispatchToBaseInputConnection(target: Any?): BaseInputConnection {
        val debug = target as TextInputHost
        // Passing false creates the connection as a non-full editor for `debug.view`.
        return BaseInputConnection(debug.view, false)
    }

    /**
     * Accepts a list or null and returns it unchanged; any other target throws.
     */
    private fun valueAssignedToCapturedLocal(target: Any?): List<*>? =
        target as List<*>?

    private fun dispatchToRunCatching(target: Any?): List<*> = try {
        (target as Function0<*>).invoke() as List<*>
    } catch (_: SSLPeerUnverifiedException) {
        // Only `SSLPeerUnverifiedException` is turned into an empty list; other exceptions from
        // the block, or a non-list result, still propagate.
        emptyList<Any?>()
    }

    private fun dispatchToMainLoop(target: Any?): Unit =
        (target as AnimatorSet).start()

    private fun dispatchToRippleLoop(target: Any?): Unit =
        (target as CameraPluginHost).flush()

    private fun dispatchToPeerCerts(target: Any?): List<X509Certificate> {
        val pinning = target as SecureConnection
        // A missing handshake throws a `NullPointerException`, and any peer certificate that is
        // not X.509 fails the cast.
        return pinning.handshake!!.peerCertificates().map { it as X509Certificate }
    }

    private fun dispatchToPostExitHit(target: Any?): Boolean {
        val controller = target as PhaseTransition
        val transition = controller.currentPhase()
        // Returns true only when both the current phase and the target phase are `PostExit`; a
        // transition that is still moving toward `PostExit` gives false.
        if (transition == TransitionPhase.PostExit) {
            if (controller.targetPhase.value == TransitionPhase.PostExit) {
                return true
            }
        }
        return false
    }

    private fun dispatchToShouldLoadGate(target: Any?): Boolean {
        val f = target as PopupHost
        val n = PopupHost.parentCoordinatesOf(f)
        // Parent coordinates count only when they exist and are attached. The gate also needs a
        // known popup content size, so a missing size still returns false.
        val loaded = if (n != null && n.isAttached()) n else null
        return loaded != null && f.getPopupContentSize_bOM6tXw() != null
    }

    /**
     * Delegates to another instance, so the result is whatever that instance's kind returns; a
     * chain that leads back to itself would recurse until the stack overflows.
     */
    private fun dispatchToPartialBoost(target: Any?): Any? =
        (target as DispatchingLambda).invoke()

    private fun dispatchToFullOrientation(target: Any?): MapViewController {
        val host = target as MapHost
        // Builds a new controller on each call around the host's current `mapView`; nothing is
        // cached here.
        return MapViewController(host.mapView)
    }

    private fun dispatchToTeardownSession(target: Any?): Unit = (target as SessionHandle).release()

    private fun dispatchToCameraBuilder(target: Any?): Unit {
        val handler = target as NorthResetHandler
        // The options set only the bearing, to 0, and the easing is started on the camera plugin
        // found for the handler's map delegate.
        val node = CameraPlugins.cameraOf(handler.mapDelegate)
        (node as CameraPluginHost).easeTo(
            CameraOptions.Builder().bearing(0.0).build(),
            ExecutorShutdownHook("Maps-Gestures", null, null, null),
            null
        )
    }

    /**
     * Collects the class path roots of [target]: plain directories as file system roots and
     * jars (found through their manifests) as zip file systems.
     */
    private fun dispatchAidlProbe(target: Any?): List<Pair<FileSystem, Path>> {
        val loader = target as ClassLoader
        // The empty resource name lists the loader's root locations. Only "file" URLs are kept as
        // plain directories on the system file system, and others are dropped here.
        val jars = Collections.list(loader.getResources(""))
        val dirs = ArrayList<Pair<FileSystem, Path>>()
        for (url in jars) {
            val root = if (url.protocol != "file") {
                null
            } else {
                FileSystem.SYSTEM to File(url.toURI()).toOkioPath()
            }
            if (root != null) {
                dirs.add(root)
            }
        }
        // Each manifest URL points inside a jar, and `readJarEntry` turns each one into a zip file
        // system; manifests that are not inside `jar:file:` URLs give null and are skipped.
        val manifests = Collections.list(loader.getResources("META-INF/MANIFEST.MF"))
        val entries = ArrayList<Pair<FileSystem, Path>>()
        for (url in manifests) {
            val root = readJarEntry(url.toString())
            if (root != null) {
                entries.add(root)
            }
        }
        // Directory roots come first, then jar roots, each in the order the class loader reported
        // them.
        return dirs + entries
    }

    /**
     * Opens the jar named by a `jar:file:` URL as a zip file system, or returns null for
     * any other URL.
     */
    private fun readJarEntry(path: String): Pair<FileSystem, Path>? {
        // URLs must have the form "jar:file:...!..."; anything else returns null rather than
        // throwing.
        if (!path.startsWith("jar:file:")) return null
        val pos = path.indexOf("!")
        if (pos == -1) return null
        // Drops the four-character "jar:" prefix and everything from "!" onward. For example,
        // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar".
        val uri = URI.create(path.substring(4, pos))
        val jar = File(uri).toOkioPath()
        val fileSystem = FileSystem.SYSTEM
        val zipFileSystem = fileSystem.openReadOnly(jar).use { fileHandle ->
            var scanOffset = fileHandle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${fileHandle.size()}")
            }
            // Scanning starts 22 bytes before the end and moves back at most 65536 bytes further,
            // never below offset 0. A 100-byte file scans from 78 down to 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: EocdRecord
            var commentByteCount: Int
            // Scan backwards for the end of central directory record.
            while (true) {
                // A new buffered source is opened at each candidate offset and closed in
                // `finally`, so every one-byte step reads fresh bytes from that position.
                val source = fileHandle.source(scanOffset).buffer()
                try {
                    if (source.readIntLe() == 101010256) {
                        // Masking with 0xffff reads each little-endian short as unsigned, so a raw
                        // value of -1 becomes 65535.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // Both entry counts must match and both disk numbers must be zero;
                        // otherwise the archive is rejected as spanned.
                        if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                            diskNumber != 0 || diskWithCentralDir != 0
                        ) {
                            throw IOException("unsupported zip: spanned")
                        }
                        source.skip(4L)
                        // The offset is masked to an unsigned 32-bit value held in a `Long`.
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentByteCount = source.readShortLe().toInt() and 0xffff
                        record = EocdRecord(
                            entryCount = entryCount,
                            centralDirectoryOffset = centralDirectoryOffset,
                            commentByteCount = commentByteCount,
                        )
                        // Reads past the comment of `commentByteCount` bytes; the comment text
                        // itself is not kept.
                        source.readUtf8(commentByteCount.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset -= 1L
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }
            // A zip64 locator right before the record overrides its counts and offsets.
            val zip64LocatorOffset = scanOffset - 20
            // `scanOffset` now marks the found record, so the locator is looked for 20 bytes
            // earlier, and only when that position is above 0.
            if (zip64LocatorOffset > 0L) {
                fileHandle.source(zip64LocatorOffset).buffer().use { locatorSource ->
                    if (locatorSource.readIntLe() == 117853008) {
                        val diskWithCentralDir = locatorSource.readIntLe()
                        val zip64RecordOffset = locatorSource.readLongLe()
                        // A total disk count other than 1, or a non-zero disk number, is treated
                        // as spanned.
                        if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        fileHandle.source(zip64RecordOffset).buffer().use { zip64Source ->
                            val signature = zip64Source.readIntLe()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + 101075792.hex + " but was " + signature.hex
                                )
                            }
                            zip64Source.skip(12L)
                            val diskNumber = zip64Source.readIntLe()
                            val diskWithCentralDirStart = zip64Source.readIntLe()
                            val entryCount = zip64Source.readLongLe()
                            if (entryCount != zip64Source.readLongLe() ||
                                diskNumber != 0 || diskWithCentralDirStart != 0
                            ) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64Source.skip(8L)
                            val centralDirectoryOffset = zip64Source.readLongLe()
                            // Replaces the earlier record with 64-bit count and offset values but
                            // keeps the comment length read from the first record.
                            record = EocdRecord(
                                entryCount = entryCount,
                                centralDirectoryOffset = centralDirectoryOffset,
                                commentByteCount = commentByteCount,
                            )
                        }
                    }
                }
            }
            val centralDirectoryOffset = record.centralDirectoryOffset
            val zipEntries = ArrayList<ZipEntry>()
            fileHandle.source(centralDirectoryOffset).buffer().use { source ->
                for (index in 0L until record.entryCount) {
                    val entry = source.readEntry()
                    // Every entry's local header must lie before the central directory, or the
                    // whole jar is rejected.
                    if (entry.offset >= centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Entries that `keepPath` refuses are left out of the index but still
                    // consumed, so the next read stays aligned.
                    if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                        zipEntries.add(entry)
                    }
                }
            }
            // The file handle is closed when `use` returns, after the index has been built from
            // the entries read here.
            ZipFileSystem(jar, fileSystem, buildIndex(zipEntries))
        }
        // The zip file system is paired with the resource root path, not with the jar's own path.
        return zipFileSystem to ResourceFileSystem.ROOT
    }

    private fun dispatchToReleaseAndReset(target: Any?): Unit {
        val callback = target as CompatBackCallback
        // `enabled` is set before the change callback runs, so the callback sees the new state.
        callback.enabled = true
        callback.enabledChangedCallback?.invoke()
    }

    private fun dispatchToUnfurlNextLong(target: Any?): BigInteger {
        val version = target as VersionNumber
        // Packs the parts as major shifted left 64 bits, minor shifted left 32 bits, plus patch.
        // For example, 1.2.3 gives 1·2^64 + 2·2^32 + 3; a part too wide for 32 bits spills into
        // the next one's bits.
        return BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
            .or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
            .or(BigInteger.valueOf(version.patch.toLong()))
    }

    private fun dispatchToShuffleMappingRetry(target: Any?): Unit {
        val snapshotThing = target as GenerationTracker
        val generation = snapshotThing.generation
        val counter = snapshotThing.counter
        // Bumps the counter only while it still equals the tracked generation. With generation 5
        // and counter 5, the first call sets 6, and later calls for generation 5 change nothing.
        if (generation == counter.current()) {
            counter.update(counter.current() + 1)
        }
    }

    private fun dispatchToOneShotCanvas(target: Any?): Any? =
        (target as LazyContent).invoke()

    private fun dispatchToLayerPriority(target: Any?): LayerPlacement =
        LayerPlacement(target as LayerPosition)

    private fun dispatchToKotlinString(target: Any?): LayerReference =
        LayerReference(target as String)

    private fun dispatchToHardwareId(target: Any?): Unit {
        (target as AnimatedView).animatorSet?.cancel()
    }

    private fun dispatchToCanvasGate(target: Any?): Any? =
        (target as CachedValue).value

    private fun dispatchToHistoryHint(target: Any?): Any? =
        (target as ValueNode).computeValue()

    private fun unreachableJsBoundary(target: Any?): ResolvedRequest =
        (target as RequestHolder).resolvedRequest.value as ResolvedRequest

    private companion object {
        /**
         * Passed unchanged to `markDirty` by the kind-1 branch.
         */
        private const val CANVAS_DIRTY_MASK: Int = 125
    }
}
