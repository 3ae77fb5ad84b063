package ru.cynetro.ekonika.presentation.pickup

import ru.cynetro.ekonika.utils.ProgressableTry

/**
 * Observer for start-point progress states that takes no action for InProgress, Completed or any
 * other state.
 */
private object ProgressableTryObserver : (ProgressableTry<Unit>) -> Unit {
    override fun invoke(progressableTry: ProgressableTry<Unit>) {
        when (progressableTry) {
            is ProgressableTry.InProgress -> Unit
            is ProgressableTry.Completed -> Unit
            else -> Unit
        }
    }
}
