/*
 * Wraps a Shop as a list item of type VIEW_TYPE_SHOP.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

import ru.cynetro.ekonika.domain.entity.Shop

data class ShopItem(val shop: Shop) : PickupAdapterItem(VIEW_TYPE_SHOP)
