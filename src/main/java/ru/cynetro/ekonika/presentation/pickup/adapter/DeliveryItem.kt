package ru.cynetro.ekonika.presentation.pickup.adapter

import ru.cynetro.ekonika.domain.entity.DeliveryPoint

/**
 * Equality depends on DeliveryPoint's equals.
 */
data class DeliveryItem(
    val deliveryPoint: DeliveryPoint,
) : PickupAdapterItem(VIEW_TYPE_POINT)
