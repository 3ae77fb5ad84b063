package ru.cynetro.ekonika.presentation.pickup.adapter

import ru.cynetro.ekonika.domain.entity.DeliveryPoint

/**
 * Passes 4 to PickupAdapterItem, where CityItem passes 2. Equality depends on DeliveryPoint's
 * equals.
 */
data class DeliveryItem(
    val deliveryPoint: DeliveryPoint,
) : PickupAdapterItem(4)
