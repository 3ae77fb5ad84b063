/*
 * A retry callback that does nothing when invoked.
 */
package ru.cynetro.ekonika.presentation.product

object OnFailureRetryCallback : () -> Unit {
    override fun invoke() {
        //nothing
    }
}
