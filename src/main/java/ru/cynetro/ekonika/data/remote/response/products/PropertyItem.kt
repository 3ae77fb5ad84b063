/*
 * Holds one title and value pair from a products response, and either part may be absent.
 */
package ru.cynetro.ekonika.data.remote.response.products

data class PropertyItem(
    val title: String?,
    val value: String?
)
