/*
 * Debounces work onto the main thread. Each runPending cancels the previous unfinished task and
 * schedules the new one after delay milliseconds, using one scheduler thread shared by all
 * instances, and that thread then posts the lambda to the main-looper handler.
 */
package com.ralvevex.app10152.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import timber.log.Timber

class PendingUIExecutor constructor(private val delay: Long) {

    private var future: ScheduledFuture<*>? = null
    private val executor = SCHEDULER

    @Synchronized
    fun runPending(runnable: () -> Unit) {
        cancel()
        Timber.d("Scheduling new task.")
        val function = { UI_HANDLER.post(runnable) }
        future = executor.schedule(Callable<Boolean> { function() }, delay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        if (future != null && !future!!.isDone) {
            Timber.d("Current task is running. Canceling.")
            // This only stops the post while the delay is still pending; a runnable already posted
            // to the handler still runs.
            future!!.cancel(true)
        }
    }

    companion object {
        internal val UI_HANDLER = Handler(Looper.getMainLooper())
        private val SCHEDULER = Executors.newSingleThreadScheduledExecutor()
    }
}
