/*
 * Receiver for a Try or ProgressableTry of any value type.
 */
package ru.cynetro.ekonika.utils

interface TryAware {
    fun handleTry(nextProgressableTry: ProgressableTry<*>)
    fun handleTry(nextTry: Try<*>)
}
