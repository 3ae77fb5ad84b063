/*
 * Every field has a default, so ProductKind() is unavailable and has no images or sizes.
 */
package ru.cynetro.ekonika.domain.entity

data class ProductKind(
    val images: List<String> = emptyList(),
    val isAvailable: Boolean = false,
    val productKind: String = "",
    val productSizes: List<ProductSize> = emptyList()
)
