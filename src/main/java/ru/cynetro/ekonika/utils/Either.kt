package ru.cynetro.ekonika.utils

/**
 * The original wins whenever it is not a failure, even if its value is null.
 */
class Either<L, R>(
    private val original: Try<L>,
    private val fallback: Try<R>
) {
    fun get(): EitherResult<L, R> {
        return if (original.isFailure) {
            val fallbackResult = fallback.getOrNull()
            // A fallback that succeeds with null is treated like a failed one.
            if (fallbackResult != null) {
                // Fallback succeeded
                EitherResult(fallbackResult = fallbackResult)
            } else {
                // Even fallback has failed. Pass the fallback throwable so that it can be handled upstream
                EitherResult(_throwable = fallback.asFailure.exception)
            }
        } else {
            EitherResult(originalResult = original.getOrNull())
        }
    }
}
