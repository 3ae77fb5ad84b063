/*
 * Runs after layout to decide whether the description needs an expand control, since a TextView
 * reports its line count only once it has been laid out.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.widget.TextView

import ru.cynetro.ekonika.R

class DescriptionPreDrawRunnable(
        private val preDrawView: View,
        private val fragment: ProductFragment
) : Runnable {
    override fun run() {
        // Seven lines or fewer hides the control and its decoration; more lines wire up the toggle
        // listener and start collapsed.
        if (fragment.view?.findViewById<TextView>(R.id.textViewDescription)!!.lineCount <= 7) {
            fragment.view?.findViewById<View>(R.id.viewDescriptionControlDecoration)?.visibility = View.GONE
            fragment.view?.findViewById<TextView>(R.id.textViewDescriptionControl)?.visibility = View.GONE
        } else {
            fragment.view?.findViewById<TextView>(R.id.textViewDescriptionControl)?.setOnClickListener(DescriptionToggleClickListener(fragment))
            fragment.isDescriptionExpanded = false
        }
    }
}
