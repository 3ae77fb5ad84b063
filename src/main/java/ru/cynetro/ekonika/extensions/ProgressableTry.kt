/*
 * Turns a suspend call that yields a Try into a flow of ProgressableTry states. The flow emits an
 * in-progress value first, then a completed value that holds the call's result. This happens once,
 * or once per element received from a trigger channel.
 */
package ru.cynetro.ekonika.extensions

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * True only for a Completed whose result is a Success with an empty list; in any other state
 * takeIf yields null, so the check gives false.
 */
fun <R : List<*>> ProgressableTry<R>.isSuccessEmpty() = (this as? ProgressableTry.Completed)
    ?.takeIf { it.result is Try.Success && it.result.value.isEmpty() }
    ?.result is Try.Success

fun <R> progressable(
    callable: suspend () -> Try<R>
): Flow<ProgressableTry<R>> = flow {
    processProgressable(callable)
}

fun <R> progressable(
    trigger: ReceiveChannel<*>,
    callable: suspend () -> Try<R>
): Flow<ProgressableTry<R>> = flow {
    // Every element received from the trigger restarts the call
    for (_unit in trigger) {
        processProgressable(callable)
    }
}

private suspend fun <T> FlowCollector<ProgressableTry<T>>.processProgressable(
    callable: suspend () -> Try<T>
) {
    emit(ProgressableTry.inProgress<T>())

    val result = callable.invoke()

    emit(ProgressableTry.completed(result))
}
