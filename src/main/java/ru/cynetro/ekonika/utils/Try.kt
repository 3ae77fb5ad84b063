/*
 * Holds either a value (Success) or a Throwable (Failure) and chains work on it. The companion
 * invoke runs a suspend block and turns anything it throws into a Failure, except coroutine
 * cancellation. map, flatMap and fold likewise route exceptions thrown by their lambdas into a
 * Failure or into the failure branch. filter and failed derive new Try values from the current
 * one.
 */
package ru.cynetro.ekonika.utils

import kotlin.coroutines.cancellation.CancellationException

sealed class Try<T> {

    internal abstract val isSuccess: Boolean
    internal abstract val isFailure: Boolean
    /**
     * Unchecked by case: on a Success this cast throws ClassCastException.
     */
    val asFailure: Failure<T> get() = this as Failure<T>

    fun getOrNull(): T? = when (this) {
        is Failure -> null
        is Success -> value
    }

    fun getOrElse(default: (Throwable) -> T): T = when (this) {
        is Failure -> default(exception)
        is Success -> value
    }

    /**
     * Inverts the result: a Failure's exception becomes the success value, and a Success becomes a
     * Failure holding UnsupportedOperationException.
     */
    fun failed(): Try<Throwable> = when (this) {
        is Failure -> Success(exception)
        is Success -> Failure(UnsupportedOperationException())
    }

    fun filter(predicate: (T) -> Boolean): Try<T> = when (this) {
        is Failure -> Failure(exception)
        is Success -> if (predicate(value)) Success(value) else Failure(Throwable("Predicate is not satisfied"))
    }

    /**
     * An exception thrown by ifSuccess is passed to ifFailure, but one thrown by ifFailure
     * propagates to the caller.
     */
    fun <R> fold(ifFailure: (Throwable) -> R, ifSuccess: (T) -> R): R = when (this) {
        is Failure -> ifFailure(exception)
        is Success -> try {
            ifSuccess(value)
        } catch (e: Throwable) {
            ifFailure(e)
        }
    }

    /**
     * Only a Failure's exception is replaced; a Success is rebuilt with the same value.
     */
    fun <R> foldFailure(ifFailure: (Throwable) -> Throwable): Try<T> = when (this) {
        is Failure -> failure(ifFailure(exception))
        is Success -> success(value)
    }

    fun <R> map(transform: (T) -> R): Try<R> = try {
        when (this) {
            is Failure -> Failure(exception)
            is Success -> Success(transform(value))
        }
    } catch (e: Throwable) {
        Failure<R>(e)
    }

    /**
     * transform receives the whole Try, so it also sees a Failure. Any Throwable it throws,
     * cancellation included, becomes a Failure.
     */
    suspend fun <R> flatMap(transform: suspend (Try<T>) -> Try<R>): Try<R> = try {
        transform(this)
    } catch (e: Throwable) {
        Failure<R>(e)
    }

    /**
     * Returns this unchanged so calls can be chained; onFailure runs only for a Failure.
     */
    suspend fun doOnFailure(onFailure: suspend (Throwable) -> Unit): Try<T> = apply {
        if (this is Failure) onFailure(exception)
    }

    class Success<T>(val value: T) : Try<T>() {
        override val isSuccess: Boolean
            get() = true

        override val isFailure: Boolean
            get() = false
    }

    class Failure<T>(val exception: Throwable) : Try<T>() {
        override val isSuccess: Boolean
            get() = false

        override val isFailure: Boolean
            get() = true
    }

    companion object {
        fun <T> success(value: T): Try<T> = Success(value)
        fun <T> failure(exception: Throwable): Try<T> = Failure(exception)
        /**
         * Every Throwable from operation is caught and returned as a Failure, except coroutine
         * cancellation, which is rethrown.
         */
        suspend operator fun <T> invoke(operation: suspend () -> T): Try<T> {
            return try {
                success(operation())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                failure(e)
            }
        }
    }
}
