/*
 * A retry callback that does nothing when invoked.
 */
package ru.cynetro.ekonika.presentation.pickup

private object OnFailureRetryListener : () -> Unit {
    override fun invoke() {
        // Ignore
    }
}
