package ru.cynetro.ekonika.presentation.pickup

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

/**
 * First access must happen on the main thread, while attached to an activity.
 */
@MainThread
private inline fun <reified VM : ViewModel> Fragment.activityViewModelStoreCopy(): Lazy<VM> =
    createViewModelLazy(VM::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
