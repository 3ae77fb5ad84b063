/*
 * A function object that returns the fragment it was constructed with on every call.
 */
package ru.cynetro.ekonika.presentation.points

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val frag: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return frag
    }
}
