/*
 * Packs many unrelated deferred actions into one Runnable that is selected by an integer code. The
 * constructor stores a target object w and a code i, and run() casts w to the type that code
 * expects and performs that action. A wrong pairing of code and target fails with a
 * ClassCastException. Some actions keep themselves going by scheduling a new instance with the
 * same code on the target's task queue, namely index backfill (3) and garbage collection (5).
 * Others reset flags on their target before or after acting, so the order of steps within a case
 * matters.
 */
package com.mapbox.maps.renderer

import lambdas.Failures
import lambdas.TransactionBody

import core.GcScheduler

import camerastate.ReopenTask

import checks.Checks

import android.app.Activity
import android.database.Cursor
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import scheduling.BackfillScheduler
import scheduling.MyHttpTask

import com.google.android.gms.internal.measurement.x1_2
import com.mapbox.maps.g_2
import com.revenuecat.purchases.amazon.AmazonBilling

import app.dispatch.PayloadHolder

import local.Backfiller
import local.DocumentStore
import local.FlagSetter
import local.GarbageCollector
import local.LocalStore
import local.SqlMutationQueue

import mutation.Batch

import online.OnlineTracker

import stream.BaseStream
import stream.StreamState
import stream.StreamTask

import async.TaskQueue
import async.TimerKind

import java.util.Locale

import camera.CameraController
import camera.CameraReopener
import camera.CaptureBatcher
import camera.StateCallbackHolder
import camera.StateNames

import access.ToggleLevel

import ui.AndroidOwner
import ui.HoverView

import work.PendingWork

import auth.Account
import helpers.QueuedView
import logging.Logger
import layout.LayoutView
import activity.RecreateCallbacks
import activity.Recreator
import owner.FrameTask
import pending.CallbackHolder
import callbacks.ResultCallback
import billing.BillingTask
import migration.Migrator

/**
 * w is the target object the action works on, and i selects the action; neither can change after
 * construction.
 */
class a_2(
    @JvmField val w: Any?,
    @JvmField val i: Int
) : Runnable {

    /**
     * The store argument is ignored; the list becomes the target and code 4 is chosen, so running
     * this instance throws when the list holds any element.
     */
    constructor(store: DocumentStore, list: ArrayList<*>) : this(list, 4)

    // Dispatches on [i] to the task bound to [w].
    override fun run() {
        // Starts true and is cleared only in case 9, where it feeds the state check.
        var z = true
        when (i) {
            0 -> FpsManager.a(w as FpsManager)
            1 -> AmazonBilling.b(w as BillingTask)
            2 -> AmazonBilling.a(w as AmazonBilling)
            3 -> {
                val obj = arrayOfNulls<Any>(1)
                val scheduler = w as BackfillScheduler
                val backfiller = scheduler.backfiller as Backfiller
                // The backfill runs inside a named transaction, and its result is placed in a
                // one-element array so it can be passed to the vararg log call.
                obj[0] = backfiller.persistence.runInTransaction("Backfill Indexes", g_2(backfiller, 6))
                Logger.log(1, "IndexBackfiller", "Documents written: %s", *obj)
                // After logging, a new code-3 task is queued on the scheduler's queue after
                // initialDelayMs, so the backfill repeats for as long as the queue runs it.
                val delay = Backfiller.initialDelayMs
                (scheduler.queue as TaskQueue).schedule(TimerKind.INDEX_BACKFILL, delay, a_2(scheduler, 3))
            }
            4 -> {
                // The list is only used to check for contents; if it has any element, an exception
                // built from the iterator is thrown, and an empty list does nothing.
                val iterator = (w as ArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    throw Failures.fromIterator(iterator)
                }
            }
            5 -> {
                val scheduler = w as GcScheduler
                val store = scheduler.store as DocumentStore
                val collector = scheduler.collector as GarbageCollector
                store.persistence.runInTransaction("Collect garbage", TransactionBody(9, store, collector))
                // hasRun is set only after the transaction completes. The task then reschedules
                // itself with code 5, after the regular delay.
                scheduler.hasRun = true
                val delay = GarbageCollector.regularDelayMs
                (scheduler.queue as TaskQueue).schedule(TimerKind.GARBAGE_COLLECTION, delay, a_2(scheduler, 5))
            }
            6 -> {
                // Rebuilds overlays for every user with queued mutations, but only when the
                // migrations table check sets the flag.
                val migrator = w as Migrator
                // A one-element array lets the FlagSetter row callback set a value that is read
                // after the query.
                val checkedReference: Array<Boolean> = arrayOf(false)
                val localStore = migrator.store as LocalStore
                localStore.query("SELECT migration_name FROM data_migrations").forEach(FlagSetter(checkedReference, 1))
                if (checkedReference[0]) {
                    val uids: MutableSet<String?> = HashSet<String?>()
                    val cursor0: Cursor = localStore.query("SELECT DISTINCT uid FROM mutation_queues").cursor()
                    // If reading rows throws, the cursor is still closed, and any close failure is
                    // attached as suppressed to the original error before it is rethrown.
                    try {
                        while (cursor0.moveToNext()) {
                            uids.add(cursor0.getString(0))
                        }
                    } catch (throwable0: Throwable) {
                        try {
                            cursor0.close()
                        } catch (throwable1: Throwable) {
                            throwable0.addSuppressed(throwable1)
                        }
                        throw throwable0
                    }
                    cursor0.close()
                    val documentCache = localStore.documentCache
                    // Each distinct uid gets its own mutation queue, and the keys from all of its
                    // batches are merged into one set before a single recalculate call.
                    for (uid in uids) {
                        val account = Account(uid)
                        val mutationQueue = localStore.mutationQueue(account, localStore.indexManager(account))
                        val keys: MutableSet<Any?> = HashSet<Any?>()
                        val batches = (mutationQueue as SqlMutationQueue).allBatches() as ArrayList<*>
                        for (batch in batches) {
                            keys.addAll((batch as Batch).keys())
                        }
                        val overlayCache = localStore.overlayCache(account)
                        QueuedView(documentCache, mutationQueue, overlayCache, localStore.indexManager(account))
                            .recalculate(documentCache.getAll(keys))
                    }
                    // The migration row is deleted only after every uid has been processed, so an
                    // exception midway leaves it in place.
                    localStore.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS")
                }
            }
            7 -> (w as LayoutView).requestLayout()
            8 -> {
                val obj0 = arrayOfNulls<Any>(1)
                val baseStream = (w as PayloadHolder).extra as BaseStream
                val simpleName = baseStream.javaClass.simpleName
                // The stream is identified in the log by its identity hash, which the format
                // prints in hex.
                obj0[0] = System.identityHashCode(baseStream)
                Logger.log(1, simpleName, "(%x) Stream is open", *obj0)
                baseStream.state = StreamState.Open
                baseStream.backoff.reset()
                // A health-check timer is scheduled only when none is held, so opening again does
                // not stack a second timer.
                if (baseStream.healthCheck == null) {
                    baseStream.healthCheck = baseStream.queue.schedule(
                        TimerKind.HEALTH_CHECK_TIMEOUT, BaseStream.healthCheckTimeoutMs, StreamTask(baseStream, 1)
                    )
                }
            }
            9 -> {
                val tracker = w as OnlineTracker
                // The timer reference is cleared before the state check, so it is null even if
                // checkState throws.
                tracker.timer = null
                if (tracker.state != 1) {
                    z = false
                }
                Checks.checkState(z, "Timer should be canceled if we transitioned to a different state.")
                Locale.ENGLISH
                // After logging the warning, the tracker is moved to state 3.
                tracker.logWarning("Backend didn't respond within 10 seconds\n")
                tracker.setState(3)
            }
            10 -> {
                val activity0 = w as Activity
                if (!activity0.isFinishing) {
                    val handler0 = Recreator.mainHandler
                    val relaunchMethod = Recreator.relaunchMethod
                    val v: Int = Build.VERSION.SDK_INT
                    // From API 28 on, recreate() is called directly; older versions try the
                    // reflective path first.
                    if (v >= 28) {
                        activity0.recreate()
                    } else {
                        // Relaunches through the activity thread where possible; any failure falls back to a plain recreate.
                        run attempt@{
                            // On API 26 and 27 the relaunch method must be present, and on every
                            // older version at least one performStop reference must be present;
                            // otherwise control skips to the plain recreate.
                            if ((v != 26 && v != 27 || relaunchMethod != null) &&
                                (Recreator.performStop3 != null || Recreator.performStop2 != null)
                            ) {
                                try {
                                    // A null token or activity thread ends the attempt early and
                                    // falls back to recreate().
                                    val token = Recreator.tokenField.get(activity0) ?: return@attempt
                                    val activityThread = Recreator.threadField.get(activity0) ?: return@attempt
                                    val application0 = activity0.getApplication()
                                    val callbacks = RecreateCallbacks(activity0)
                                    application0.registerActivityLifecycleCallbacks(callbacks)
                                    // The lifecycle callbacks are registered and a task holding
                                    // them is posted before relaunching. The finally below always
                                    // posts a second task with the application and the callbacks,
                                    // even if the relaunch throws.
                                    handler0.post(MyHttpTask(9, callbacks, token))
                                    val relaunch = v == 26 || v == 27
                                    try {
                                        if (relaunch) {
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity0.recreate()
                                        }
                                    } finally {
                                        handler0.post(MyHttpTask(10, application0, callbacks))
                                    }
                                    // Returning here skips the fallback recreate; any throwable
                                    // from this block is swallowed and the fallback runs instead.
                                    return
                                } catch (throwable2: Throwable) {
                                }
                            }
                        }
                        activity0.recreate()
                    }
                }
            }
            11 -> {
                val queuedView = w as QueuedView
                (queuedView.queue as TaskQueue).checkThread()
                if (queuedView.future != null) {
                    queuedView.clearFuture()
                    (queuedView.action as Runnable).run()
                }
            }
            12 -> {
                val controller = w as CameraController
                // Both flags are cleared before the state is inspected, so every branch below sees
                // the config as finished.
                controller.pendingConfig = false
                controller.configInProgress = false
                controller.debugLog("OpenCameraConfigAndClose is done, state: " + StateNames.stateName(controller.state), null)
                val v: Int = StateNames.stateOrdinal(controller.state)
                // For state ordinals 1 and 4 the close is finished. Ordinal 6 either reports a
                // nonzero error code or retries the open, and every other state is only logged.
                if (v == 1 || v == 4) {
                    x1_2.n(null, controller.releasedSessions.isEmpty())
                    controller.finishClose()
                } else if (v == 6) {
                    val errorCode = controller.errorCode
                    if (errorCode != 0) {
                        controller.debugLog("OpenCameraConfigAndClose in error: " + CameraController.errorName(errorCode), null)
                        controller.errorHandler.handle()
                    } else {
                        controller.tryOpen(false)
                    }
                } else {
                    controller.debugLog("OpenCameraConfigAndClose finished while in state: " + StateNames.stateName(controller.state), null)
                }
            }
            13 -> (w as CameraDevice).close()
            14 -> {
                val reopenTask = w as ReopenTask
                // A cancelled reopen task does nothing. Otherwise shouldReopen decides between
                // forceOpen and tryOpen, both called with true.
                if (!reopenTask.cancelled) {
                    x1_2.n(
                        null,
                        (reopenTask.reopener as CameraReopener).camera.state == 7 ||
                            (reopenTask.reopener as CameraReopener).camera.state == 6
                    )
                    if ((reopenTask.reopener as CameraReopener).shouldReopen()) {
                        (reopenTask.reopener as CameraReopener).camera.forceOpen(true)
                    } else {
                        (reopenTask.reopener as CameraReopener).camera.tryOpen(true)
                    }
                }
            }
            15 -> {
                val batcher = w as CaptureBatcher
                // The lock is held for the whole flush. An empty pending list is skipped, and the
                // list is cleared in finally, so a failed flush does not resend the same items.
                synchronized(batcher.lock) {
                    if (!batcher.pending.isEmpty()) {
                        try {
                            batcher.flush(batcher.pending)
                        } finally {
                            batcher.pending.clear()
                        }
                    }
                }
            }
            16 -> {
                val holders = w as LinkedHashSet<StateCallbackHolder>
                for (holder in holders) {
                    // Each holder is passed itself, in the set's insertion order.
                    holder.dispatch(holder)
                }
            }
            17 -> (w as ToggleLevel).callback.onCameraAccessPrioritiesChanged()
            18 -> {
                val hoverView = w as HoverView
                // The pending flag is cleared first. A null stored event throws at the !!, and any
                // event whose masked action is not 10 throws before sending.
                hoverView.hoverExitPending = false
                val motionEvent0: MotionEvent = hoverView.hoverExitEvent!!
                if (motionEvent0.getActionMasked() != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                hoverView.sendHoverExit(motionEvent0)
            }
            19 -> {
                val frameTask = w as FrameTask
                // Each Trace section is ended in finally, so begin and end calls stay balanced
                // even when the wrapped call throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    frameTask.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            20 -> {
                val androidOwner = w as AndroidOwner
                Trace.beginSection("measureAndLayout")
                try {
                    androidOwner.measureDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    androidOwner.checkSemantics()
                } finally {
                    Trace.endSection()
                }
                // The flag is cleared only after layout and the semantics check both finish, so it
                // stays true if either throws.
                androidOwner.checkScheduled = false
            }
            21 -> {
                val obj1 = w as View
                (obj1.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(obj1, 0)
            }
            22 -> {
                val callbackHolder = w as CallbackHolder
                val resultCallback0: ResultCallback<Any?>? = callbackHolder.callback as ResultCallback<Any?>?
                if (resultCallback0 != null) {
                    resultCallback0.onResult(null)
                    callbackHolder.callback = null
                }
            }
            else -> (w as PendingWork).execute()
        }
    }
}
