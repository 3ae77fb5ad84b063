package ru.cynetro.ekonika.domain.interactor

import ru.cynetro.ekonika.utils.Try

/**
 * Variance lets an instance taking wider input be substituted.
 */
interface UseCaseWithRequestValues<in In, Out> {
    suspend fun execute(requestValues: In): Try<Out>
}
