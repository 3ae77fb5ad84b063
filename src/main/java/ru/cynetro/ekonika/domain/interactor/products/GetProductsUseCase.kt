/*
 * Fetches product items from the repository, forwarding an optional search query, EAN, limit and
 * offset, and returns the result through Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetProductsUseCase @Inject constructor(
	private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetProductsUseCase.Params, ProductItems> {

	/**
	 * Every field defaults to null and is forwarded as is, so Params() sends no query, EAN or
	 * paging values.
	 */
	data class Params(
		val searchQuery: String? = null,
		val ean: Long? = null,
		val limit: Int? = null,
		val offset: Int? = null
	)

	override suspend fun execute(requestValues: Params): Try<ProductItems> {
		return Try {
			productsRepository.getProducts(requestValues.searchQuery, requestValues.ean, requestValues.limit, requestValues.offset)
		}
	}

}
