@file:JvmName("EitherKt")

package ru.cynetro.ekonika.utils

/**
 * The fallback runs only when the original failed, so a successful original never pays for it.
 */
suspend fun <L, R> Try<L>.fallbackTo(fallback: suspend () -> Try<R>): EitherResult<L, R> {
    return if (isSuccess) {
        EitherResult(originalResult = getOrNull())
    } else {
        // First operation failed. Check if the fallback produces successful result
        val fallbackTry = fallback()
        val fallbackResult = fallbackTry.getOrNull()
        // A null success value counts as failure here, just as in Either.
        if (fallbackResult != null) {
            // Fallback succeeded
            EitherResult(fallbackResult = fallbackResult)
        } else {
            // Neither of original and fallback succeeded
            // Pass the fallback throwable so that it can be handled upstream
            EitherResult(_throwable = fallbackTry.asFailure.exception)
        }
    }
}
