package com.tallerix.gdjx.ui.customview.pictureselector.pic.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs a task's work on an IO thread and hands its result to the main thread.
 */
object PictureThreadUtils {
    private val io = Executors.newCachedThreadPool()

    fun <T> executeByIo(task: SimpleTask<T>) {
        io.execute {
            val result = task.doInBackground()
            Handler(Looper.getMainLooper()).post { task.onSuccess(result) }
        }
    }

    abstract class SimpleTask<T> {
        abstract fun doInBackground(): T

        abstract fun onSuccess(result: T)
    }
}
