/*
 * Supplies a new ProductPropertiesAdapter on each call, so callers never share an instance.
 */
package ru.cynetro.ekonika.presentation.product

object ProductPropertiesAdapterProvider : () -> ProductPropertiesAdapter {
    override fun invoke(): ProductPropertiesAdapter {
        return ProductPropertiesAdapter()
    }
}
