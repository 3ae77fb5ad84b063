/*
 * Main-list row wrapping one Popular product, always with the product view type.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import ru.cynetro.ekonika.domain.entity.Popular

class ProductItem(val product: Popular) : MainAdapterItem(VIEW_TYPE_PRODUCT)
