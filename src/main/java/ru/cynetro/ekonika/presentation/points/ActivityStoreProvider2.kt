package ru.cynetro.ekonika.presentation.points

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Looks up the store on each call; requireActivity throws if the fragment is detached.
 */
class ActivityStoreProvider2(private val frag: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return frag.requireActivity().viewModelStore
    }
}
