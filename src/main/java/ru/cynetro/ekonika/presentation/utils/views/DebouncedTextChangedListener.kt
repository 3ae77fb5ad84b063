/*
 * A TextWatcher that calls onTextChanged with the latest text only after delay milliseconds pass
 * with no further change. Each change cancels the pending call and posts a new one on the main
 * looper.
 */
package ru.cynetro.ekonika.presentation.utils.views

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

internal class DebouncedTextChangedListener(
    private val delay: Long,
    private val onTextChanged: (CharSequence) -> Unit,
) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This handler is private, so clearing all of its messages drops only this watcher's
        // earlier pending call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ onTextChanged(s ?: "") }, delay)
    }

    /**
     * Cancels a call that has not run yet; a null text would have been passed on as an empty
     * string.
     */
    fun detach() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable) = Unit
}
