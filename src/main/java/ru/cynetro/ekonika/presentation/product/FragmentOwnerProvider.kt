/*
 * Returns the fragment it was built with every time it is invoked, so it can serve as a lazy
 * fragment supplier.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
