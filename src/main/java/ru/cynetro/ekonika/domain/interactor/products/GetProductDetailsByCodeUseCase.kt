/*
 * Looks up one product's details by product code through the repository and returns them from a
 * Try block around that single call.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetProductDetailsByCodeUseCase @Inject constructor(
	private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetProductDetailsByCodeUseCase.Params, ProductDetails> {

	data class Params(val productCode: String)

	override suspend fun execute(requestValues: Params): Try<ProductDetails> {
		return Try {
			// The code is passed on unchanged, with no check here for empty text.
			productsRepository.getProductDetailsByCode(requestValues.productCode)
		}
	}

}
