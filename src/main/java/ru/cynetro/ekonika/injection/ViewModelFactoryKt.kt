@file:JvmName("ViewModelFactoryKt")

package ru.cynetro.ekonika.injection

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Универсальная фабрика для передачи в конструктор [ViewModel] [SavedStateHandle].
 */
inline fun <reified VM : ViewModel> SavedStateRegistryOwner.withFactory(
    factory: ViewModelFactory<VM>,
    defaultArgs: Bundle? = null
) =
    GenericSavedStateViewModelFactory(
        viewModelFactory = factory,
        owner = this,
        defaultArgs = defaultArgs
    )
