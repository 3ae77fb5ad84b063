/*
 * Resolves a ViewModelStore lazily: each call invokes the owner producer again and returns that
 * owner's store.
 */
package ru.cynetro.ekonika.presentation.cart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
