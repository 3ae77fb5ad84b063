/*
 * Models a result that is either still loading or finished with a Try. InProgress carries nothing,
 * while Completed wraps a Try and forwards its success and failure flags. Callers build instances
 * through the companion factories. They read them with fold, which picks one of three branches, or
 * with doOnComplete and doOnSuccess, which do nothing while the result is still in progress.
 */
package ru.cynetro.ekonika.utils

sealed class ProgressableTry<R> {

    internal abstract val isSuccess: Boolean
    internal abstract val isFailure: Boolean
    internal abstract val isCompleted: Boolean
    internal abstract val isInProgress: Boolean

    /**
     * Unlike Try.fold, this fold catches nothing: an exception thrown by any branch reaches the
     * caller.
     */
    fun <C> fold(
        ifInProgress: () -> C,
        ifSuccess: (R) -> C,
        ifFailure: (Throwable) -> C
    ): C = when (this) {
        is InProgress -> ifInProgress()
        is Completed -> when (val result = result) {
            is Try.Success -> ifSuccess(result.value)
            is Try.Failure -> ifFailure(result.exception)
        }
    }

    fun doOnComplete(operation: (Try<R>) -> Unit) {
        (this as? Completed)?.result?.also(operation)
    }

    /**
     * A Completed that holds a Failure is skipped as well, so operation only ever receives a
     * successful value.
     */
    fun doOnSuccess(operation: (R) -> Unit) {
        (this as? Completed)?.result?.let { if (it is Try.Success) operation(it.value) }
    }

    class InProgress<R> : ProgressableTry<R>() {
        override val isSuccess: Boolean
            get() = false
        override val isFailure: Boolean
            get() = false
        override val isCompleted: Boolean
            get() = false
        override val isInProgress: Boolean
            get() = true
    }

    class Completed<R>(val result: Try<R>) : ProgressableTry<R>() {
        override val isSuccess: Boolean
            get() = result.isSuccess
        override val isFailure: Boolean
            get() = result.isFailure
        override val isCompleted: Boolean
            get() = true
        override val isInProgress: Boolean
            get() = false
    }

    companion object {
        fun <R> inProgress(): ProgressableTry<R> = InProgress()
        fun <R> completed(result: Try<R>): ProgressableTry<R> = Completed(result)
    }
}
