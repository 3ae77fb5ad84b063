package ru.cynetro.ekonika.presentation.feedback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Простой поставщик хранилища вью моделей из владельца вью модели, переданного фабрикой
 * @param ownerProducer возвращает владельца вью модели
 */
class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {

    /**
     * The producer is called on every invoke rather than cached.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
