/*
 * Resolves the owner lazily on each invocation and returns that owner's current ViewModelStore
 * rather than caching it.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
