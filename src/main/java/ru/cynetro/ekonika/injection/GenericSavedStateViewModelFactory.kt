/*
 * Adapts one ViewModelFactory to the saved-state factory API. The base class builds a
 * SavedStateHandle from the owner's registry and default arguments, and create hands that handle
 * to the wrapped factory.
 */
package ru.cynetro.ekonika.injection

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Универсальная фабрика для [AbstractSavedStateViewModelFactory],
 * принимает [ViewModelFactory] для создания [ViewModel].
 */
class GenericSavedStateViewModelFactory<V : ViewModel>(
    viewModelFactory: ViewModelFactory<out V>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Unchecked cast that drops the out-projection, so create can return V.
     */
    private val viewModelFactory: ViewModelFactory<V> =
        viewModelFactory as ViewModelFactory<V>

    /**
     * key and modelClass are ignored: the wrapped factory's ViewModel is returned for any
     * requested class and cast to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = viewModelFactory.create(handle) as T
}
