/*
 * Nullable payment option payload, where is_online keeps its JSON name as the property name.
 */
package ru.cynetro.ekonika.data.remote.response.orders

data class PaymentTypeItem(
    val id: String?,
    val title: String?,
    val is_online: Boolean?,
)
