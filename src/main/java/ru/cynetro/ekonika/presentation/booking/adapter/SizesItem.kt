/*
 * Wraps the product details whose offers the sizes row shows.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import ru.cynetro.ekonika.domain.entity.ProductDetails

data class SizesItem(val product: ProductDetails) : BookingAdapterItem(1)
