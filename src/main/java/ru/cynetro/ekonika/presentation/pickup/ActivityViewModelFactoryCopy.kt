package ru.cynetro.ekonika.presentation.pickup

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

/**
 * Resolves through the activity's store, sharing one instance with other activity-scoped lookups.
 */
@MainThread
private inline fun <reified VM : ViewModel> Fragment.activityViewModelFactoryCopy(): Lazy<VM> =
    createViewModelLazy(VM::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
