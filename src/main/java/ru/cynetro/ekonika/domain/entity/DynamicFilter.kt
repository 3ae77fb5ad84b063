/*
 * Holds a filter's id, title and the list of product values.
 */
package ru.cynetro.ekonika.domain.entity

data class DynamicFilter(
    val id: String,
    val title: String,
    val productValues: List<ProductValue>
)
