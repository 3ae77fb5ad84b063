package ru.cynetro.ekonika.utils

import android.app.ProgressDialog
import android.content.Context

/**
 * Progress dialog that is shown while a try is in progress and dismissed when it completes.
 */
@Suppress("DEPRECATION")
class TryAwareProgressDialog(context: Context) : ProgressDialog(context), TryAware {

    override fun handleTry(nextProgressableTry: ProgressableTry<*>) {
        if (nextProgressableTry.isInProgress) show() else dismiss()
    }

    override fun handleTry(nextTry: Try<*>) = dismiss()
}
