package ru.cynetro.ekonika.presentation.product

import kotlinx.coroutines.flow.collect
import ru.cynetro.ekonika.extensions.progressable

internal class LoadProductAction(
    private val productCode: String,
    private val model: ProductViewModel,
    private val productId: String
) {

    suspend operator fun invoke() {
        // Suspends until the product flow completes; each emission is handed to
        // ProductDetailsCollector.
        progressable { model.loadProductDetails(productCode, productId) }
            .collect(ProductDetailsCollector(model, productId)::emit)
    }

}
