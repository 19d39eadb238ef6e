/*
 * Packs many deferred tasks into one Runnable. The constructor stores three untyped arguments and
 * a kind number, and run casts the arguments to the types that kind expects before doing its task.
 * Kinds 0 and 2 through 16 each have their own branch, and any other kind falls to the
 * request-tracker branch. Each caller must pair a kind with arguments of the matching types, or
 * run fails with ClassCastException. The tasks cover observer swaps, font loading, non-fatal crash
 * persistence, camera and surface steps, local write batching, network callback relays and menu
 * startup.
 */
package app.dispatch

import android.app.Application
import android.hardware.camera2.CameraCaptureSession
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.ArrayMap
import android.util.Log
import android.view.ActionMode
import android.view.Surface
import androidx.lifecycle.C_2
import androidx.lifecycle.E_2
import app.billing.PaymentClient
import app.camera.CameraState
import app.camera.EntrySink
import app.camera.ResultListener
import app.camera2.CaptureControl
import app.camera2.RequestListener
import app.capture.CaptureState
import app.common.CommonHelpers
import app.crash.CrashReporter
import app.crash.model.EventMetadata
import app.emoji.FontLoaderTask
import app.emoji.FontMetadataLoader
import app.emoji.LoadCallbackAdapter
import app.gl.EglCore
import app.net.CallCallback
import app.net.CallResponse
import app.net.DelegatingCall
import app.preview.SurfacePreview
import app.requests.RequestTracker
import app.requests.tracking.TrackedRequest
import app.session.SessionStateCallback
import app.state.StateHolder
import app.store.SyncClient
import app.store.WriteMutationsTask
import app.store.local.WriteResult
import app.store.mutation.WriteOperation
import app.tasks.CompletionSource
import app.textmenu.FloatingMenuCallback
import app.textmenu.MenuActions
import app.textmenu.MenuSession
import app.textmenu.TextActionMenu
import app.time.WriteTime
import app.ui.CallbackRelay
import app.util.PendingSurfaceRequest
import app.weather.ui.CustomerInfoCallback
import raldevel.render.BloodDetector
import raldevel.render.RendererSurfaceProcessor
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.x1_2
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import java.io.IOException
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * first, second and third have no fixed meaning of their own; kind decides how run reads each of
 * them.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Builds a kind 3 task. The empty map stored as third is never read, because the kind 3 branch
     * makes its own empty map.
     */
    constructor(
        reporter: CrashReporter,
        runtimeException: RuntimeException
    ) : this(reporter, runtimeException, emptyMap<String, String>(), 3)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when {
            kind == 0 -> {
                val holder = first as StateHolder
                val oldObserver = second as StateObserver?
                val newObserver = third as StateObserver

                val liveData: C_2<Any?> = holder.liveData as E_2<Any?>
                // A null old observer skips the first call, so only the new observer is passed on.
                if (oldObserver != null) {
                    liveData.g(oldObserver)
                }
                liveData.d(newObserver)
            }
            kind == 2 -> {
                val task = first as FontLoaderTask
                val loadCallback = second as D1_2
                val threadPoolExecutor = third as ThreadPoolExecutor
                // A failure at any step, including a missing config, a failed cast or a throwing
                // load, reports the throwable to the callback and shuts the pool down. A null
                // config is turned into an exception so it takes the same path.
                try {
                    val config = x1_2.s(task.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.loader as FontMetadataLoader

                    // The executor is assigned while holding the loader's lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor
                    }
                    config.loader.load(LoadCallbackAdapter(loadCallback, threadPoolExecutor))
                } catch (t: Throwable) {
                    loadCallback.A(t)
                    threadPoolExecutor.shutdown()
                }
            }
            kind == 3 -> {
                val reporter = first as CrashReporter
                val runtimeException = second as RuntimeException

                val map = emptyMap<String, String>()

                val controller = reporter.controller
                val currentThread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val uncaughtHandler = controller.uncaughtHandler
                // Nothing is written while the uncaught handler is already handling an exception;
                // a null handler counts as not handling.
                if (uncaughtHandler == null || !uncaughtHandler.isHandlingException.get()) {
                    // Integer division truncates milliseconds to seconds; for example, 5999 ms
                    // gives 5.
                    val timestampSeconds = currentTimeMillis / 1000
                    val sessionId = controller.currentSessionId()
                    // With no open session, the exception is dropped after a warning.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val metadata = EventMetadata(
                            sessionId,
                            timestampSeconds,
                            map
                        )
                        val sessionRecorder = controller.sessionRecorder
                        val message = "Persisting non-fatal event for session " + sessionId
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        sessionRecorder.persistEvent(runtimeException, currentThread, "error", metadata, false)
                    }
                }
            }
            kind == 4 -> {
                val cameraState = first as CameraState
                val runnable = second as Runnable
                val runnable2 = third as Runnable
                // Exactly one of the two runnables runs: the first when the camera state is
                // closed, otherwise the second.
                if (cameraState.closed) runnable.run() else runnable2.run()
            }
            kind == 5 -> {
                val eglCore = first as EglCore
                val sink = second as EntrySink
                val entry = third as Map.Entry<*, *>
                eglCore.handleEntry(sink, entry)
            }
            kind == 6 -> {
                val captureState = first as CaptureState
                val runnable = second as Runnable
                val runnable2 = third as Runnable
                // Same choice as kind 4, this time based on the capture state.
                if (captureState.closed) runnable.run() else runnable2.run()
            }
            kind == 7 -> {
                val preview = first as SurfacePreview
                val request = second as PendingSurfaceRequest
                val releaseListener = third as SurfaceReleaseListener
                val surfaceCallback = preview.surfaceCallback
                // Any earlier request is cancelled first. If a close is pending, the flag is
                // cleared, the new request is refused, and its completer is completed with null.
                surfaceCallback.cancelPreviousRequest()
                if (surfaceCallback.pendingClose) {
                    surfaceCallback.pendingClose = false
                    request.willNotProvideSurface()
                    request.completer.complete(null)
                } else {
                    surfaceCallback.request = request
                    surfaceCallback.releaseListener = releaseListener
                    val resolution = request.resolution
                    surfaceCallback.targetSize = resolution
                    surfaceCallback.surfaceValid = false

                    // When tryToComplete returns false, the holder is given the requested
                    // resolution and completion waits for a new Surface.
                    if (!surfaceCallback.tryToComplete()) {
                        CommonHelpers.logDebug(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        surfaceCallback.owner.surfaceView.holder.setFixedSize(
                            resolution.width,
                            resolution.height
                        )
                    }
                }
            }
            kind == 8 -> {
                val client = first as SyncClient
                val mutations = second as List<*>
                val completion = third as CompletionSource
                val syncEngine = client.syncEngine
                // Keys are gathered into a set, so a key written twice counts once. The batch id
                // from the transaction result maps to the completion source under the current
                // user, and that user's map is created on their first write. Views are refreshed
                // before the writes are flushed.
                syncEngine.assertCallback("writeMutations")

                val localStorage = syncEngine.localStorage
                val writeTime = WriteTime(Date())
                val keys = HashSet<Any?>()
                for (mutation in mutations) {
                    keys.add((mutation as WriteOperation).key)
                }
                val batchId = (localStorage.persistence.runTransaction(
                    "Locally write mutations",
                    WriteMutationsTask(localStorage, keys, mutations, writeTime, 1)
                ) as WriteResult).batchId
                val pendingWriteCallbacks = syncEngine.pendingWriteCallbacks as HashMap<Any?, Any?>
                var userCallbacks = pendingWriteCallbacks[syncEngine.currentUser] as MutableMap<Any?, Any?>?
                if (userCallbacks == null) {
                    userCallbacks = HashMap()
                    pendingWriteCallbacks[syncEngine.currentUser] = userCallbacks
                }
                userCallbacks[batchId] = completion
                syncEngine.refreshViews()
                syncEngine.remoteSync.flushWrites()
            }
            kind == 9 -> {
                LifecycleMonitorAndroid.c(
                    first as Map.Entry<*, *>,
                    second as LifecycleMonitoringState,
                    third as String
                )
            }
            kind == 10 -> {
                val paymentClient = first as PaymentClient
                val atomicBoolean = second as AtomicBoolean
                val callback = third as Callback<Boolean>
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(paymentClient, atomicBoolean, callback)
            }
            kind == 11 -> {
                val googleDeviceIdentifiersFetcher = first as GoogleDeviceIdentifiersFetcher
                val application = second as Application
                val function1 = third as Function1<Any?, Unit>
                GoogleDeviceIdentifiersFetcher.a(googleDeviceIdentifiersFetcher, application, function1)
            }
            kind == 12 -> {
                val relay = first as CallbackRelay
                val callback = second as CallCallback
                val response = third as CallResponse
                val call = relay.call as DelegatingCall
                // A cancelled delegate turns a response into a failure with
                // IOException("Canceled"), so the callback never receives a response after a
                // cancel.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            kind == 13 -> {
                val relay = first as CallbackRelay
                val callback = second as CallCallback
                val th = third as Throwable
                // The throwable is passed on unchanged, with the relay's call as the failing call.
                callback.onFailure(relay.call as DelegatingCall, th)
            }
            kind == 14 -> {
                val captureControl = first as CaptureControl
                val executor = second as Executor
                val captureCallback = third as CaptureEventCallback
                // The callback is added to the set, and the executor is stored under it.
                // Registering the same callback again replaces its executor.
                val registry = captureControl.callbackRegistry
                (registry.callbacks as HashSet<Any?>).add(captureCallback)
                (registry.executors as ArrayMap<Any?, Any?>).put(captureCallback, executor)
            }
            kind == 15 -> {
                val menu = first as TextActionMenu
                val actions = second as MenuActions
                val session = third as MenuSession

                val view = menu.view

                val menuCallback = FloatingMenuCallback(actions)
                // 1 is ActionMode.TYPE_FLOATING
                val actionMode: ActionMode? = view.startActionMode(menuCallback, 1)
                // If the view does not start a floating action mode, the session is closed at
                // once.
                if (actionMode == null) {
                    session.close()
                }
            }
            kind == 16 -> {
                val sessionCallback = first as SessionStateCallback
                val cameraCaptureSession = second as CameraCaptureSession
                val surface = third as Surface
                // Forwards the session and surface to the delegate unchanged.
                sessionCallback.delegate.onSurfacePrepared(cameraCaptureSession, surface)
            }
            else -> {
                // Logs the listener and tracker, then removes the request from the tracker's
                // listeners. Only the first equal entry is removed, and a request that is absent
                // leaves the list unchanged.
                val tracker = first as RequestTracker
                val listener = second as RequestListener
                val request = third as TrackedRequest

                StringBuilder().also { logMessage: StringBuilder ->
                    logMessage.append("RequestListener ")
                    logMessage.append(listener)
                    logMessage.append(" done ")
                    logMessage.append(tracker)
                    val message = logMessage.toString()
                    Log.d("RequestMonitor", message)
                }
                (tracker.listeners as MutableList<Any?>).remove(request)
            }
        }
    }
}
