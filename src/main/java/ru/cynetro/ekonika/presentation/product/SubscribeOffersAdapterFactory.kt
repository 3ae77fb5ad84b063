/*
 * Produces a new, empty ProductOffersAdapter on each invocation.
 */
package ru.cynetro.ekonika.presentation.product

internal object SubscribeOffersAdapterFactory : () -> ProductOffersAdapter {
    override fun invoke() = ProductOffersAdapter()
}
