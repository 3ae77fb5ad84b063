/*
 * Nullable id, color and preview of one product color entry, read by Gson.
 */
package ru.cynetro.ekonika.data.remote.response.products

data class ProductColor(

    val id: String?,
    val color: String?,
    val preview: String?
)
