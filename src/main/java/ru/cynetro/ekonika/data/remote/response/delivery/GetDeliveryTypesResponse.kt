/*
 * Holds the parsed list of delivery types, which may be null.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

data class GetDeliveryTypesResponse(
    val list: List<DeliveryTypeItem>?
)
