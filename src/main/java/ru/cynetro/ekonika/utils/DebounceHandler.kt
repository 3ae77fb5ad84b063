package ru.cynetro.ekonika.utils

import android.os.Handler
import android.os.Looper

class DebounceHandler constructor(private val debounceTimeMs: Long) {

    /**
     * Posted tasks always run on the main thread, whichever thread calls post.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Remove all previous jobs and start timer that will trigger your task in [debounceTimeMs] milliseconds
     */
    fun post(runnable: () -> Unit) {
        // Passing null clears every pending task on this handler, so only the last task posted
        // within the window runs.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            { runnable() },
            debounceTimeMs
        )
    }

    /**
     * We must call this method since handler is referenced in class and implicitly in the runnables that will be executed after [debounceTimeMs]
     */
    fun detach() {
        handler.removeCallbacksAndMessages(null)
    }
}
