/*
 * Pairs a subsection id with a product list and a total count stored independently of that list's
 * size.
 */
package ru.cynetro.ekonika.domain.entity

data class Subsection(
    val products: List<ProductItem>,
    val subsectionId: String,
    val total: Int
)
