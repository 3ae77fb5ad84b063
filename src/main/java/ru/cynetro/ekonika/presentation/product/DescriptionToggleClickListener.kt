/*
 * Flips the fragment's isDescriptionExpanded flag on each tap of the description control.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View

class DescriptionToggleClickListener(
        private val fragment: ProductFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.isDescriptionExpanded = !fragment.isDescriptionExpanded
    }

}
