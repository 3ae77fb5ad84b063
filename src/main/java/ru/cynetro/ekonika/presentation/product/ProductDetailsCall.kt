/*
 * Loads product details, preferring lookup by product code and falling back to lookup by id.
 */
package ru.cynetro.ekonika.presentation.product

import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsByCodeUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase
import ru.cynetro.ekonika.utils.Try

internal suspend fun ProductViewModel.loadProductDetails(
    productCode: String,
    productId: String
): Try<ProductDetails> {
    // A non-empty code wins even when an id is given, and the id is then ignored. Only an empty
    // code selects the id lookup.
    return if (productCode.isNotEmpty()) {
        getProductDetailsByCodeUseCase.execute(GetProductDetailsByCodeUseCase.Params(productCode))
    } else {
        getProductDetailsUseCase.execute(GetProductDetailsUseCase.Params(productId))
    }
}
