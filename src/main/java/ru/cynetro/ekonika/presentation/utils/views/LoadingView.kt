/*
 * A FrameLayout that inflates view_loading into itself and, as a TryAware, shows itself while a
 * ProgressableTry is in progress and hides otherwise.
 */
package ru.cynetro.ekonika.presentation.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.cynetro.ekonika.utils.TryAware

class LoadingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), TryAware {

    init {
        inflate(context, R.layout.view_loading, this)
    }

    override fun handleTry(nextTry: Try<*>) {
        // не используется
    }

    override fun handleTry(nextProgressableTry: ProgressableTry<*>) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        visibility = if (nextProgressableTry.isInProgress) View.VISIBLE else View.GONE
    }
}
