/*
 * Lazily gets a VM held in the host activity's ViewModelStore; requireActivity runs on first
 * access and throws if the fragment is detached then.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

@MainThread
private inline fun <reified VM : ViewModel> Fragment.activityViewModelStore(): Lazy<VM> =
    createViewModelLazy(VM::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
