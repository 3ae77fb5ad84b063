/*
 * Carries either a primary result, a fallback result or a throwable. getThrowable throws
 * IllegalStateException when none was stored.
 */
package ru.cynetro.ekonika.utils

data class EitherResult<L, R>(
    val originalResult: L? = null,
    val fallbackResult: R? = null,
    val _throwable: Throwable? = null
) {
    fun isAnySuccess(): Boolean {
        return originalResult != null || fallbackResult != null
    }

    fun getThrowable(): Throwable {
        return _throwable ?: error("This EitherResult is ok, no need to call this")
    }
}
