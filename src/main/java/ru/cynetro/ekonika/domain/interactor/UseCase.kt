package ru.cynetro.ekonika.domain.interactor

import ru.cynetro.ekonika.utils.Try

/**
 * Contract for use cases with no input. `out` lets UseCase<Sub> stand in for UseCase<Super>.
 */
interface UseCase<out Out> {
    suspend fun execute(): Try<Out>
}
