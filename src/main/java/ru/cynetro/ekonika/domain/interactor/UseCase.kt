package ru.cynetro.ekonika.domain.interactor

import ru.cynetro.ekonika.utils.Try

/**
 * Contract for use cases with no input.
 */
interface UseCase<Out> {
    suspend fun execute(): Try<Out>
}
