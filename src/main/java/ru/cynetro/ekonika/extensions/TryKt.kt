/*
 * Helpers over Try: a suspending side effect on failure, a failure's message, and a test for HTTP
 * failures.
 */
package ru.cynetro.ekonika.extensions

import retrofit2.HttpException

import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.utils.Try

suspend fun <T> Try<T>.handleError(transform: suspend (Throwable) -> Unit): Try<T> {
    when (this) {
        is Try.Success -> Unit
        is Try.Failure -> transform(exception)
    }
    return this
}

val <T> Try.Failure<T>.message: DelegatedString
    get() = exception.parse().message

/**
 * A null code matches any HttpException status; e.g. code 401 matches only a failure holding a 401
 * response.
 */
fun <T> Try<T>.isApiError(code: Int? = null): Boolean =
    when (this) {
        is Try.Success -> false
        is Try.Failure -> exception is HttpException && (code == null || exception.code() == code)
    }
