/*
 * Offer ids, city and store ids, and the customer's name and contact details.
 */
package ru.cynetro.ekonika.domain.entity

data class BookProduct(
    val offerIdList: List<String>,
    val cityId: String,
    val storeId: String,
    val name: String,
    val surname: String,
    val email: String,
    val phone: String
)
