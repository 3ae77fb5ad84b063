/*
 * Wraps one Shop so it can appear as a booking adapter item.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import ru.cynetro.ekonika.domain.entity.Shop

data class ShopItem(
    val shop: Shop
) : BookingAdapterItem(3)
