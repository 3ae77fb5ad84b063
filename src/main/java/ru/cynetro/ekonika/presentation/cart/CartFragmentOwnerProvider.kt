/*
 * Wraps a fragment as a no-argument function that returns that same fragment each time it is
 * called.
 */
package ru.cynetro.ekonika.presentation.cart

import androidx.fragment.app.Fragment

class CartFragmentOwnerProvider(
    private val thisViewModels: Fragment,
) : (() -> Fragment) {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
