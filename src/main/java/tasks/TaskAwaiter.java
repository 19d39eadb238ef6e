/*
 * Blocks the calling thread until a PendingTask finishes or a time limit passes, then turns the
 * task's final state into a normal return or an exception. The task's continuation runs on the
 * shared EXECUTOR and is given a latch that the caller waits on. Afterwards awaitTask reads the
 * task's status in a fixed order to choose the outcome.
 */
package tasks;

import android.os.Looper;

import app.tasks.CountingThreadFactory;
import async.PendingTask;
import callbacks.CountDownCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {

    /**
     * Shared by every awaitTask call, so continuations from concurrent callers run one at a time,
     * in submission order, on the same thread.
     */
    public static final ExecutorService EXECUTOR;

    /*
     * Single-thread executor for the task continuation, shut down by a JVM
     * shutdown hook.
     */
    static {
        // The unconfigurable wrapper stops callers from casting back to ThreadPoolExecutor to
        // change its settings; the unbounded queue means submissions wait instead of being
        // rejected while the pool is running.
        ExecutorService executor = Executors.unconfigurableExecutorService(
                new ThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(),
                        new CountingThreadFactory(
                                new AtomicLong(1)
                        ),
                        new ThreadPoolExecutor.DiscardPolicy()
                )
        );
        Runtime.getRuntime().addShutdownHook(
                new Thread(
                        new ExecutorShutdownHook(executor),
                        "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"
                )
        );
        EXECUTOR = executor;
    }

    /**
     * Waits for the task to complete, at most 3 seconds on the main thread
     * and 4 seconds on any other thread.
     */
    public static void awaitTask(PendingTask task) throws InterruptedException, TimeoutException {
        // A count of one, so a single countDown releases the waiting caller.
        final CountDownLatch pending = new CountDownLatch(
                1
        );
        task.continueWith(
                EXECUTOR,
                new CountDownCallback(
                        pending,
                        8
                )
        );
        // myLooper returns the current thread's looper, or null on a thread without one, so the
        // equality holds only on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The boolean from await is ignored; a timeout is detected below from the task not yet
            // being complete.
            pending.await(3000, TimeUnit.MILLISECONDS);
        } else {
            pending.await(4000, TimeUnit.MILLISECONDS);
        }
        if (task.isSuccessful()) {
            // The result value is discarded; success is signalled only by returning normally.
            task.getResult();
        } else {
            // Cancellation is checked first, then completion with an exception; only a task that
            // is neither, such as one still running after the 4000 ms wait on a worker thread,
            // leads to the TimeoutException.
            if (task.isCanceled()) {
                throw new CancellationException(
                        "Task is already canceled"
                );
            } else if (task.isComplete()) {
                throw new IllegalStateException(
                        task.getException()
                );
            } else {
                throw new TimeoutException();
            }
        }
    }

}
