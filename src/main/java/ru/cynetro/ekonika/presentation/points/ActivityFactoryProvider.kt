/*
 * Supplies the host activity's default ViewModel factory on each call, so ViewModels built with it
 * come from the activity's factory; requireActivity throws if the fragment is not attached.
 */
package ru.cynetro.ekonika.presentation.points

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val frag: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return frag.requireActivity().defaultViewModelProviderFactory
    }
}
