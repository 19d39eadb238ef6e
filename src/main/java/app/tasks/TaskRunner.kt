/*
 * Runs one of many tasks chosen by kind on target, so a single Runnable class can be posted to
 * executors, handlers and schedulers for many unrelated jobs. Each branch casts target to the type
 * its kind expects. Kind 1 goes through drainQueue, which runs the Runnables queued on a
 * SequentialExecutor one at a time, and kind 25 loops over a TaskScheduler until it has no task to
 * run. The other kinds are single steps for stream transports, service connections, dialogs and
 * billing timeouts.
 */
package app.tasks

import support.ConnectionCallback

import logging.LogUtil

import bindings.ClearableRef
import bindings.ConnectionEvent

import rpc.CallStatus
import rpc.Subchannel

import transport.AddressSubchannel
import transport.AtomicLimit
import transport.ChannelCore
import transport.ChannelTask
import transport.DrainTask
import transport.LimitIncrease
import transport.PickerHolder
import transport.ReadyNotifier
import transport.ReconnectTask
import transport.RetryTask
import transport.RetryingStream
import transport.StreamState
import transport.SubchannelEvent
import transport.SubchannelStatusTask
import transport.SubchannelWrapper
import transport.TimeoutTask

import wire.ClientStreamState
import wire.ClientTransport
import wire.SinkWriter

import playservices.ApiConnection
import playservices.SignInCallback

import errors.FailureAction

import billing.BillingResults
import billing.ConnectionTimeoutTask
import billing.ServiceHolder

import android.content.ComponentName
import android.os.Handler

import measurement.ClientTask
import measurement.MeasurementContext
import measurement.ScheduledService
import measurement.ServiceClient
import measurement.ServiceConnectionHandler

import dialogs.DialogHost
import dialogs.DialogState

import futures.CancellableFuture

import holders.Holder

import scheduler.TaskScheduler

import tasklog.TaskLogging

import tracing.Tracing

import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import kotlin.jvm.internal.m_2

class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Builds a runner for kind 27 on the given holder.
     */
    constructor(holder: ServiceHolder, flag: Boolean) : this(holder, 27)

    /**
     * Runs queued Runnables one at a time until the queue is empty, holding executor.queue only
     * while reading or changing state and never while a task runs.
     */
    fun drainQueue() {
        val executor = target as SequentialExecutor
        var hasSetRunning = false
        var wasInterrupted = false
        try {
            while (true) {
                val r: Runnable
                synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        // State 4 marks a running worker; if another worker already set it, this
                        // call returns without running anything. The first pass also counts the
                        // run in workerRunCount.
                        if (executor.workerRunningState == 4) return
                        executor.workerRunCount += 1L
                        executor.workerRunningState = 4
                        hasSetRunning = true
                    }
                    val poll = executor.queue.poll() as Runnable?
                    if (poll == null) {
                        // An empty queue resets the state to 1 inside the lock, so a later
                        // submission finds no running worker.
                        executor.workerRunningState = 1
                        return
                    }
                    r = poll
                }
                // Thread.interrupted clears the flag before each task, so one task's interrupt
                // does not reach the next; the flags are ORed together and restored in finally.
                val interrupted = Thread.interrupted()
                wasInterrupted = wasInterrupted or interrupted
                try {
                    r.run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop moves on to the next
                    // task.
                    LogUtil.logException("SequentialExecutor", "Exception while executing runnable $r", e)
                }
            }
        } finally {
            // Restore the interrupt flag observed while running tasks
            if (wasInterrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val d = target as Holder
                val eVar = d.third as HandlerCallback
                // getAndSet(null) makes the removal happen at most once, even if this runs twice.
                if (eVar.pendingRef.getAndSet(null) != null) {
                    (d.first as Handler).removeCallbacks(d.third as HandlerCallback)
                }
            }
            1 -> {
                try {
                    drainQueue()
                } catch (t: Error) {
                    val executor = target as SequentialExecutor
                    synchronized(executor.queue) {
                        executor.workerRunningState = 1
                    }
                    throw t
                }
            }
            2 -> {
                (target as CancellableFuture).cancel(true)
            }
            3 -> {
                val w = target as ClearableRef
                w.value = null
                w.owner = null
            }
            4 -> {
                val stream = target as StreamState
                // pendingDeliveries is raised before deliver, and any Throwable, including one
                // from startTask, goes to onDeframeFailure instead of the executor.
                try {
                    Tracing.startTask()
                    val frameReader = stream.deframer
                    if (!frameReader.isClosed()) {
                        frameReader.pendingDeliveries += 1L
                        frameReader.deliver()
                    }
                } catch (t: Throwable) {
                    (stream as ClientStreamState).onDeframeFailure(t)
                }
            }
            5 -> {
                (target as ReadyNotifier).listener.onStreamReady()
            }
            6 -> {
                (target as DrainTask).stream.drain()
            }
            7 -> {
                val event = target as SubchannelEvent
                val subchannel = event.subchannel as AddressSubchannel
                val transport = subchannel.activeTransport
                // Both transport fields are cleared before the old active transport is shut down.
                subchannel.pendingTransport = null
                subchannel.activeTransport = null
                transport.shutdown(CallStatus.shutdownStatus.withDescription("InternalSubchannel closed transport due to address change"))
            }
            8 -> {
                ((target as com.google.android.gms.common.i).a as ChannelCore).handleIdleTimeout()
            }
            9 -> {
                val channel = (target as ChannelTask).channel
                // Must run inside the channel's synchronization context; the idle timer is
                // cancelled only when it is active.
                channel.syncContext.checkInContext()
                if (channel.timerActive) {
                    channel.idleTimer.cancel()
                }
            }
            10 -> {
                val subchannel = (target as SubchannelWrapper).subchannel
                val status = ChannelCore.SHUTDOWN_STATUS
                // The shutdown status is delivered on the subchannel's own executor, not on this
                // thread.
                subchannel.executor.execute(SubchannelStatusTask(subchannel, status, 0))
            }
            11 -> {
                val task = target as ReconnectTask
                // Clearing scheduledFuture first records that no reconnect is pending; the
                // reconnect itself only happens while connectivity is active.
                task.scheduledFuture = null
                if (task.connectivity.isActive()) {
                    task.reconnect()
                }
            }
            12 -> {
                ((target as PickerHolder).subchannel as Subchannel).requestConnection()
            }
            13 -> {
                val stream = target as RetryingStream
                // A cancelled stream gets no onReady callback.
                if (!stream.cancelled) {
                    stream.listener.onReady()
                }
            }
            14 -> {
                val task = target as RetryTask
                val stream = task.owner.stream as RetryingStream
                val substream = task.substream
                stream.drainSubstream(substream)
            }
            15 -> {
                (target as TimeoutTask).onTimeout()
            }
            16 -> {
                val w = target as SinkWriter
                val err = w.transport
                // The buffer is flushed only when a sink exists and holds bytes. Write, sink close
                // and socket close each sit in their own try, so an IOException from one is
                // reported to transport.onException and the remaining steps still run.
                try {
                    val down = w.sink
                    if (down != null) {
                        val buffer = w.buffer
                        val size = buffer.size
                        if (size > 0L) {
                            down.write(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    err.onException(e)
                }
                try {
                    w.sink?.close()
                } catch (iO: IOException) {
                    err.onException(iO)
                }
                try {
                    w.socket?.close()
                } catch (iO2: IOException) {
                    err.onException(iO2)
                }
            }
            17 -> {
                val writer = target as LimitIncrease
                val currentTime = writer.current
                // The limit doubles, so 100 becomes 200; when 2 * current overflows to a negative
                // number, Math.max keeps the current value.
                val nextTime = Math.max(2L * currentTime, currentTime)
                val watchdog = writer.limit as AtomicLimit
                // compareAndSet only succeeds if no other thread changed the value since it was
                // read; after a lost race nothing changes and nothing is logged.
                if (watchdog.value.compareAndSet(currentTime, nextTime)) {
                    AtomicLimit.logger.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(watchdog.name, nextTime))
                }
            }
            18 -> {
                val transport = target as ClientTransport
                // The reader task is started first; then, under the lock, the stream limit is
                // lifted to Int.MAX_VALUE and queued streams are started.
                transport.executor.execute(transport.readerTask)
                synchronized(transport.lock) {
                    transport.maxConcurrentStreams = Int.MAX_VALUE
                    transport.startPendingStreams()
                }
            }
            19 -> {
                (target as ApiConnection).connect()
            }
            20 -> {
                val b = ((target as ConnectionCallback).connection as ApiConnection).client
                b.c(b.javaClass.name + " disconnecting because it was signed out.")
            }
            21 -> {
                (target as SignInCallback).listener.onConnectionFailed(com.google.android.gms.common.b_2(4))
            }
            22 -> {
                (target as DialogHost).dismissListener.onDismiss(null)
            }
            23 -> {
                val w = target as DialogState
                // The holder is created only while none exists; its three slots start as
                // DialogState.EMPTY.
                if (w.holder == null) {
                    if (w.holder == null) {
                        val holder = Holder(16, false)
                        val empty = DialogState.EMPTY
                        holder.first = empty
                        holder.second = empty
                        holder.third = empty
                        w.holder = holder
                    }
                }
            }
            24 -> {
                (target as FailureAction).fail()
                throw NullPointerException()
            }
            25 -> {
                while (true) {
                    val scheduler = target as TaskScheduler
                    // Each task is taken while the scheduler's monitor is held; a null result ends
                    // the loop and this run.
                    val task = synchronized(scheduler) {
                        scheduler.awaitTaskToRun()
                    } ?: return
                    val queue = task.queue!!
                    val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
                    val nanos: Long
                    // Timing is measured only when FINE logging is on; -1 marks a start that was
                    // not measured.
                    if (loggable) {
                        nanos = System.nanoTime()
                        TaskLogging.log(task, queue, "starting")
                    } else {
                        nanos = -1L
                    }
                    try {
                        TaskScheduler.runTask(scheduler, task)
                    } catch (t: Throwable) {
                        try {
                            (scheduler.backend.executor as ThreadPoolExecutor).execute(this)
                            throw t
                        } finally {
                            if (loggable) {
                                TaskLogging.log(task, queue, m_2.m(TaskLogging.formatDuration(System.nanoTime() - nanos), "failed a run in "))
                            }
                        }
                    }
                    if (loggable) {
                        TaskLogging.log(task, queue, m_2.m(TaskLogging.formatDuration(System.nanoTime() - nanos), "finished run in "))
                    }
                }
            }
            26 -> {
                val task = target as ConnectionTimeoutTask
                val connection = task.connection
                // The connection state is set to 0 before the timeout result is logged and
                // delivered.
                connection.setState(0)
                val packet = BillingResults.timeoutResult
                connection.logEvent(24, 6, packet)
                task.deliverResult(packet)
            }
            27 -> {
                ((target as ServiceHolder).service as ScheduledService).runScheduled()
            }
            28 -> {
                val client = (target as ServiceConnectionHandler).client
                val component = ComponentName((client.scion as MeasurementContext).context, "com.google.android.gms.measurement.AppMeasurementService")
                // Reports a disconnect of the measurement service component to the client.
                ServiceClient.onServiceDisconnected(client, component)
            }
            else -> {
                val client = ((target as ConnectionEvent).handler as ServiceConnectionHandler).client
                val queue = (client.scion as MeasurementContext).workerQueue
                // The worker queue must be initialized before a ClientTask of kind 2 is posted to
                // it.
                MeasurementContext.checkInitialized(queue)
                queue.post(ClientTask(client, 2))
            }
        }
    }
}
