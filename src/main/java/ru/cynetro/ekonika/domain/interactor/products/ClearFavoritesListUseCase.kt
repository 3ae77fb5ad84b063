/*
 * Clears the favorites list through the products repository and returns its Boolean result in a
 * Try; since it needs no input, it implements the parameterless UseCase.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class ClearFavoritesListUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCase<Boolean> {

    override suspend fun execute(): Try<Boolean> = Try {
        productsRepository.clearFavoritesList()
    }
}
