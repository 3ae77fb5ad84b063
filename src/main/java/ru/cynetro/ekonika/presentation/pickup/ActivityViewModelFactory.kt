/*
 * Lazily resolves a ViewModel of type VM from the host activity's store and default factory, so
 * the activity's fragments share one instance.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

@MainThread
private inline fun <reified VM : ViewModel> Fragment.activityViewModelFactory(): Lazy<VM> =
    createViewModelLazy(VM::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
