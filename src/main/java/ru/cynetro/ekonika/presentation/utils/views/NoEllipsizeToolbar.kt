/*
 * A CollapsingToolbarLayout that sets middle ellipsizing on its direct TextView children. Each
 * constructor runs the helper. onFinishInflate runs it again because children declared in XML are
 * attached only after construction.
 */
package ru.cynetro.ekonika.presentation.utils.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.appbar.CollapsingToolbarLayout

class NoEllipsizeToolbar : CollapsingToolbarLayout {

    constructor(context: Context) : super(context) {
        setToolbarTextEllipsizeInMiddle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setToolbarTextEllipsizeInMiddle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setToolbarTextEllipsizeInMiddle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setToolbarTextEllipsizeInMiddle()
    }

    /**
     * Временно задает заголовок и ставит многоточие в середине всем дочерним [TextView]
     */
    private fun setToolbarTextEllipsizeInMiddle() {
        // Any exception is caught and dropped, so a failed pass leaves the remaining children
        // unchanged.
        try {
            title = "\'"
            // Only direct children are visited; TextViews nested deeper are not changed.
            for (x in 0 until childCount) {
                val toolbarChildAt = getChildAt(x)
                if (toolbarChildAt is TextView) {
                    toolbarChildAt.ellipsize = TextUtils.TruncateAt.MIDDLE
                }
            }
            // The title is reset to an empty string, so the temporary value does not stay on
            // screen.
            title = ""
        } catch (e: Exception) {
        }
    }
}
