package ru.cynetro.ekonika.domain.interactor

import ru.cynetro.ekonika.utils.Try

/**
 * Variance lets an instance taking wider input and giving narrower output be substituted.
 */
interface UseCaseWithRequestValues<in In, out Out> {
    suspend fun execute(requestValues: In): Try<Out>
}
