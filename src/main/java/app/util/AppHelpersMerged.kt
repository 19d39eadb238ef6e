/*
 * Standalone helpers grouped into four clusters, plus a few small text and character checks. The
 * first cluster covers files and resources: mapping a content URI, copying a raw resource into a
 * file and creating temp font files, with copyResourceToFile feeding copyToFile and both releasing
 * streams through closeQuietly. The second builds Camera2 capture requests: createCaptureRequest
 * and createTemplateRequest both call applyCaptureIntent and then applyCameraParams. The third
 * packs and unpacks pairs of 32-bit values in one Long, first value in the high half and second in
 * the low half, shared by packInts, canonicalizeFloats, mainAxisOffset and mainAxisViewportSize.
 * The fourth provides Compose containers, where StyledContainer gets its disposable holder from
 * rememberStateHolder.
 */
package app.util

import app.R
import app.camera2.RequestOptionsBuilder
import app.checks.Requirements
import app.common.CommonHelpers
import app.coroutines.ScopedCoroutine
import app.descriptors.WrappedDescriptor
import app.dispatch.CaptureConfig
import app.dispatch.DeferrableSurface
import app.dispatch.FrameRateDefaults
import app.dispatch.Options
import app.jobs.CompletedWithError
import app.jobs.JobStates
import app.kinds.Descriptor
import app.dispatch.Repository
import app.map.markers.MarkerOptions
import app.map.markers.MarkerOptionsBuilder
import app.parcel.ParcelPayload
import app.quirks.TemplateIntentOverride
import app.ui.defaults.DefaultContainerContent
import app.ui.lazy.LazyLayoutInfo
import app.ui.lazy.LazyScrollState
import app.ui.location.LocationButtonLabel
import app.ui.location.LocationHeaderImage
import app.ui.state.ContainerState
import app.ui.styled.StyledContainerLayout
import app.version.Version
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import android.content.Context
import android.content.res.Resources
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Range
import android.view.MotionEvent
import android.view.Surface
import android.view.inputmethod.ExtractedText

import com.mapbox.maps.ScreenCoordinate

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass

/**
 * Maps the whole content behind a URI read-only into memory, or returns null when the resolver
 * yields no descriptor or an IOException occurs.
 */
fun mapFileFromUri(context: Context, uri: Uri): MappedByteBuffer? {
    val resolver = context.contentResolver
    return try {
        // Both the descriptor and the stream are closed on return; a Java mapped buffer stays
        // usable after its channel is closed, so the returned buffer outlives them.
        resolver.openFileDescriptor(uri, "r", null)?.use { parcelFileDescriptor ->
            FileInputStream(parcelFileDescriptor.fileDescriptor).use { stream ->
                val channel = stream.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
            }
        }
    } catch (e: IOException) {
        null
    }
}

/**
 * Accepts only major.minor.patch with an optional -suffix: "1.2.3-beta" gives Version(1, 2, 3,
 * "beta"), "4.0.1" gives an empty description, and "1.2", blank or null input gives null.
 */
fun parseVersion(version: String?): Version? {
    if (version != null && !version.isBlank()) {
        // The minor and patch groups are not optional, so all three numbers must be present; a
        // digit run too large for an Int makes parseInt throw NumberFormatException instead of
        // returning null.
        val matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version)
        if (matcher.matches()) {
            val majorText = matcher.group(1)
            if (majorText != null) {
                val major = Integer.parseInt(majorText)
                val minorText = matcher.group(2)
                if (minorText != null) {
                    val minor = Integer.parseInt(minorText)
                    val patchText = matcher.group(3)
                    if (patchText != null) {
                        val patch = Integer.parseInt(patchText)
                        val description: String = if (matcher.group(4) != null) matcher.group(4) else ""
                        return Version(major, minor, patch, description)
                    }
                }
            }
        }
    }
    return null
}

/**
 * Runs [block] in the current thread; returns [COROUTINE_SUSPENDED] when it suspends
 * or is still waiting for children, otherwise the unboxed completion state.
 */
fun startBlockOrSuspend(
        coroutine: ScopedCoroutine,
        receiver: ScopedCoroutine,
        block: suspend ScopedCoroutine.() -> Any?
): Any? {
    // An exception thrown before the first suspension is captured as a CompletedWithError state,
    // so it goes through completeWith like a normal result.
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedWithError(e, false)
    }
    var outcome: Any? = COROUTINE_SUSPENDED
    if (result !== COROUTINE_SUSPENDED) {
        // Hands the immediate result to the coroutine, which returns its new job state.
        val state = coroutine.completeWith(result)
        // COMPLETING_WAITING means child jobs are still running, so the caller sees
        // COROUTINE_SUSPENDED and completion is delivered later.
        if (state !== JobStates.COMPLETING_WAITING) {
            if (state is CompletedWithError) {
                // A failed completion is rethrown in the caller instead of being returned as a
                // value.
                throw state.cause
            }
            outcome = JobStates.unbox(state)
        }
    }
    return outcome
}

/**
 * Reports the entire text to the input method, not a partial change.
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    val extracted = ExtractedText()
    val content = text
    extracted.text = content
    extracted.startOffset = 0
    extracted.partialEndOffset = content.length
    // A partialStartOffset of -1 marks the content as the full text.
    extracted.partialStartOffset = -1
    // min and max put a reversed selection in order: a selection from 5 back to 2 is reported as
    // start 2, end 5.
    extracted.selectionStart = selection.min
    extracted.selectionEnd = selection.max
    // Text without a newline is flagged as single-line; any newline clears all flags.
    extracted.flags = if (!text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    return extracted
}

/**
 * Converts a pair of ints packed in a long into the same pair as packed float bits.
 */
fun canonicalizeFloats(packed: Long): Long {
    // Each half is read as a signed Int and converted to a float; values beyond 2^24 in magnitude
    // lose precision in that conversion.
    val first = (packed shr 32).toInt().toFloat().toRawBits().toLong()
    val second = (packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong()
    // The mask is needed because negative float bits sign-extend: packing 3 and -1 gives high
    // 0x40400000 (3.0f) and low 0xBF800000 (-1.0f), not a Long with all high bits set.
    return (second and 0xffffffffL) or (first shl 32)
}

fun buildWith(block: MarkerOptionsBuilder.() -> Unit): MarkerOptions {
    val builder = MarkerOptionsBuilder()
    builder.block()
    return builder.build()
}

/**
 * The mask stops a negative second value from overwriting the high half: packInts(1, -1) is
 * 0x00000001FFFFFFFF.
 */
fun packInts(first: Int, second: Int): Long {
    return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
}

@Composable
fun StyledContainer(
        modifier: Modifier,
        localState: ProvidableCompositionLocal<ContainerState>,
        content: @Composable () -> Unit,
) {
    // The state is created once per composition site and kept across recompositions.
    val state = remember { mutableStateOf<Any?>(null) }
    val holder = rememberStateHolder(DefaultContainerContent)
    // Descendants read the holder through localState, so they share the same instance that
    // StyledContainerLayout receives.
    CompositionLocalProvider(localState provides holder) {
        StyledContainerLayout(modifier, state, content, holder)
    }
}

/**
 * Uses the event's x and y, which are relative to the view that received it.
 */
fun MotionEvent.toScreenCoordinate(): ScreenCoordinate {
    return ScreenCoordinate(x.toDouble(), y.toDouble())
}

@Suppress("UNCHECKED_CAST")
fun applyCameraParams(builder: CaptureRequest.Builder, options: Options) {
    val requestOptions = RequestOptionsBuilder.from(options).build()
    for (option in requestOptions.listOptions()) {
        val key = option.token as CaptureRequest.Key<Any?>
        try {
            builder.set(key, requestOptions.retrieveOption(option))
        } catch (e: IllegalArgumentException) {
            CommonHelpers.logError("Camera2CaptureRequestBuilder",
                    "CaptureRequest.Key is not supported: $key")
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun applyCaptureIntent(builder: CaptureRequest.Builder,
                       templateType: Int,
                       intentOverride: TemplateIntentOverride) {
    // Only two cases set a capture intent: a record template with overrideRecordIntent gets the
    // preview intent, and a video-snapshot template with overrideSnapshotIntent gets the
    // still-capture intent. Every other case leaves the template's own intent in place.
    val captureIntents: Map<CaptureRequest.Key<*>, Any> =
            if (templateType == CameraDevice.TEMPLATE_RECORD && intentOverride.overrideRecordIntent) {
                val intents = HashMap<CaptureRequest.Key<*>, Any>()
                intents[CaptureRequest.CONTROL_CAPTURE_INTENT] = CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW
                Collections.unmodifiableMap(intents)
            } else if (templateType == CameraDevice.TEMPLATE_VIDEO_SNAPSHOT) {
                if (intentOverride.overrideSnapshotIntent) {
                    val intents = HashMap<CaptureRequest.Key<*>, Any>()
                    intents[CaptureRequest.CONTROL_CAPTURE_INTENT] = CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE
                    Collections.unmodifiableMap(intents)
                } else {
                    Collections.emptyMap()
                }
            } else {
                Collections.emptyMap()
            }
    for ((key, value) in captureIntents) {
        builder.set(key as CaptureRequest.Key<Any>, value)
    }
}

@Composable
fun rememberStateHolder(content: @Composable () -> Unit): ContainerState {
    // Keyed on content, so passing a different content lambda creates a new holder.
    val holder = remember(content) { ContainerState(content) }
    // Keyed on the holder, so an old holder is disposed when it is replaced or leaves the
    // composition.
    DisposableEffect(holder) {
        onDispose { holder.dispose() }
    }
    return holder
}

@Suppress("UNCHECKED_CAST")
@Throws(CameraAccessException::class)
fun createCaptureRequest(captureConfig: CaptureConfig,
                         cameraDevice: CameraDevice?,
                         configuredSurfaceMap: HashMap<DeferrableSurface, Surface>,
                         useRepeatingSurface: Boolean,
                         intentOverride: TemplateIntentOverride): CaptureRequest? {
    // Returns null for a missing device or an empty surface list; a surface that is not in
    // configuredSurfaceMap throws instead.
    if (cameraDevice == null) {
        return null
    }
    val options = captureConfig.implementationOptions
    val templateType = captureConfig.templateType
    val optionMap = options.options
    val sharedSurfaces: List<DeferrableSurface> = Collections.unmodifiableList(captureConfig.surfaces)
    val surfaceList = ArrayList<Surface>()
    for (deferrableSurface in sharedSurfaces) {
        val surface = configuredSurfaceMap[deferrableSurface]
                ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
        surfaceList.add(surface)
    }
    if (surfaceList.isEmpty()) {
        return null
    }
    val captureResult = captureConfig.cameraCaptureResult
    val builder: CaptureRequest.Builder
    // A zero-shutter-lag request that carries a TotalCaptureResult becomes a reprocess request
    // built from that result.
    if (templateType == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG && captureResult != null
            && captureResult.captureResult() is TotalCaptureResult) {
        CommonHelpers.logDebug("Camera2CaptureRequestBuilder", "createReprocessCaptureRequest")
        builder = cameraDevice.createReprocessCaptureRequest(captureResult.captureResult() as TotalCaptureResult)
    } else {
        CommonHelpers.logDebug("Camera2CaptureRequestBuilder", "createCaptureRequest")
        // Without such a result, zero-shutter-lag falls back to the preview template for repeating
        // surfaces and the still-capture template otherwise.
        builder = if (templateType == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG) {
            cameraDevice.createCaptureRequest(
                    if (useRepeatingSurface) CameraDevice.TEMPLATE_PREVIEW else CameraDevice.TEMPLATE_STILL_CAPTURE)
        } else {
            cameraDevice.createCaptureRequest(templateType)
        }
    }

    applyCaptureIntent(builder, templateType, intentOverride)
    var targetFrameRate: Any? = FrameRateDefaults.UNSPECIFIED
    try {
        targetFrameRate = options.retrieveOption(CaptureConfig.OPTION_TARGET_FRAME_RATE)
    } catch (e: IllegalArgumentException) {
    }
    // A missing option leaves UNSPECIFIED in place, and the auto-exposure fps range is only set
    // when an actual range was supplied.
    val range = Objects.requireNonNull(targetFrameRate as Range<*>?)
    if (range != FrameRateDefaults.UNSPECIFIED) {
        var requestedFrameRate: Any? = FrameRateDefaults.UNSPECIFIED
        try {
            requestedFrameRate = options.retrieveOption(CaptureConfig.OPTION_TARGET_FRAME_RATE)
        } catch (e: IllegalArgumentException) {
        }
        val requestedRange = Objects.requireNonNull(requestedFrameRate as Range<Int>?)
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, requestedRange)
    }
    // Mode 1 on either side turns stabilization off and takes precedence. Otherwise a preview mode
    // of 2 selects preview stabilization, and then a video mode of 2 selects standard
    // stabilization. Any other values keep the template default.
    if (captureConfig.previewStabilizationMode() == 1 || captureConfig.videoStabilizationMode() == 1) {
        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
    } else if (captureConfig.previewStabilizationMode() == 2) {
        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION)
    } else if (captureConfig.videoStabilizationMode() == 2) {
        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON)
    }
    if (optionMap.containsKey(CaptureConfig.OPTION_ROTATION)) {
        builder.set(CaptureRequest.JPEG_ORIENTATION,
                options.retrieveOption(CaptureConfig.OPTION_ROTATION) as Int?)
    }
    // JPEG_QUALITY takes a Byte, so the Int option is narrowed; qualities from 1 to 100 fit
    // unchanged.
    if (optionMap.containsKey(CaptureConfig.OPTION_JPEG_QUALITY)) {
        builder.set(CaptureRequest.JPEG_QUALITY,
                (options.retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY) as Int).toByte())
    }
    // Runs after the explicit settings above, so an implementation option with the same key
    // overrides them.
    applyCameraParams(builder, options)
    for (surface in surfaceList) {
        builder.addTarget(surface)
    }
    builder.setTag(captureConfig.tagBundle)
    return builder.build()
}

/**
 * Builds a request from the template alone, with intent and implementation options applied but no
 * output targets added.
 */
@Throws(CameraAccessException::class)
fun createTemplateRequest(captureConfig: CaptureConfig,
                          cameraDevice: CameraDevice?,
                          intentOverride: TemplateIntentOverride): CaptureRequest? {
    if (cameraDevice == null) {
        return null
    }

    val templateType = captureConfig.templateType
    CommonHelpers.logDebug("Camera2CaptureRequestBuilder", "template type = $templateType")
    val builder = cameraDevice.createCaptureRequest(templateType)
    applyCaptureIntent(builder, templateType, intentOverride)
    applyCameraParams(builder, captureConfig.implementationOptions)
    return builder.build()
}

fun requireValidRadix(radix: Int) {
    // Accepts 2 through 36; for example 37 throws with a message ending in "2..36".
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range " + IntRange(2, 36))
    }
}

/**
 * A null argument is ignored, and an IOException from close is swallowed.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
        }
    }
}

fun copyResourceToFile(file: File, resources: Resources, resourceId: Int): Boolean {
    var stream: InputStream? = null
    try {
        // If openRawResource throws, stream is still null and closeQuietly does nothing; otherwise
        // the resource stream is closed even when copying fails.
        stream = resources.openRawResource(resourceId)
        return copyToFile(stream, file)
    } finally {
        closeQuietly(stream)
    }
}

fun copyToFile(stream: InputStream, file: File): Boolean {
    // Disk writes are allowed on this thread only for the duration of the copy; the previous
    // policy is restored in the finally block.
    val policy = StrictMode.allowThreadDiskWrites()
    var output: FileOutputStream? = null
    try {
        // false means truncate, so any earlier contents of the file are replaced.
        output = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        while (true) {
            val read = stream.read(buffer)
            // read returns -1 only at end of stream; each chunk writes just the bytes actually
            // read.
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        closeQuietly(output)
        StrictMode.setThreadPolicy(policy)
    }
}

fun unmarshallParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): ParcelPayload {
    Requirements.requireNonNull(creator)
    val parcel = Parcel.obtain()
    parcel.unmarshall(bytes, 0, bytes.size)
    // unmarshall leaves the position at the end of the data, so it is reset before the creator
    // reads.
    parcel.setDataPosition(0)
    val payload = creator.createFromParcel(parcel) as ParcelPayload
    // Returns the parcel to the pool once the payload has been created from it.
    parcel.recycle()
    return payload
}

/**
 * Picks the main-axis component of the packed scroll offset.
 */
fun mainAxisOffset(state: LazyScrollState): Float {
    // Horizontal layouts read the high half and vertical ones the low half; for example
    // canonicalizeFloats(packInts(0, 12)) gives 12.0 when vertical.
    if (state.layoutInfo().orientation == Orientation.Horizontal) {
        return Float.fromBits((state.scrollOffset() shr 32).toInt())
    }
    return Float.fromBits((state.scrollOffset() and 0xffffffffL).toInt())
}

fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val firstUpper = Character.toUpperCase(first)
    val secondUpper = Character.toUpperCase(second)
    // Both upper and lower case are compared because some characters match only after one of the
    // two conversions; 'a' and 'A' match on the uppercase check.
    return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)
}

fun formatDecimal(value: Double): String {
    // Locale.US fixes '.' as the separator. Up to six fraction digits are kept and trailing zeros
    // dropped: 2.0 gives "2", 1.5 gives "1.5", and 0.1234567 rounds to "0.123457".
    return "" + DecimalFormat("0.######", DecimalFormatSymbols(Locale.US)).format(value)
}

/**
 * Returns 3 for bold italic, 1 for bold, 2 for italic and 0 otherwise.
 */
fun synthesisStyle(fontWeight: FontWeight, fontStyle: Int): Int {
    // W600 and heavier count as bold, so W500 yields 0 or 2.
    val isBold = fontWeight >= FontWeight.W600
    val isItalic = fontStyle == 1
    if (isItalic && isBold) {
        return 3
    }
    if (isBold) {
        return 1
    }
    if (isItalic) {
        return 2
    }
    return 0
}

fun Descriptor.capturedClass(): KClass<*>? {
    if (this is WrappedDescriptor) {
        return original.capturedClass()
    }
    return null
}

fun mainAxisViewportSize(info: LazyLayoutInfo): Int {
    // Vertical layouts take the low half of the packed size and horizontal ones the high half.
    return (if (info.orientation == Orientation.Vertical) info.viewportSize() and 0xffffffffL
    else info.viewportSize() shr 32).toInt()
}

fun createTempFontFile(context: Context): File? {
    val cacheDir = context.cacheDir ?: return null
    // The process and thread ids keep names from different threads apart, and the index tries up
    // to 100 names.
    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    for (index in 0 until 100) {
        val file = File(cacheDir, prefix + index)
        try {
            // createNewFile returns false when the name already exists, so only a newly created
            // file is returned. When every name is taken or fails, the result is null.
            if (file.createNewFile()) {
                return file
            }
        } catch (e: IOException) {
        }
    }
    return null
}

fun isNullOrEmptyText(text: CharSequence?): Boolean {
    return text == null || text.length == 0
}

fun hasNoPositiveOffset(state: LazyScrollState, delta: Float): Boolean {
    state.layoutInfo()
    // A reversed layout tests the negated delta: a delta of 5 gives -5, so the result is true.
    // Otherwise the current main-axis offset is tested, and a NaN also yields true.
    return !((if (state.isReversed()) -delta else mainAxisOffset(state)) > 0f)
}

fun isWhitespaceChar(c: Char): Boolean {
    // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
    // excludes.
    return Character.isWhitespace(c) || Character.isSpaceChar(c)
}

/**
 * Joins [items] with [separator]; returns null when there is nothing to join.
 */
fun joinWith(separator: String, items: Array<Any?>?): String? {
    // An empty array gives null, not an empty string.
    if (items != null && items.size >= 1) {
        val builder = StringBuilder()
        var first = true
        for (item in items) {
            if (first) {
                first = false
            } else {
                builder.append(separator as CharSequence)
            }
            // A null item is appended as the text "null": joining 1 and null with ", " gives "1,
            // null".
            builder.append(item)
        }
        return builder.toString()
    }
    return null
}
