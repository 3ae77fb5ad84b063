/*
 * Pairs one page of product items with a total count.
 */
package ru.cynetro.ekonika.domain.entity

data class ProductItems(
    val total: Int,
    val items: List<ProductItem>
) {
    fun isEmpty(): Boolean {
        // A zero total or an empty list counts as empty.
        if (total == 0 || items.isEmpty()) {
            return true
        }

        return false
    }
}
